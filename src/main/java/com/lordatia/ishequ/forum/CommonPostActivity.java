/*
 * Runs the screen for writing a forum post with optional pictures and an optional voice clip, then
 * sends it to the server as one form-encoded request. Picked or captured images collect in a URI
 * list whose last entry is always an add-icon placeholder, and a grid adapter shows that list.
 * When the voice flag arrives in the launching intent, a recorded clip is uploaded on its own
 * first, and only its returned id goes into the post. Shared flags make a publish tap during that
 * upload wait, and the upload's success callback then sends the post. The board list arrives
 * through a controller callback, and a successful send broadcasts a refresh action before the
 * screen closes.
 */
package com.lordatia.ishequ.forum;

import android.Manifest;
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
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.lordatia.ishequ.MyApplication;
import com.lordatia.ishequ.R;
import com.lordatia.ishequ.adapter.AddPicGridAdapter;
import com.lordatia.ishequ.controller.ChoosePlantDialogCallBack;
import com.lordatia.ishequ.controller.ForumListCallBack;
import com.lordatia.ishequ.controller.ForumListController;
import com.lordatia.ishequ.controller.SendPostCallBack;
import com.lordatia.ishequ.controller.SendPostController;
import com.lordatia.ishequ.model.response.ForumListResponse;
import com.lordatia.ishequ.model.response.ForumPlantResponse;
import com.lordatia.ishequ.model.response.UpVoiceInfo;
import com.lordatia.ishequ.rerequest.ApiUtils;
import com.lordatia.ishequ.rerequest.BaseObservable;
import com.lordatia.ishequ.utils.CommonUtils;
import com.lordatia.ishequ.utils.Config;
import com.lordatia.ishequ.utils.ImageUtils;
import com.lordatia.ishequ.utils.MyTextUtils;
import com.lordatia.ishequ.utils.view.BottomMenu;
import com.lordatia.ishequ.utils.view.ChoosePlantDialog;
import com.lordatia.ishequ.utils.view.UploadingDialog;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.album.Album;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class CommonPostActivity extends Activity implements View.OnClickListener,ForumListCallBack,ChoosePlantDialogCallBack,SendPostCallBack{

    private LinearLayout llBack;
    private Button btnPublish;
    private EditText etContent;
    private TextView tvTag1,tvTag2,tvShowPlant,tvChangePlant;
    private GridView gvAdd;
    private RequestQueue queue;
    /**
     * Image URIs in display order; picked images are inserted at index 0 so the add-icon
     * placeholder added in onCreate stays last, and every loop that reads images stops one short
     * of the end.
     */
    private List<Uri> uriList;
    private Uri uri;
    //图片存储路径
    private String mBasePath;
    private ForumListController forumListController;
    private AddPicGridAdapter addPicGridAdapter;
    private List<ForumPlantResponse.ForumPlantInfo> plantInfoList;
    /**
     * Index of the chosen board in plantInfoList; 999 stands for no match until the board list
     * arrives, and it is passed to the dialog as the current choice.
     */
    private int chooseP = 999;
    private SendPostController sendPostController;
    private String userId;
    private UploadingDialog uploadingDialog;
    private String sid = "";
    /**
     * Post kind sent as tstype: 0 for the original tag, 1 for the share tag.
     */
    private int type = 0;
    /**
     * Broadcast action sent after a successful post.
     */
    public static final String REFRESH = "forum_refresh";

    @BindView(R.id.iv_voice)
    ImageView ivVoice;

    @BindView(R.id.iv_btn)
    ImageView ivBtn;

    @BindView(R.id.iv_close)
    ImageView ivClose;

    /**
     * True from the start of a voice upload until its success or failure callback runs.
     */
    private boolean isUploadingVoice = false;
    /**
     * Set when publish is tapped during a voice upload, so the upload's success callback sends the
     * post.
     */
    private boolean isCommenting = false;
    private CompositeDisposable compositeDisposable;
    /**
     * Server id of the uploaded voice clip; it is null until an upload succeeds and is cleared
     * again when the clip is removed.
     */
    private String fileId;

    /**
     * Path passed to the send controller for a new post.
     */
    private static final String url_cloum = "ocuser/newBBStopic";

    /**
     * Passed unchanged to the voice recording screen.
     */
    private int time;


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mPath is restored first so a camera result that arrives after the activity was recreated
        // can still find the photo file.
        if (savedInstanceState != null) {
            mPath = savedInstanceState.getString("mPath");
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_common_post);

        ButterKnife.bind(this);

        CommonUtils.setWindowStatusBarColor(this,R.color.red);

        sid = getIntent().getStringExtra("sid");

        // The "b" extra turns on voice mode; send then requires an uploaded clip and appends its
        // id.
        isVoice = getIntent().getBooleanExtra("b", false);

        time = getIntent().getIntExtra("time", 0);

        if (isVoice) {
            findViewById(R.id.rl_voice).setVisibility(View.VISIBLE);
        }

        compositeDisposable = new CompositeDisposable();

        // 获取基本文件路径
        mBasePath = Environment.getExternalStorageDirectory().getPath() + "/aiishequ";
        // 如果文件夹不存在创建新的文件夹
        File f = new File(mBasePath);
        // Photos from the camera are written into this folder, so it must exist before the camera
        // is opened.
        if (!f.exists()) {
            f.mkdirs();
        }


        userId = ((MyApplication)getApplication()).getUserId_2();

        uploadingDialog = new UploadingDialog(this);



        findUI();
        queue = Volley.newRequestQueue(this);
        uriList = new ArrayList<>();
        Resources r = getResources();
        // Builds an android.resource URI for the add icon; this entry is the grid's add button and
        // must stay at the end of uriList.
        uri =  Uri.parse( ContentResolver.SCHEME_ANDROID_RESOURCE + "://"+r.getResourcePackageName(R.drawable.add_small_icon)+"/"+r.getResourceTypeName(R.drawable.add_small_icon)+"/"+r.getResourceEntryName(R.drawable.add_small_icon) );
        uriList.add(uri);
        addPicGridAdapter = new AddPicGridAdapter(uriList,this);
        gvAdd.setAdapter(addPicGridAdapter);
        gvAdd.setOnItemClickListener(new MyItemClick());

        forumListController = new ForumListController(this,queue);
        // Starts loading the board list; the result comes back through getPlantSuccess, which sets
        // chooseP and the board labels.
        forumListController.getPlant2();
        sendPostController = new SendPostController(this,queue);
    }

    private void findUI(){
        llBack = (LinearLayout)findViewById(R.id.ll_send_common_post_back);
        btnPublish = (Button)findViewById(R.id.btn_send_common_post_publish);
        etContent = (EditText)findViewById(R.id.et_send_common_post_content);
        tvTag1 = (TextView)findViewById(R.id.tv_send_common_post_original);
        tvTag2 = (TextView)findViewById(R.id.tv_send_common_post_share);
        tvShowPlant = (TextView)findViewById(R.id.tv_send_common_post_plant_name);
        tvChangePlant = (TextView)findViewById(R.id.tv_send_common_post_change_plant);
        gvAdd = (GridView)findViewById(R.id.gv_send_common_post);

        btnPublish.setOnClickListener(this);
        tvTag1.setOnClickListener(this);
        tvTag2.setOnClickListener(this);
        tvChangePlant.setOnClickListener(this);
        llBack.setOnClickListener(this);

        ivBtn.setOnClickListener(this);
        ivClose.setOnClickListener(this);
    }

    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_send_common_post_back:
                finish();
                break;
            case R.id.btn_send_common_post_publish:
                // A post with only whitespace is refused before any voice or image handling.
                if (TextUtils.isEmpty(etContent.getText().toString().trim())){
                    CommonUtils.toast(this,"请完善帖子");
                } else {
                    // If the clip is still uploading, the post is not sent yet: the dialog stays
                    // up and the upload's success callback calls send.
                    if (isUploadingVoice) {
                        isCommenting = true;
                        uploadingDialog.show();
                    } else {
                        send();
                    }
                }
                break;
            case R.id.tv_send_common_post_change_plant:
                // plantInfoList is only set once getPlantSuccess has run, so tapping before then
                // passes a null list to the dialog.
                new ChoosePlantDialog(this,plantInfoList,this,chooseP).show();
                break;
            case R.id.tv_send_common_post_original:
                tvTag1.setBackgroundColor(getResources().getColor(R.color.red));
                tvTag2.setBackgroundColor(getResources().getColor(R.color.line_gray));
                type = 0;
                break;
            case R.id.tv_send_common_post_share:
                tvTag2.setBackgroundColor(getResources().getColor(R.color.red));
                tvTag1.setBackgroundColor(getResources().getColor(R.color.line_gray));
                type = 1;
                break;
            case R.id.iv_close:
                // 关闭录音
                if (!MyTextUtils.isEmpty(fileId) || !isUploadingVoice) {
                    setVoice(false);
                } else {
                    CommonUtils.toast(this,"录音正在上传");
                }
                break;

            case R.id.iv_btn:
                Intent intent = new Intent(this, CVoiceActivity.class);
                intent.putExtra("title", "发表");
                intent.putExtra("time", time);
                intent.putExtra("read", "");
                // The recording screen's reply is handled in onActivityResult by its result code
                // 10000.
                startActivityForResult(intent, 10000);
                break;
        }
    }

    private boolean isVoice = false;

    /**
     * Shows or hides the voice clip and its close button; hiding also drops fileId, so a later
     * send in voice mode will ask for a clip again.
     */
    public void setVoice(boolean b) {
        if (b) {
            ivVoice.setVisibility(View.VISIBLE);
            ivClose.setVisibility(View.VISIBLE);
        } else {
            ivVoice.setVisibility(View.GONE);
            ivClose.setVisibility(View.GONE);
            fileId = null;
        }
    }



    private void send() {

        // In voice mode a post needs a clip id, unless an upload is still in flight.
        if (MyTextUtils.isEmpty(fileId) && isVoice && !isUploadingVoice) {
            CommonUtils.toast(this,"请选择语音文件");
            return;
        }

        String pics = "";
        // A size of 1 means only the placeholder is present, so no antpic field is added.
        if (uriList.size() > 1){
            // Stops before the last index to skip the placeholder; each image is decoded, Base64
            // encoded, URL-encoded and followed by a comma.
            for (int i=0;i<uriList.size()-1;i++){

                Bitmap bm = null;
                try {
                    bm = ImageUtils.getBitmapFormUri(this,uriList.get(i));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // If any image fails to load, the whole send is abandoned and a dialog left open
                // by a waiting publish is closed.
                if (bm == null) {
                    if (uploadingDialog.isShowing()) {
                        uploadingDialog.dismiss();
                    }
                    CommonUtils.toast(this,"图片读取失败");
                    return;
                }
                String base64 = ImageUtils.bitmapToBase64(bm);
                try {
                    base64 = URLEncoder.encode(base64,"UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                pics = pics + base64 + ",";
            }
            // Drops the trailing comma: two images A and B give "A,B," and then "&antpic=A,B".
            pics = "&antpic=" + pics.substring(0,pics.length()-1);
        }


        String content = etContent.getText().toString();
        try {
            content = URLEncoder.encode(content,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Fields are joined by hand, so the content and pictures are URL-encoded first while sid
        // and userId go in unchanged.
        String postData = "sid="+sid+"&userinfoid="+userId+"&tcontents="+content
                +pics+"&tstype="+type;

        if (isVoice) {
            // fileId may still be null here if the upload had not finished when this was reached.
            postData = postData +"&voiceid="+fileId;
        }

        sendPostController.sendCommon(url_cloum,postData);
        // The dialog stays up until commonSuccess or getFailed closes it.
        uploadingDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The voice screen is matched by its result code, not the request code, and it returns the
        // recorded file path in the "path" extra.
        if (resultCode == 10000) {
            if (data != null) {

                String path = data.getStringExtra("path");

                File voiceFile = new File(path);

                // A missing file ends handling silently, leaving voice state unchanged.
                if (!voiceFile.exists()) {
                    return;
                }

                RequestBody voiceRequestBody = RequestBody.create(MediaType.parse("application/octet-stream"), voiceFile);
                // The clip goes in a multipart part named "file" with its own file name.
                MultipartBody.Part voice = MultipartBody.Part.createFormData("file", voiceFile.getName(), voiceRequestBody);

                // This local userId is a request body built from Config's user id and hides the
                // field of the same name inside this block.
                RequestBody userId = RequestBody.create(MediaType.parse("text/plain"), Config.getInstance().getUserId());

                // Marked as uploading before the request starts, so a publish tap from now on
                // waits for the callback.
                isUploadingVoice = true;
                setVoice(true);

                ApiUtils.getInstance().getAPI().uploadVoice(voice, userId)
                        .compose(ApiUtils.getInstance().getSchedulersTransformer())
                        .subscribe(new BaseObservable<UpVoiceInfo>(this,compositeDisposable) {
                            @Override
                            protected void success(UpVoiceInfo bean) {

                                fileId = bean.getId();
                                isUploadingVoice = false;

                                // Sends the post only when publish was tapped while this upload
                                // ran.
                                if (isCommenting) {
                                    isCommenting = false;
                                    send();
                                }
                            }

                            @Override
                            protected void failed() {
                                super.failed();
                                isUploadingVoice = false;
                                // Clears the waiting publish too, so a later success cannot send
                                // an old request.
                                isCommenting = false;

                                if (uploadingDialog.isShowing()) {
                                    uploadingDialog.dismiss();
                                }
                            }
                        });
            }
        }

        // Album results arrive in the list's extra; each path goes in at index 0 so the
        // placeholder stays last.
        if (requestCode == 101 && resultCode == RESULT_OK && data != null) {
            ArrayList<String> pathList = data.getStringArrayListExtra(Album.KEY_OUTPUT_IMAGE_PATH_LIST);
            for (int i=0;i<pathList.size();i++){

                File f = new File(pathList.get(i));
                uriList.add(0,Uri.fromFile(f));
            }
            addPicGridAdapter.notifyDataSetChanged();

        }
        //拍照回调
        if(requestCode ==102  && resultCode  ==RESULT_OK) {
            uriList.add(0,Uri.fromFile(new File(mPath)));
            addPicGridAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only taps on the last cell, the add placeholder, do anything.
     */
    class MyItemClick implements AdapterView.OnItemClickListener{

        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            if (i == uriList.size()-1){
                // With the placeholder counted, a size of 4 means three images are already chosen.
                if (uriList.size() >= 4){
                    CommonUtils.toast(CommonPostActivity.this,getString(R.string.most_in_3_pic));
                } else {
                    new BottomMenu(CommonPostActivity.this, new MyListenner()).show();
                    // Camera and storage permissions are asked for with request code 0; the menu
                    // is shown either way.
                    if (CommonUtils.lacksPermission(Manifest.permission.CAMERA,CommonPostActivity.this)){
                        ActivityCompat.requestPermissions(CommonPostActivity.this,new String[]{Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE},0);
                    }
                }
            }
        }
    }

    class MyListenner implements View.OnClickListener{

        public void onClick(View v) {
            switch (v.getId()){
                case R.id.btn1:
                    // The album limit is what is left of the three slots: with two images the size
                    // is 3, so only one more can be picked.
                    Album.startAlbum(CommonPostActivity.this,101, 4  -uriList.size(),
                            ContextCompat.getColor(CommonPostActivity.this, R.color.red),
                            ContextCompat.getColor(CommonPostActivity.this, R.color.red));
                    break;
                case R.id.btn2:
                    String file = "IMG_";
                    // 为避免重名现象出现，使用时间戳作为文件名
                    SimpleDateFormat dateformat = new SimpleDateFormat("yyyyMMdd_HHmmss");
                    String timeStamp = dateformat.format(new Date());
                    file += timeStamp + ".jpg";
                    // The file name is "IMG_" plus a yyyyMMdd_HHmmss timestamp plus ".jpg", so two
                    // photos taken within the same second get the same name.
                    mPath = mBasePath +"/" + File.separator + file;

                    ContentValues values = new ContentValues(1);
                    // Registering the path in MediaStore gives a content URI that the camera app
                    // can write the photo to.
                    values.put(MediaStore.Images.Media.DATA, mPath);
                    // url是指向图片的
                    Uri imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
                    // 为拍摄的图片指定一个存储的路径
                    getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    startActivityForResult(getImageByCamera, 102);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Path of the latest camera photo, saved in onSaveInstanceState.
     */
    private String mPath;

    /**
     * Part of the forum list callback; this screen does nothing with it.
     */
    public void success(ForumListResponse forumListResponse) {

    }

    public void getPlantSuccess(ForumPlantResponse forumPlantResponse) {
        if (forumPlantResponse.getInfoList() != null){
            plantInfoList = forumPlantResponse.getInfoList();
            // Boards with sid "010" are removed, and the index is stepped back so the entry that
            // moves into the freed slot is checked too.
            for (int i=0;i<plantInfoList.size();i++){
                if (plantInfoList.get(i).getSid().equals("010")){
                    plantInfoList.remove(i);
                    // 移除后重新检查当前位置
                    i--;
                    continue;
                }
                // The board matching the incoming sid becomes the current choice and is shown by
                // name.
                if (plantInfoList.get(i).getSid().equals(sid)){
                    chooseP = i;
                    tvChangePlant.setText(plantInfoList.get(chooseP).getSname());
                    SpannableStringBuilder build = new SpannableStringBuilder("您的帖子将发布到"+plantInfoList.get(chooseP).getSname() +"板块");
                    ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.black));
                    // The fixed prefix is 8 characters, so the span from 8 to 8 plus the name
                    // length colours just the board name black.
                    build.setSpan(span, 8, 8 + plantInfoList.get(chooseP).getSname().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvShowPlant.setText(build);
                }
            }
        }
    }

    public void failed(String err) {
        CommonUtils.toast(this,err);
    }

    /**
     * Called by the board dialog with the index picked; updates sid so the next send goes to that
     * board.
     */
    public void choose(int p) {
        chooseP = p;
        sid = plantInfoList.get(chooseP).getSid();
        tvChangePlant.setText(plantInfoList.get(chooseP).getSname());
        SpannableStringBuilder build = new SpannableStringBuilder("您的帖子将发布到"+plantInfoList.get(chooseP).getSname() +"板块");
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.black));
        build.setSpan(span, 8, 8 + plantInfoList.get(chooseP).getSname().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvShowPlant.setText(build);
    }

    /**
     * Sends the refresh broadcast before finishing, so listening screens can reload the new post.
     */
    public void commonSuccess() {
        Intent it = new Intent();
        it.setAction(REFRESH);
        sendBroadcast(it);
        CommonUtils.toast(this,"发布成功");
        uploadingDialog.dismiss();
        finish();
    }

    /**
     * Closes the progress dialog when a send fails, so publish can be tried again.
     */
    public void getFailed(String err) {
        if (uploadingDialog.isShowing()) {
            uploadingDialog.dismiss();
        }
        CommonUtils.toast(this,err);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the Volley queue and clears RxJava subscriptions so pending requests and the voice
        // upload do not call back into a finished activity.
        queue.stop();
        compositeDisposable.clear();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics session tracking is started here and ended in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the camera output path so the photo result can still be added after the activity
        // is recreated.
        outState.putString("mPath", mPath);
    }
}
