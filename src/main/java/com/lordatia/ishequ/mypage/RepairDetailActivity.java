/*
 * Shows one repair or complaint record as a progress timeline of up to four stages. The id and tag
 * come from the launching Intent; tag 1 selects repair labels and request type 1, and any other
 * value selects complaint labels and type 2. onCreate sends three MyRepairController requests,
 * answered in getDetail (description, pictures, stage one, and which stages and button stay
 * visible for the status), getPro (stages two and three) and getWrite (stage four). The button
 * opens FeedBackActivity with the id, and a returned isRefresh flag repeats all three requests.
 */
package com.lordatia.ishequ.mypage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.lordatia.ishequ.MyApplication;
import com.lordatia.ishequ.R;
import com.lordatia.ishequ.controller.MyRepairCallBack;
import com.lordatia.ishequ.controller.MyRepairController;
import com.lordatia.ishequ.model.response.ComplaintDetailResponse;
import com.lordatia.ishequ.model.response.RepairListResponse;
import com.lordatia.ishequ.model.response.RepairProResponse;
import com.lordatia.ishequ.utils.CommonUtils;
import com.lordatia.ishequ.utils.Config;
import com.lordatia.ishequ.utils.ImageUtils;
import com.lordatia.ishequ.utils.PicBrowseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class RepairDetailActivity extends Activity implements MyRepairCallBack {

    private TextView tvDsc;
    private TextView tvTime;
    private LinearLayout llBack;
    private RequestQueue queue;
    private MyRepairController controller;

    private TextView tvDsc1;
    private TextView tvTime1;
    private TextView tvTime11;
    private TextView tvTime12;
    private TextView tvTime21;
    private TextView tvTime22;
    private TextView tvTime31;
    private TextView tvTime32;
    private TextView tvTime41;
    private TextView tvTime42;
    private TextView tvDsc2;
    private TextView tvDsc3;
    private ImageView imageView1;
    private ImageView imageView2;
    private ImageView imageView3;
    private Button btnComplaint;
    /**
     * Record id from the Intent, 0 if absent; used by all three requests and passed on to the
     * feedback screen.
     */
    private int id;
    private ComplaintDetailResponse.ComplaintDetailInfo info;
    private String userId = "";
    /**
     * The three picture views of the record itself, filled by getDetail by index.
     */
    private List<ImageView> imageViewList;
    /**
     * The three picture views of stage three, filled by getPro from the last progress entry.
     */
    private List<ImageView> imageViewList2;

    private ImageView ivPic;
    private ImageView ivPic2;
    private ImageView ivPic3;
    private TextView tvTitle;
    private TextView tvTitle1;

    /**
     * Replaced in onCreate by the Intent's "tag" extra with a default of 0, so a missing extra
     * selects the complaint labels.
     */
    private int tag = 1;
    /**
     * Set in findUI from tag before the requests go out: 1 for repair, 2 for complaint.
     */
    private int type = 1;

    private LinearLayout ll2;
    private LinearLayout ll3;
    private LinearLayout ll4;
    private TextView tvDsc4;
    /**
     * Full image URLs for the stage-three pictures; all their click listeners share this one list.
     */
    private ArrayList<String> urls;

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair_detail);
        CommonUtils.setWindowStatusBarColor(this, R.color.red);
        id = getIntent().getIntExtra("id", 0);
        tag = getIntent().getIntExtra("tag", 0);

        userId =  ((MyApplication) getApplication()).getUserId_2();
        queue = Volley.newRequestQueue(this);
        controller = new MyRepairController(this, queue);
        // imageViewList2 must be allocated before findUI because findUI adds to it; imageViewList
        // is filled only after findUI because the three views are assigned there.
        imageViewList2 = new ArrayList<>();
        imageViewList = new ArrayList<>();
        urls = new ArrayList<>();
        findUI();
        imageViewList.add(imageView1);
        imageViewList.add(imageView2);
        imageViewList.add(imageView3);

        // type has already been set by findUI at this point, so the detail request uses the repair
        // or complaint type.
        controller.getDetail(id, type, userId);
        controller.getPro(id);
        controller.getWrite(id);
    }

    private void findUI() {
        tvTitle1 = (TextView) findViewById(R.id.tv_title1);
        tvTime1 = (TextView) findViewById(R.id.tv_time);
        llBack = (LinearLayout) findViewById(R.id.ll_my_repair_detail_back);
        tvDsc = (TextView) findViewById(R.id.tv_my_repair_detail_dsc);
        tvTime = (TextView) findViewById(R.id.tv_my_repair_detail_time);
        imageView1 = (ImageView) findViewById(R.id.iv_my_repair_detail_1);
        imageView2 = (ImageView) findViewById(R.id.iv_my_repair_detail_2);
        imageView3 = (ImageView) findViewById(R.id.iv_my_repair_detail_3);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ll2 = (LinearLayout) findViewById(R.id.ll_repair2);
        ll3 = (LinearLayout) findViewById(R.id.ll_repair3);
        ll4 = (LinearLayout) findViewById(R.id.ll_repair4);

        tvTime11 = (TextView) findViewById(R.id.tv_integral_list_time);
        tvTime12 = (TextView) findViewById(R.id.tv_integral_list_time2);
        tvTime21 = (TextView) findViewById(R.id.tv_integral_list_time21);
        tvTime22 = (TextView) findViewById(R.id.tv_integral_list_time22);
        tvTime31 = (TextView) findViewById(R.id.tv_integral_list_time31);
        tvTime32 = (TextView) findViewById(R.id.tv_integral_list_time32);
        tvTime41 = (TextView) findViewById(R.id.tv_integral_list_time41);
        tvTime42 = (TextView) findViewById(R.id.tv_integral_list_time42);

        tvDsc1 = (TextView) findViewById(R.id.tv_integral_list_content);
        tvDsc2 = (TextView) findViewById(R.id.tv_integral_list_content2);
        tvDsc3 = (TextView) findViewById(R.id.tv_integral_list_content3);
        tvDsc4 = (TextView) findViewById(R.id.tv_integral_list_content4);

        ivPic = (ImageView) findViewById(R.id.iv_pic);
        ivPic2 = (ImageView) findViewById(R.id.iv_pic2);
        ivPic3 = (ImageView) findViewById(R.id.iv_pic3);

        btnComplaint = (Button) findViewById(R.id.btn_repair);
        btnComplaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RepairDetailActivity.this, FeedBackActivity.class);
                intent.putExtra("id", id);
                startActivityForResult(intent, 0);
            }
        });

        imageViewList2.add(ivPic);
        imageViewList2.add(ivPic2);
        imageViewList2.add(ivPic3);

        // Only the repair case rewrites tvTitle1 and tvTime1; for complaints they keep the text
        // set by the layout.
        if (tag == 1) {
            tvTitle.setText("报修详情");
            tvDsc1.setText("报修");
            tvTitle1.setText("报修问题：");
            tvTime1.setText("报修时间：");
            type = 1;
        } else {
            tvDsc1.setText("投诉");
            tvTitle.setText("投诉详情");
            type = 2;
        }
    }

    public void getDetail(ComplaintDetailResponse detail) {
        if (detail.getInfo() != null) {
            info = detail.getInfo();
            tvDsc.setText(info.getDescription());
            tvTime.setText(info.getData_time());
            String time = info.getData_time();
            // Expects at least ten characters: the first ten go to tvTime11 and the rest to
            // tvTime12, so a 19-character value splits into 10 and 9.
            tvTime11.setText(time.substring(0, 10));
            tvTime12.setText(time.substring(10, time.length()));



            // Each URL fills the view at the same index and makes it visible; views without a URL
            // keep their layout visibility.
            if (info.getScanfile_url() != null) {
                for (int i = 0; i < info.getScanfile_url().size(); i++) {
                    ImageUtils.loadImage(this, info.getScanfile_url().get(i), imageViewList.get(i));
                    imageViewList.get(i).setVisibility(View.VISIBLE);
                }
            }
            // Status 0 hides stages two to four and the button; 1 hides stages three and four and
            // the button; 2 hides only stage four; 3 hides only the button.
            switch (detail.getInfo().getStatus()) {
                case 0:
                    ll2.setVisibility(View.GONE);
                    ll3.setVisibility(View.GONE);
                    ll4.setVisibility(View.GONE);
                    btnComplaint.setVisibility(View.GONE);
                    break;
                case 1:
                    ll3.setVisibility(View.GONE);
                    ll4.setVisibility(View.GONE);
                    btnComplaint.setVisibility(View.GONE);
                    break;
                case 2:
                    ll4.setVisibility(View.GONE);
                    break;
                case 3:
                    btnComplaint.setVisibility(View.GONE);
                    // Any other status value hides nothing, so all stages and the button stay
                    // visible.
                    break;

            }
        }
    }

    @Override
    public void repairList(RepairListResponse repairList) {

    }

    @Override
    public void getFailed(String text) {
    }

    @Override
    public void getPro(RepairProResponse pro) {

        // The first progress entry always fills stage two.
        if (pro.getInfoList() != null && pro.getInfoList().size() > 0) {
            if (pro.getInfoList().size() >= 1) {
                String time = pro.getInfoList().get(0).getDispose_time();
                tvTime21.setText(time.substring(0, 10));
                tvTime22.setText(time.substring(10, time.length()));
                tvDsc2.setText(pro.getInfoList().get(0).getEvaluate_desc());
            }
            // With two or more entries the last one fills stage three; for three entries, index 0
            // goes to stage two, index 2 to stage three, and index 1 is not shown. With exactly
            // one entry stage three is left untouched.
            if (pro.getInfoList().size() >= 2) {
                int lastIndex = pro.getInfoList().size() - 1;
                String time = pro.getInfoList().get(lastIndex).getDispose_time();
                tvTime31.setText(time.substring(0, 10));
                tvTime32.setText(time.substring(10, time.length()));
                tvDsc3.setText(pro.getInfoList().get(lastIndex).getEvaluate_desc());
                // Cleared before rebuilding, so a refresh does not append the same URLs a second
                // time.
                urls.clear();
                if (pro.getInfoList().get(lastIndex).getScanfile_url() != null) {
                    for (int i = 0; i < pro.getInfoList().get(lastIndex).getScanfile_url().size(); i++) {
                        imageViewList2.get(i).setVisibility(View.VISIBLE);
                        ImageUtils.loadImage(this, pro.getInfoList().get(lastIndex).getScanfile_url().get(i), imageViewList2.get(i));

                        // The browser gets the base-image prefix plus the path, while loadImage
                        // above is given the path exactly as returned.
                        String url = Config.getInstance().getBaseImage() + pro.getInfoList().get(lastIndex).getScanfile_url().get(i);
                        urls.add(url);

                        // p copies the loop index as a final value, so each picture opens the
                        // browser at its own position in urls.
                        final int p = i;
                        imageViewList2.get(i).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(RepairDetailActivity.this, PicBrowseActivity.class);
                                intent.putStringArrayListExtra("list", urls);
                                intent.putExtra("position", p);
                                startActivity(intent);
                            }
                        });
                    }
                }
            }
        }
    }

    @Override
    public void getWrite(String time,String desc) {
        // Same split as the stage-one time: first ten characters, then the remainder.
        tvTime41.setText(time.substring(0, 10));
        tvTime42.setText(time.substring(10, time.length()));
        tvDsc4.setText(desc);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the feedback screen; the result code is not checked, only the
        // isRefresh extra.
        if (requestCode == 0 && data != null) {
            boolean isRefresh = data.getBooleanExtra("isRefresh", false);
            if (isRefresh) {
                controller.getDetail(id, type, userId);
                controller.getPro(id);
                controller.getWrite(id);
                // Stage four is shown at once, but the detail response that follows applies the
                // status rules again, so statuses 0 to 2 hide it again.
                ll4.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue so pending detail requests are not processed after the screen closes.
        queue.stop();
    }
}
