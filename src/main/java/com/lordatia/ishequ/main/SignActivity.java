/*
 * Daily sign-in dialog that shows the user's points, a five-day sign history and progress toward
 * the 7, 14, 21 and 28 day rewards. Before it is shown, setInit picks a mode that controls the
 * title bar and the close button. When the view is created, ButterKnife binds the widgets and init
 * fires two requests: one loads the background image, the other fetches the sign info that setView
 * writes into the bound views. Because onDestroyView unbinds and nulls those views, late callbacks
 * check for a missing activity or view before touching them.
 */
package com.lordatia.ishequ.main;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lordatia.ishequ.R;
import com.lordatia.ishequ.model.response.BunderInfo;
import com.lordatia.ishequ.model.response.SignInfo;
import com.lordatia.ishequ.rerequest.ApiUtils;
import com.lordatia.ishequ.rerequest.BaseObservable;
import com.lordatia.ishequ.utils.CommonUtils;
import com.lordatia.ishequ.utils.Config;
import com.lordatia.ishequ.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class SignActivity extends DialogFragment {
    @BindView(R.id.tv_get)
    TextView tvGet;
    @BindView(R.id.btn_yao)
    Button btnYao;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    Unbinder unbinder;
    @BindView(R.id.tv_now)
    TextView tvNow;
    @BindView(R.id.tv_sign_num)
    TextView tvSignNum;
    @BindView(R.id.tv_today)
    TextView tvToday;
    @BindView(R.id.tv_day1)
    TextView tvDay1;
    @BindView(R.id.iv_day1)
    ImageView ivDay1;
    @BindView(R.id.tv_day2)
    TextView tvDay2;
    @BindView(R.id.iv_day2)
    ImageView ivDay2;
    @BindView(R.id.tv_day3)
    TextView tvDay3;
    @BindView(R.id.iv_day3)
    ImageView ivDay3;
    @BindView(R.id.tv_day4)
    TextView tvDay4;
    @BindView(R.id.iv_day4)
    ImageView ivDay4;
    @BindView(R.id.tv_day5)
    TextView tvDay5;
    @BindView(R.id.iv_day5)
    ImageView ivDay5;
    @BindView(R.id.tv_sign1)
    TextView tvSign1;
    @BindView(R.id.rl_sign1)
    RelativeLayout rlSign1;
    @BindView(R.id.tv_time1)
    TextView tvTime1;
    @BindView(R.id.tv_sign2)
    TextView tvSign2;
    @BindView(R.id.rl_sign2)
    RelativeLayout rlSign2;
    @BindView(R.id.tv_time2)
    TextView tvTime2;
    @BindView(R.id.tv_sign3)
    TextView tvSign3;
    @BindView(R.id.rl_sign3)
    RelativeLayout rlSign3;
    @BindView(R.id.tv_time3)
    TextView tvTime3;
    @BindView(R.id.tv_sign4)
    TextView tvSign4;
    @BindView(R.id.rl_sign4)
    RelativeLayout rlSign4;
    @BindView(R.id.tv_time4)
    TextView tvTime4;
    @BindView(R.id.iv_1)
    ImageView iv1;
    @BindView(R.id.iv_close)
    ImageView ivClose;

    /**
     * Latest sign info from the libao request; assigned just before setView reads it.
     */
    private SignInfo info;
    /**
     * Display mode set through setInit: 0 removes the dialog title, 1 hides the close button, and
     * other values do neither.
     */
    private int type = 0;
    private ApiUtils apiUtils = ApiUtils.getInstance();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // A window feature must be requested before content is attached, so this runs ahead of
        // inflation, and setInit has to be called before the dialog is shown for the mode to
        // count.
        if (type == 0)
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.activity_sign, container, false);
        unbinder = ButterKnife.bind(this, view);
        init();
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Only records the mode; the activity argument is not stored. The mode takes effect the next
     * time onCreateView and init run.
     */
    public void setInit(Activity context, int type) {
        this.type = type;
    }

    private void init() {
        if (type == 1) {
            ivClose.setVisibility(View.GONE);
        }

        // Both requests are independent and may complete in either order; each success handler
        // works only with what it receives.
        apiUtils.getAPI().getBunder("sign_pic")
                .compose(apiUtils.getSchedulersTransformer())
                .subscribe(new BaseObservable<List<BunderInfo>>(getActivity()) {
                    @Override
                    protected void success(List<BunderInfo> bunderInfos) {
                        // The dialog may be closed before the reply arrives, so nothing is loaded
                        // into a missing or destroyed activity.
                        if (getActivity() == null || getActivity().isDestroyed()) {
                            return;
                        }
                        if (bunderInfos.isEmpty()) {
                            ImageUtils.loadImage(getActivity(), R.drawable.sign_bg, ivBg);
                            return;
                        }
                        // The server's path is joined to the configured image base; only the first
                        // entry is used.
                        String url = Config.getInstance().getBaseImage() + bunderInfos.get(0).getScanfile_url();
                        ImageUtils.loadImage(getActivity(), url, ivBg);
                    }

                    @Override
                    protected void failed() {
                        if (getActivity() == null || getActivity().isDestroyed()) {
                            return;
                        }
                        ImageUtils.loadImage(getActivity(), R.drawable.sign_bg, ivBg);
                    }
                });
        apiUtils.getAPI().libao()
                .compose(apiUtils.getSchedulersTransformer())
                .subscribe(new BaseObservable<SignInfo>(getActivity()) {
                    @Override
                    protected void success(SignInfo signInfo) {
                        info = signInfo;
                        setView();
                    }
                });
    }

    private void setView() {
        // unbind in onDestroyView nulls the views, so a reply that lands after the dialog is gone
        // stops here.
        if (tvNow == null) return;
        tvNow.setText(String.format("当前积分数: %d", info.getUserpoint()));
        tvSignNum.setText(String.format("%d", info.getDay()));
        tvToday.setText(String.format("%s 今天", CommonUtils.getOldDate(0)));

        List<TextView> tvList = new ArrayList<>();
        List<ImageView> ivList = new ArrayList<>();
        List<RelativeLayout> rlList = new ArrayList<>();
        tvList.add(tvDay1);
        tvList.add(tvDay2);
        tvList.add(tvDay3);
        tvList.add(tvDay4);
        tvList.add(tvDay5);
        ivList.add(ivDay1);
        ivList.add(ivDay2);
        ivList.add(ivDay3);
        ivList.add(ivDay4);
        ivList.add(ivDay5);
        rlList.add(rlSign1);
        rlList.add(rlSign2);
        rlList.add(rlSign3);
        rlList.add(rlSign4);
        // Fills the five history slots with the days before today: slot i uses offset -(i+1), so
        // slot 0 uses -1 and slot 4 uses -5.
        for (int i = 0; i < 5; i++) {
            String date = CommonUtils.getOldDate(-(i + 1));
            tvList.get(i).setText(date);
            boolean sign = false;
            // A day counts as signed when any mission time string contains that date string; the
            // loop does not stop at the first match, so duplicate entries change nothing.
            for (int j = 0; j < info.getMissionlist().size(); j++) {
                if (info.getMissionlist().get(j).getMissiontime().contains(date)) {
                    sign = true;
                }
            }
            ivList.get(i).setImageResource(sign ? R.drawable.yes2_icon : R.drawable.no2_icon);
        }

        // Integer division gives the number of full weeks: day 15 gives 2, day 6 gives 0.
        int num = info.getDay() / 7;

        tvSign1.setText(String.format("%d积分", info.getMissionpoint7()));
        tvSign2.setText(String.format("%d积分", info.getMissionpoint14()));
        tvSign3.setText(String.format("%d积分", info.getMissionpoint21()));
        tvSign4.setText(String.format("%d积分", info.getMissionpoint28()));

        // Highlights the first num reward boxes, capped at four by the loop: num 2 colours boxes 1
        // and 2, num 5 still colours all four. Backgrounds are only set here, never reset.
        for (int j = 1; j < 5; j++) {
            if (j <= num) {
                rlList.get(j - 1).setBackgroundResource(R.drawable.all_yellow);
            }
        }
        // Today's points use %s, so the value is shown in its string form.
        tvGet.setText(String.format("今日获得%s积分", info.getMissionpoint()));
    }

    @OnClick({R.id.iv_close, R.id.btn_yao})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                // Closes the dialog itself, not the hosting activity.
                getDialog().dismiss();
                break;
            case R.id.btn_yao:
                Intent intent = new Intent(getActivity(), InvitationActivity.class);
                startActivity(intent);
                break;
        }
    }
}
