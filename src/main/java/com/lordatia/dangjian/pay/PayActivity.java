/*
 * Shows a member's party fee records for a chosen year and lets them submit an income certificate
 * picture with a remark for that year. init builds the year spinner and two controllers: one loads
 * the fee list, and one uploads a picture and returns its id. A third, queryController from
 * initController, loads an existing submission to prefill the upload panel. Uploading takes two
 * steps. Picking a picture from the gallery or camera sends it to the picture endpoint at once,
 * and the confirm button then posts the returned picture id with the year and remark. The camera
 * file path is kept across recreation so the camera result can still be found.
 */
package com.lordatia.dangjian.pay;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordatia.dangjian.MyApplication;
import com.lordatia.dangjian.R;
import com.lordatia.dangjian.adapter.PayListAdapter;
import com.lordatia.dangjian.request.BaseController;
import com.lordatia.dangjian.request.PayListInfo;
import com.lordatia.dangjian.request.PayQury;
import com.lordatia.dangjian.request.PicResponse;
import com.lordatia.dangjian.utils.CircleImageTransformation;
import com.lordatia.dangjian.utils.Common;
import com.lordatia.dangjian.utils.CommonUtils;
import com.lordatia.dangjian.utils.Config;
import com.lordatia.dangjian.utils.PicUtils;
import com.lordatia.dangjian.view.BottomMenu;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 党费缴纳界面
 */

public class PayActivity extends Activity {

    @BindView(R.id.lv_pay)
    ListView lvPay;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_moth)
    TextView tvMoth;
    @BindView(R.id.tv_num)
    TextView tvNum;
    private MyApplication application;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.rl_upload_pay)
    RelativeLayout rlUploadPay;
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.spandper_time)
    Spinner spTime;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.rl_upload)
    RelativeLayout rlUpload;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.btn_suer)
    Button btnSure;
    /**
     * Fee list endpoint ending in "&year="; a year string is appended for each request.
     */
    private String url ;
    private BaseController controller;
    /**
     * The current year and the four before it, newest first.
     */
    private String years[];
    /**
     * Year from the last spinner selection; empty until the spinner reports one.
     */
    private String year = "";
    @BindView(R.id.iv_pay_pic)
    ImageView ivPayPic;
    @BindView(R.id.tv_dsc)
    TextView tvDsc;

    private String pi_url = Config.getInstance().getBaseUrl() + "sys/uploadPic";
    private Uri uri;
    private BottomMenu bottomMenu;
    private BaseController piccontroller;
    private String content;
    /**
     * Server id of the uploaded certificate picture. It is null while an upload is running and is
     * filled by the picture response or by an earlier submission's attachment. upload needs it to
     * post.
     */
    private String uploadPic;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private String up_url = Config.getInstance().getBaseUrl() + "fee/submitIncomeCertificate";
    private String query_url = Config.getInstance().getBaseUrl() + "fee/incomeCertificateInfo?memberid=";
    private BaseController queryController;
    /**
     * Year shown in the spinner when the upload panel opened; the submission is filed under it,
     * not under a later choice.
     */
    private String upYear;
    private String upContent;
    /**
     * File the camera writes to. It is saved in onSaveInstanceState and read back in onCreate,
     * since the activity may be recreated while the camera app is open.
     */
    private String mPath;
    private String mBasePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restored before init, so a pending camera result can still rebuild its file URI.
            mPath = savedInstanceState.getString("mPath");
        }
        setContentView(R.layout.activity_pay);
        ButterKnife.bind(this);
        CommonUtils.setWindowStatusBarColor(this, R.color.red);
        init();
    }

    private void init() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(System.currentTimeMillis()));
        int now = calendar.get(Calendar.YEAR);
        // Example: if the current year is N, the spinner lists N, N-1, N-2, N-3, N-4, and years[0]
        // is loaded first.
        years = new String[]{String.valueOf(now), String.valueOf(now - 1),
                String.valueOf(now - 2), String.valueOf(now - 3), String.valueOf(now - 4)};
        spTime.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, years));
        tvTitle.setText("党费缴纳");
        application = (MyApplication) getApplication();
        url = Config.getInstance().getBaseUrl() + "fee/getFeeInfoApp?openid=" + application.getDangId() + "&year=";
        content = "userid="+application.getDangId()+"&pic=";
        // Folder for camera pictures, created up front so the camera has a place to write.
        mBasePath = Environment.getExternalStorageDirectory().getPath()+"/aiishequ";
        File file = new File(mBasePath);
        if(!file.exists()){
            file.mkdirs();
        }
        controller = new BaseController<PayListInfo>(this, PayListInfo.class) {
            @Override
            public void success(Object o) {
                PayListInfo info = (PayListInfo) o;
                List<PayListInfo.ChargesBean> list = info.getCharges();
                // An empty charge list clears the previous adapter.
                if (list != null && list.size() > 0) {
                    // Besides the records, the adapter gets the selected year and the assessed
                    // monthly fee.
                    lvPay.setAdapter(new PayListAdapter(PayActivity.this, list, year, info.getFeeNeed()));
                } else {
                    lvPay.setAdapter(null);
                }
                tvName.setText(info.getUserName());
                tvMoth.setText("月基本工资   "+info.getFeeBase());
                tvNum.setText("核定月缴   "+info.getFeeNeed()+"元");
                Picasso.with(PayActivity.this).load(info.getHeadImgUrl())
                        .transform(new CircleImageTransformation()).into(ivPic);
            }
        };
        controller.get(url + years[0]);
        // initController runs after application is set, because it appends the user id to
        // query_url; it runs only once here, as each call would append again.
        initController();
        spTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Choosing a year stores it for onResume and reloads the list for it.
                year = years[i];
                controller.get(url + year);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        findViewById(R.id.ll_upload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rlUploadPay.setVisibility(View.VISIBLE);
                // The query asks for any submission already made for this year, so the panel can
                // be prefilled.
                upYear = (String) spTime.getSelectedItem();
                queryController.get(query_url+upYear);
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rlUploadPay.setVisibility(View.GONE);
            }
        });
        rlUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomMenu.show();
            }
        });
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                upload();
            }
        });
        // Built after the listeners are set; the rlUpload handler reads bottomMenu only when
        // tapped.
        bottomMenu = new BottomMenu(this, new MyListener());
        piccontroller = new BaseController<PicResponse>(this, PicResponse.class) {
            @Override
            public void success(Object o) {
                PicResponse response = (PicResponse) o;
                // Once this id is set, upload accepts the confirm tap.
                uploadPic = response.getPic();
            }

            @Override
            public void failed() {
                super.failed();
                // Clearing uri while uploadPic is null makes upload ask the user to pick a picture
                // again.
                uri = null;
                CommonUtils.toast(PayActivity.this, "图片上传失败，请重新选择");
            }
        };
    }

    private void initController() {
        query_url = query_url + application.getDangId() + "&year=";
        queryController = new BaseController<PayQury>(this, PayQury.class) {
            @Override
            public void success(Object o) {
                // The form is cleared first, so a year with no submission shows the "未提交" status
                // and an empty remark.
                reset();
                // A response whose text contains "detail" counts as no submission and leaves the
                // cleared form as it is.
                if (o!= null && ! o.toString().isEmpty() && ! o.toString().contains("detail")){
                    PayQury info = (PayQury) o;
                    tvStatus.setText(info.getStatusname());
                    if (info.getPicpath() != null && info.getPicpath().startsWith("http")){
                        Picasso.with(PayActivity.this).load(info.getPicpath())
                                .into(ivPayPic);
                        ivPayPic.setVisibility(View.VISIBLE);
                    }
                    // The earlier picture id is reused, so the user can resubmit without picking a
                    // new picture.
                    uploadPic = info.getAttachment();
                    etRemark.setText(info.getRemark());
                    // The server's canmodify flag turns both the confirm button and the picture
                    // picker on or off.
                    btnSure.setEnabled(info.isCanmodify());
                    rlUpload.setEnabled(info.isCanmodify());
                }

            }
        };
    }

    private void upload() {
        // Three cases: a picture id exists and the certificate is posted; no picture was chosen;
        // or a picture was chosen and its upload has not returned yet.
        if (uploadPic != null && ! uploadPic.isEmpty()){
            String remark = etRemark.getText().toString();
            try {
                // The remark is URL-encoded because it goes inside a form-style body joined with
                // '&'.
                remark = URLEncoder.encode(remark, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            upContent = "memberid="+application.getDangId()+
                    "&year="+upYear+
                    "&picid="+uploadPic+"&remark="+ remark;
            new BaseController<Object>(this, Object.class) {
                @Override
                public void success(Object o) {
                    // The panel closes only on success; otherwise it stays open with its inputs.
                    rlUploadPay.setVisibility(View.GONE);
                    CommonUtils.toast(PayActivity.this,"上传成功");
                }
            }.post(up_url,upContent);
        }else if (uri ==null){
            CommonUtils.toast(PayActivity.this,"请选择图片");
        }else {
            CommonUtils.toast(PayActivity.this,"图片正在上传，请稍后");
        }

    }

    private void reset(){
        ivPayPic.setVisibility(View.GONE);
        etRemark.setText("");
        tvStatus.setText("未提交");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks for the fee list again with the last selected year each time the activity comes
        // back to the front.
        controller.get(url + year);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("mPath", mPath);
    }


    private void uploadPic() {
        String request = "userid="+application.getDangId()+"&desc=1&pic=";
        // Cleared first, so upload reports the picture as still uploading until the response sets
        // a new id.
        uploadPic = null;
        if (uri != null){
            Bitmap bitmap = null;
            try {
                // If the picture cannot be read, uri is reset and nothing is posted.
                bitmap = PicUtils.getBitmapFormUri(this,uri);
            } catch (IOException e) {
                e.printStackTrace();
                uri = null;
                CommonUtils.toast(PayActivity.this, "图片读取失败，请重新选择");
                return;
            }
            String base64String = PicUtils.bitmapToBase64(bitmap);
            try {
                // Base64 text can hold '+', '/' and '=', which a form body would misread, so it is
                // encoded.
                base64String = URLEncoder.encode(base64String,"UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            request = request+base64String;
        }
        piccontroller.post(pi_url,request);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery result: the picked URI is shown as a 200x200 preview and uploaded at once.
        if (requestCode == Common.CHOOSE_PIC && resultCode == RESULT_OK && data !=null){
            uri = data.getData();
            Picasso.with(this).load(uri).resize(200, 200).centerCrop().into(ivPayPic);
            ivPayPic.setVisibility(View.VISIBLE);
            uploadPic();
        }

        if (requestCode == Common.TAKE_PIC && resultCode == RESULT_OK) {
            // The camera result carries no data, so the picture is read back from mPath, the file
            // the camera was told to write.
            uri = Uri.fromFile(new File(mPath));
            Picasso.with(this).load(uri).resize(200, 200).centerCrop().into(ivPayPic);
            ivPayPic.setVisibility(View.VISIBLE);
            uploadPic();
        }

    }

    class MyListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            // btn1 opens the gallery chooser; btn2 starts the camera.
            if (v.getId() == R.id.btn1){
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, "选择图片"), Common.CHOOSE_PIC);

            }
            if (v.getId() == R.id.btn2){

                SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
                String   date    =   sDateFormat.format(new Date());

                // The file name holds the current time down to the second, in the form
                // IMG_yyyyMMdd_HHmmss.jpg.
                mPath = mBasePath+ "/" + File.separator + "IMG_"+date+".jpg";
                ContentValues contentValues = new ContentValues(1);
                // A media store row with this file path is inserted, and its content URI is handed
                // to the camera as the output target.
                contentValues.put(MediaStore.Images.Media.DATA, mPath);
                Uri uris = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);

                Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                it.putExtra(MediaStore.EXTRA_OUTPUT, uris);
                startActivityForResult(it, Common.TAKE_PIC);
            }
        }


    }
}
