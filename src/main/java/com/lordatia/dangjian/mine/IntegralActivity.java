/*
 * Shows a user's points statistics for a selected year in a fixed grid of text views. The request
 * URL is built once in init() from the application's user id and then suffixed with the year for
 * each fetch. One controller serves both the first load and every spinner change, and its success
 * callback pushes the parsed result into the grid through setView(). The views must be bound
 * before init() runs, since it writes the title and wires the spinner.
 */
package com.lordatia.dangjian.mine;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordatia.dangjian.MyApplication;
import com.lordatia.dangjian.R;
import com.lordatia.dangjian.request.BaseController;
import com.lordatia.dangjian.request.NewIntegral;
import com.lordatia.dangjian.utils.CommonUtils;
import com.lordatia.dangjian.utils.Config;

public class IntegralActivity extends Activity {

    @BindView(R.id.sp_time)
    Spinner spTime;
    @BindView(R.id.tv_n11)
    TextView tvN11;
    @BindView(R.id.tv_n12)
    TextView tvN12;
    @BindView(R.id.tv_n13)
    TextView tvN13;
    @BindView(R.id.tv_n14)
    TextView tvN14;
    @BindView(R.id.tv_n21)
    TextView tvN21;
    @BindView(R.id.tv_n22)
    TextView tvN22;
    @BindView(R.id.tv_n23)
    TextView tvN23;
    @BindView(R.id.tv_n24)
    TextView tvN24;
    @BindView(R.id.tv_n31)
    TextView tvN31;
    @BindView(R.id.tv_n32)
    TextView tvN32;
    @BindView(R.id.tv_n33)
    TextView tvN33;
    @BindView(R.id.tv_n34)
    TextView tvN34;
    @BindView(R.id.tv_n41)
    TextView tvN41;
    @BindView(R.id.tv_n42)
    TextView tvN42;
    @BindView(R.id.tv_n43)
    TextView tvN43;
    @BindView(R.id.tv_n44)
    TextView tvN44;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.tv_n51)
    TextView tvN51;
    @BindView(R.id.tv_n52)
    TextView tvN52;
    @BindView(R.id.tv_n53)
    TextView tvN53;
    @BindView(R.id.tv_n54)
    TextView tvN54;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private BaseController controller;
    /**
     * Base query string; init() appends the user id and "&year=" once, leaving only the year to
     * add per request.
     */
    private String url = Config.getInstance().getBaseUrl() + "my/myPointsStatisticsApp?userid=";
    private String userId;
    /**
     * Indexed directly by the spinner position, so the spinner's entries must list the same years
     * in the same order, newest first; a position past the last index throws.
     */
    private String[] years = new String[]{"2019","2018","2017","2016","2015","2014"};
    /**
     * Year used for the first request; it matches the first entry of years.
     */
    private String year = "2019";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral);
        ButterKnife.bind(this);
        CommonUtils.setWindowStatusBarColor(this, R.color.red);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        init();
    }

    private void init() {
        tvTitle.setText("积分查询");
        userId = ((MyApplication) getApplication()).getDangId();
        // Called once per Activity, so the URL ends in "userid=<id>&year=" and each request just
        // adds a year, e.g. "...&year=2018".
        url += userId+"&year=";

        // Each successful response goes straight to setView, with no check on which year it
        // answers.
        controller = new BaseController<NewIntegral>(this, NewIntegral.class) {
            @Override
            public void success(Object result) {
                setView((NewIntegral) result);
            }
        };
        // Fetches the default year before the listener exists, so the grid fills without any user
        // selection.
        controller.get(url+year);

        spTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the chosen year and refetches with the same controller and base URL.
                year = years[position];
                controller.get(url+year);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Fills four period rows and one yearly row, each with the same four values in column order,
     * then the yearly total in parentheses in tvAll. Prefixing "" turns each value into text; a
     * missing sub-object in the response would throw here.
     */
    private void setView(NewIntegral info) {
        tvN11.setText(""+info.get_$1().getYW());
        tvN12.setText(""+info.get_$1().getRY());
        tvN13.setText(""+info.get_$1().getZR());
        tvN14.setText(""+info.get_$1().getFM());

        tvN21.setText(""+info.get_$2().getYW());
        tvN22.setText(""+info.get_$2().getRY());
        tvN23.setText(""+info.get_$2().getZR());
        tvN24.setText(""+info.get_$2().getFM());

        tvN31.setText(""+info.get_$3().getYW());
        tvN32.setText(""+info.get_$3().getRY());
        tvN33.setText(""+info.get_$3().getZR());
        tvN34.setText(""+info.get_$3().getFM());

        tvN41.setText(""+info.get_$4().getYW());
        tvN42.setText(""+info.get_$4().getRY());
        tvN43.setText(""+info.get_$4().getZR());
        tvN44.setText(""+info.get_$4().getFM());

        tvN51.setText(""+info.getYear().getYW());
        tvN52.setText(""+info.getYear().getRY());
        tvN53.setText(""+info.getYear().getZR());
        tvN54.setText(""+info.getYear().getFM());
        tvAll.setText("("+info.getYear().getTOTAL()+")");
    }
}
