/*
 * Collects a review for a purchased item: a text comment, a good or bad choice, a star rating and
 * up to three photos from the gallery or the camera. Photos are held in uriList, whose last entry
 * is the add-icon resource that the grid shows as an add tile. New photos are inserted at index 0
 * so that tile stays last. On publish, comment Base64-encodes each photo, builds a form body and
 * hands it to OrderController, which answers through the OrderCallBack methods. The camera output
 * path mPath is saved in onSaveInstanceState, because the activity may be recreated while the
 * camera app is open.
 */
package com.lordatia.ishequ.mypage;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.lordatia.ishequ.MyApplication;
import com.lordatia.ishequ.R;
import com.lordatia.ishequ.adapter.AddPicGridAdapter;
import com.lordatia.ishequ.controller.OrderCallBack;
import com.lordatia.ishequ.controller.OrderController;
import com.lordatia.ishequ.model.response.OrderDetailResponse;
import com.lordatia.ishequ.model.response.OrderListResponse;
import com.lordatia.ishequ.utils.CommonUtils;
import com.lordatia.ishequ.utils.ImageUtils;
import com.lordatia.ishequ.utils.view.BottomMenu;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EvaluateActivity extends Activity implements View.OnClickListener
        ,OrderCallBack{
    /**
     * Broadcast action sent after a successful comment so the order list can refresh.
     */
    private static final String REFRESH = "AllOrder";
    private static final int IMAGE_REQUEST = 2;
    private static final int CAMERA_REQUEST = 3;
    private LinearLayout llBack;
    private Button btnPublish;
    private GridView gridView;
    private AddPicGridAdapter addPicGridAdapter;
    private EditText editText;
    /**
     * Photo URIs followed by the add-icon URI; its size is always one more than the number of
     * chosen photos.
     */
    private List<Uri> uriList;
    private Uri uri;
    private RequestQueue queue;
    private OrderController orderController;
    private TextView tvGood,tvBad;
    private String userId;
    private String mBasePath;
    private String mPath;
    private RatingBar ratingBar;
    /**
     * Defaults to 5 stars until the user moves the rating bar.
     */
    private int star = 5;
    /**
     * 0 means good and 1 means bad; it is sent as goodorbad.
     */
    private int goodOrBad = 0;
    private int eid = 0;
    private int sid = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate);
        if (savedInstanceState != null){
            mPath = savedInstanceState.getString("mPath");
        }
        CommonUtils.setWindowStatusBarColor(this,R.color.red);
        userId = ((MyApplication)getApplication()).getUserId_2();
        // Ids of the order and item being reviewed; both are 0 if the starting intent leaves them
        // out.
        eid = getIntent().getIntExtra("excid",0);
        sid = getIntent().getIntExtra("sid",0);
        findUI();
        uriList = new ArrayList<>();
        Resources r = getResources();
        // Builds an android.resource URI for the add icon so it can sit in the same Uri list the
        // grid adapter renders for photos.
        uri = Uri.parse(
                ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
                        r.getResourcePackageName(R.drawable.add_small_icon) + "/" +
                        r.getResourceTypeName(R.drawable.add_small_icon) + "/" +
                        r.getResourceEntryName(R.drawable.add_small_icon)
        );
        uriList.add(uri);
        addPicGridAdapter = new AddPicGridAdapter(uriList,this);
        gridView.setAdapter(addPicGridAdapter);
        gridView.setOnItemClickListener(new MyItemClick());
        queue = Volley.newRequestQueue(this);
        orderController = new OrderController(this,queue);
        // Folder on external storage where camera photos are written; it is created if missing.
        mBasePath = Environment.getExternalStorageDirectory()
                .getPath() + "/aiishequ";
        File file = new File(mBasePath);
        if(!file.exists()){
            file.mkdirs();
        }
    }

    private void findUI(){
        llBack = (LinearLayout) findViewById(R.id.ll_ev_back);
        btnPublish = (Button) findViewById(R.id.btn_ev_publish);
        editText = (EditText) findViewById(R.id.et_ev);
        gridView = (GridView) findViewById(R.id.gv_ev_add_pic);
        tvGood = (TextView) findViewById(R.id.tv_ev_good);
        tvBad = (TextView) findViewById(R.id.tv_ev_bad);
        ratingBar = (RatingBar) findViewById(R.id.rb_ev);
        llBack.setOnClickListener(this);
        btnPublish.setOnClickListener(this);
        tvGood.setOnClickListener(this);
        tvBad.setOnClickListener(this);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The float rating is truncated, so 3.5 stars is sent as 3.
                star = (int) rating;
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_ev_back:
                finish();
                break;
            case R.id.btn_ev_publish:
                if (TextUtils.isEmpty(editText.getText().toString().trim())){
                    CommonUtils.toast(this,"请填写评论");
                } else {
                    comment();
                }
                break;
            case R.id.tv_ev_good:
                // Swaps the two backgrounds to show which choice is selected; the bad branch does
                // the opposite.
                tvGood.setBackground(getResources().getDrawable(R.drawable.good_ev_bg));
                tvBad.setBackground(getResources().getDrawable(R.drawable.bad_ev_bg));
                goodOrBad = 0;
                break;
            case R.id.tv_ev_bad:
                tvBad.setBackground(getResources().getDrawable(R.drawable.good_ev_bg));
                tvGood.setBackground(getResources().getDrawable(R.drawable.bad_ev_bg));
                goodOrBad = 1;
                break;
        }
    }


    class MyItemClick implements AdapterView.OnItemClickListener{
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Only the last tile, the add icon, reacts to clicks.
            if (position == uriList.size() - 1){
                // The size includes the add tile, so 4 means three photos are already chosen.
                if (uriList.size() >= 4){
                    CommonUtils.toast(EvaluateActivity.this,getString(R.string.most_in_3_pic));
                } else {
                    // The menu is shown right away; if the camera permission is missing, it is
                    // requested at the same time, together with storage read.
                    new BottomMenu(EvaluateActivity.this,new MyListenner()).show();
                    if (CommonUtils.lacksPermission("android.permission.CAMERA",EvaluateActivity.this)){
                        ActivityCompat.requestPermissions(EvaluateActivity.this,new String[]{"android.permission.CAMERA","android.permission.READ_EXTERNAL_STORAGE"},0);
                    }
                }
            }
        }
    }

    class MyListenner implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.btn1:
                    // Lets the user pick any openable image through a chooser; the result arrives
                    // as IMAGE_REQUEST.
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("image/*");
                    startActivityForResult(Intent.createChooser(intent,"选择图片"),IMAGE_REQUEST);
                    break;
                case R.id.btn2:
                /*使用照相功能
                 */
                    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                    // The file name uses a timestamp down to the second, so each shot gets its own
                    // file in mBasePath.
                    mPath = mBasePath + "/" + File.separator + "IMG_" + timeStamp + ".jpg";
                    ContentValues values=new ContentValues(1);
                    values.put( MediaStore.Images.Media.DATA,mPath);
                    // Registering the path with MediaStore returns a content URI that the camera
                    // app can write the full-size image to.
                    Uri outputFileUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,values);
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
                    startActivityForResult(cameraIntent, CAMERA_REQUEST);
                    break;
            }
        }
    }
    /*向服务器发送评论
     */
    private void comment(){
        String content;
        String rpic = "";
        // More than one entry means at least one photo besides the add tile.
        if (uriList.size() > 1){
            // Stops before the last entry so the add icon is not uploaded.
            for (int i = 0; i < uriList.size() - 1;i++){
                Bitmap bitmap = null;
                try {
                    bitmap = ImageUtils.getBitmapFormUri(this, uriList.get(i));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                String encodedBitmap = ImageUtils.bitmapToBase64(bitmap);
                try {
                    // Base64 output can contain +, / and =, which must be escaped to survive
                    // inside a form body.
                    encodedBitmap = URLEncoder.encode(encodedBitmap,"UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                rpic += encodedBitmap +",";
            }
            // Drops the trailing comma. Example: photos encoded as A and B give "A,B," and then
            // "&anbbspic=A,B".
            rpic = "&anbbspic=" + rpic.substring(0,rpic.length() - 1);
        }
        String describe = editText.getText().toString();
        try {
            describe = URLEncoder.encode(describe,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Example: text ok, good, 4 stars, user 7, sid 2, excid 9 and no photos give
        // commoditybbsdescribe=ok&goodorbad=0&commodityscore=4&userinfoid=7&sid=2&excid=9.
        content = "commoditybbsdescribe=" + describe
                +"&goodorbad=" + goodOrBad
                +"&commodityscore=" + star
                +"&userinfoid=" + userId
                +"&sid=" + sid
                +"&excid=" + eid
                +rpic;
        orderController.comment(content);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == IMAGE_REQUEST && resultCode == RESULT_OK){
            if (data != null){
                final Uri uri = data.getData();
                // Inserting at index 0 keeps the add tile in last place.
                uriList.add(0,uri);//将选择的图片加入
                addPicGridAdapter.notifyDataSetChanged();
            }
        }
        if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK){
            // With EXTRA_OUTPUT the camera writes to mPath instead of returning data, so the saved
            // path is used, restored from state if the activity was recreated.
            uriList.add(0,Uri.fromFile(new File(mPath)));
            addPicGridAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getSuccess() {
        Intent intent = new Intent();
        intent.setAction(REFRESH);
        // Sends the REFRESH action before closing so a listening order list can reload.
        sendBroadcast(intent);//刷新全部订单页面
        CommonUtils.toast(this,"评论成功");
        finish();
    }

    @Override
    public void getFailed(String message) {
        CommonUtils.toast(this,message);
    }

    /**
     * List and detail results are not requested on this screen, so these callbacks do nothing.
     */
    @Override
    public void getListSuccess(OrderListResponse response) {

    }

    @Override
    public void getDeatilSuccess(OrderDetailResponse response) {
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the pending camera path so onActivityResult can find the photo after recreation.
        outState.putString("mPath", mPath);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops this activity's own request queue so no further requests run after it closes.
        queue.stop();
    }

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
}
