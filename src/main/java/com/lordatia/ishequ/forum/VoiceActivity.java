/*
 * Collects a voice recording, an optional description and pictures, and posts them as a comment on
 * a forum topic. The recording comes from CVoiceActivity and is uploaded right away, and the
 * server id it gets back is held in fileId. Submit can be pressed while that upload is still
 * running. In that case isCommenting is set and the dialog shown, and the upload's success handler
 * calls submit() once fileId is known. The pictures are converted to Base64 on an IO thread before
 * the comment request is sent. Every subscription is tracked in one CompositeDisposable that is
 * cleared in onDestroy.
 */
package com.lordatia.ishequ.forum;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lordatia.ishequ.R;
import com.lordatia.ishequ.model.response.UpVoiceInfo;
import com.lordatia.ishequ.rerequest.ApiUtils;
import com.lordatia.ishequ.rerequest.BaseObservable;
import com.lordatia.ishequ.utils.ChoosePicUtils;
import com.lordatia.ishequ.utils.CommonUtils;
import com.lordatia.ishequ.utils.Config;
import com.lordatia.ishequ.utils.ImageUtils;
import com.lordatia.ishequ.utils.MyTextUtils;
import com.lordatia.ishequ.utils.view.UploadingDialog;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class VoiceActivity extends Activity {

    @BindView(R.id.et_dsc)
    EditText etDsc;
    @BindView(R.id.gv_pic)
    GridView gvPic;

    /**
     * Read from the intent; when it is 0 a recording is required before the comment can be
     * submitted.
     */
    private int type;
    /**
     * Passed on to the recording screen, together with title and readContent.
     */
    private int time;
    private int tid;
    private String title;
    private String sid;
    private String readContent;
    @BindView(R.id.iv_btn)
    ImageView ivBtn;
    @BindView(R.id.iv_voice)
    ImageView ivVoice;
    @BindView(R.id.iv_close)
    ImageView ivClose;


    /**
     * Server id of the uploaded recording; null until an upload succeeds or after setVoice(false)
     * clears it.
     */
    private String fileId;

    private CompositeDisposable compositeDisposable;

    private ChoosePicUtils picUtils;

    private String rPic;

    /**
     * True from the start of a voice upload until its success or failure callback runs.
     */
    private boolean isUploadingVoice = false;
    /**
     * Set when submit was requested during a voice upload, so the upload's success handler
     * continues with submit().
     */
    private boolean isCommenting = false;

    private UploadingDialog uploadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice);
        ButterKnife.bind(this);
        compositeDisposable = new CompositeDisposable();
        init();
        picUtils = new ChoosePicUtils(this, gvPic);
    }


    private void init() {
        type = getIntent().getIntExtra("type", 0);
        time = getIntent().getIntExtra("time", 0);
        tid = getIntent().getIntExtra("tid", 0);
        title = getIntent().getStringExtra("title");
        sid = getIntent().getStringExtra("sid");
        readContent = getIntent().getStringExtra("read");

        uploadingDialog = new UploadingDialog(this);
    }


    @OnClick({R.id.iv_btn, R.id.tv_submit, R.id.tv_cancel, R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_btn:
                // The recording screen returns its file path; onActivityResult recognises that
                // result by result code 10000.
                Intent intent = new Intent(this, CVoiceActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("time", time);
                intent.putExtra("read", readContent);
                startActivityForResult(intent, 10000);
                break;
            case R.id.iv_close:
                // Removal is only allowed while no upload is in flight. Clearing earlier would be
                // undone when the upload's success sets fileId.
                if (!isUploadingVoice) {
                    setVoice(false);
                } else {
                    CommonUtils.toast(this, "录音正在上传");
                }
                break;
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_submit:
                // Defers the comment until the upload finishes, showing the dialog in the
                // meantime.
                if (isUploadingVoice) {
                    isCommenting = true;
                    uploadingDialog.show();
                } else {
                    submit();
                }
                break;
        }
    }


    private void submit() {
        // The recording check is skipped when type is non-zero or an upload is still running, so
        // fileId may be null when the request is sent.
        if (MyTextUtils.isEmpty(fileId) && type == 0 && !isUploadingVoice) {
            CommonUtils.toast(this, "请选择语音文件");
            return;
        }
        final String str = etDsc.getText().toString();
        if (str.trim().isEmpty()) {
            CommonUtils.toast(this, "请填写语音描述");
        } else {
            uploadingDialog.show();
            // Base64 encoding of the chosen pictures runs on an IO thread, and the result is
            // delivered on the main thread, where the comment request is started.
            Disposable disposable = Single.create(new SingleOnSubscribe<String>() {
                @Override
                public void subscribe(SingleEmitter<String> emitter) throws Exception {
                    emitter.onSuccess(ImageUtils.toBase64(VoiceActivity.this, picUtils.getList()));
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                @Override
                public void accept(String s) throws Exception {
                    rPic = s;

                    ApiUtils.getInstance().getAPI().forumComment(rPic, sid, Config.getInstance().getUserId(), tid, str, fileId)
                            .compose(ApiUtils.getInstance().getSchedulersTransformer()).subscribe(new BaseObservable<String>(VoiceActivity.this, compositeDisposable) {
                        @Override
                        protected void success(String value) {
                            uploadingDialog.dismiss();
                            CommonUtils.toast(VoiceActivity.this, "评论成功");
                            // Result code 291 tells the caller that a comment was posted.
                            setResult(291);
                            finish();
                        }

                        @Override
                        protected void failed() {
                            super.failed();
                            uploadingDialog.dismiss();
                            // Clearing the flag means a later upload success will not resubmit
                            // automatically.
                            isCommenting = false;
                        }
                    });
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    uploadingDialog.dismiss();
                    isCommenting = false;
                }
            });

            // Tracked so onDestroy can dispose it if the activity goes away while the pictures are
            // still being encoded.
            compositeDisposable.add(disposable);


        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result code, not the request code, identifies a returned recording; every other
        // result goes to picUtils for picture selection.
        if (resultCode == 10000 && data != null) {
            String path = data.getStringExtra("path");
            File file = new File(path);
            // A missing file leaves the current voice state untouched and starts no upload.
            if (file.exists()) {


                // The recording is sent as a multipart "file" part, with the user id as a separate
                // plain-text part.
                RequestBody voiceRequestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                MultipartBody.Part voice = MultipartBody.Part.createFormData("file", file.getName(), voiceRequestBody);

                RequestBody id = RequestBody.create(MediaType.parse("text/plain"), Config.getInstance().getUserId());


                // Set before the request starts, so a submit tap during the upload waits for it
                // instead of sending without fileId.
                isUploadingVoice = true;
                setVoice(true);
                ApiUtils.getInstance().getAPI().uploadVoice(voice, id).compose(ApiUtils.getInstance().getSchedulersTransformer()).subscribe(new BaseObservable<UpVoiceInfo>(this, compositeDisposable) {
                    @Override
                    protected void success(UpVoiceInfo value) {
                        fileId = value.getId();
                        isUploadingVoice = false;
                        // Resumes a submit that was requested while the upload was running.
                        if (isCommenting) {
                            isCommenting = false;
                            submit();
                        }
                    }


                    @Override
                    protected void failed() {
                        super.failed();
                        isUploadingVoice = false;
                        isCommenting = false;
                        // The dialog is only showing if a submit was waiting on this upload.
                        if (uploadingDialog.isShowing()) {
                            uploadingDialog.dismiss();
                        }

                    }
                });
            }
        } else {
            picUtils.update(requestCode, resultCode, data);
        }


    }


    /**
     * true shows the voice icon and its remove button; false hides both and discards fileId, so
     * the comment is sent without audio.
     */
    public void setVoice(boolean flag) {
        if (flag) {
            ivVoice.setVisibility(View.VISIBLE);
            ivClose.setVisibility(View.VISIBLE);
        } else {
            ivVoice.setVisibility(View.GONE);
            ivClose.setVisibility(View.GONE);
            fileId = null;
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes every pending request and encoding task, so no callback runs against this
        // finished activity.
        compositeDisposable.clear();
    }
}
