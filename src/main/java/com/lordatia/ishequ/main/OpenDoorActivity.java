/*
 * Shows the user's doors in a swipeable pager, loads a banner image as the page background, and
 * opens a door on request with a dialog and a spoken confirmation. onCreate starts text-to-speech,
 * whose onInit callback sets the Chinese locale, then fires two independent requests: the door
 * list, which fills the pager or shows an empty-state image, and the banner, which sets the
 * background. openDoor sends a code to the server and, on success, shows the server's message and
 * speaks a fixed phrase through the shared TextToSpeech instance, which onStop silences and
 * onDestroy shuts down.
 */
package com.lordatia.ishequ.main;

import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordatia.ishequ.R;
import com.lordatia.ishequ.adapter.OpenDoorAdapter;
import com.lordatia.ishequ.model.response.BunderInfo;
import com.lordatia.ishequ.model.response.DoorInfo;
import com.lordatia.ishequ.rerequest.ApiUtils;
import com.lordatia.ishequ.rerequest.BaseObservable;
import com.lordatia.ishequ.utils.ImageUtils;
import com.lordatia.ishequ.utils.view.ApplyDialog;
import com.lordatia.ishequ.utils.view.UploadingDialog;
import com.lordatia.ishequ.utils.view.swipeselector.SwipeItem;
import com.trello.rxlifecycle2.components.RxActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Locale;

public class OpenDoorActivity extends RxActivity implements TextToSpeech.OnInitListener {

    /**
     * Pager filled by getList; it stays without an adapter when the returned list is empty.
     */
    @BindView(R.id.rv)
    ViewPager rv;
    private UploadingDialog uploadingDialog;
    private List<DoorInfo> infoList;
    private ImageView ivNo;
    /**
     * Created in onCreate and shut down in onDestroy; its language is set only once onInit reports
     * success.
     */
    private TextToSpeech textToSpeech;
    private ImageView ivBg;

    private SwipeItem[] swipeItems = {new SwipeItem("", "第一个", ""),
            new SwipeItem("1", "第二个", ""),
            new SwipeItem("1", "第三个", "")
    };
    private int selectItem = 1;
    private ApiUtils apiUtils = ApiUtils.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_door);
        ButterKnife.bind(this);
        uploadingDialog = new UploadingDialog(OpenDoorActivity.this);

        // Engine start-up is asynchronous, so the language is applied in onInit and not here.
        textToSpeech = new TextToSpeech(this, this);

        // Looked up before getList so the empty-list branch of its callback always finds the view.
        ivNo = (ImageView) findViewById(R.id.iv_no);
        getList();
        ivBg = (ImageView) findViewById(R.id.iv_pic);
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The banner request runs independently of the door list. The bundled drawable is used
        // only on failure; a null or empty result leaves the image as the layout set it.
        apiUtils.getBunder("OpenDoorBanner", this, new BaseObservable<List<BunderInfo>>(this) {
            @Override
            protected void success(List<BunderInfo> bunderInfos) {
                if (bunderInfos == null || bunderInfos.isEmpty()) {
                    return;
                }
                // Only the first banner entry is used, and its URL is passed to the loader as
                // returned.
                ImageUtils.loadImage(OpenDoorActivity.this, bunderInfos.get(0).getScanfile_url(), ivBg);
            }

            @Override
            protected void failed(String message) {
                ImageUtils.loadImage(OpenDoorActivity.this, R.drawable.open_bg, ivBg);
            }
        });
    }

    private void getList() {
        apiUtils.request(apiUtils.getAPI().doorList(), this, new BaseObservable<List<DoorInfo>>(this) {
            @Override
            protected void success(List<DoorInfo> doorInfos) {
                // A non-empty list gets its own adapter, and the listener tells that adapter which
                // page is now selected so it can update its views for that position.
                if (doorInfos.size() > 0) {
                    final OpenDoorAdapter adapter = new OpenDoorAdapter(OpenDoorActivity.this, doorInfos);
                    rv.setAdapter(adapter);
                    rv.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            adapter.setViews(position);
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
                } else {
                    // Empty result: the pager is left without content and the placeholder image is
                    // shown instead.
                    ivNo.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Sends the given code to the door-open endpoint; success and failure come back through the
     * BaseObservable callbacks bound to this activity.
     */
    public void openDoor(String code) {
        apiUtils.request(apiUtils.getAPI().openDoor(code), this, new BaseObservable<String>(OpenDoorActivity.this) {
            @Override
            protected void success(String message) {
                // The dialog shows the message returned by the server; its confirm callback adds
                // nothing beyond what the dialog itself does.
                new ApplyDialog(OpenDoorActivity.this, message, new ApplyDialog.ApplyDialogCallBack() {
                    @Override
                    public void takeSure() {

                    }
                }).show();
                // Speech is skipped while an earlier phrase is still playing, so repeated
                // successes do not cut each other off; QUEUE_FLUSH drops anything still queued.
                if (textToSpeech != null && !textToSpeech.isSpeaking()) {
                    textToSpeech.speak("门已打开", TextToSpeech.QUEUE_FLUSH, null);
                }
            }

            @Override
            protected void failed() {
                // Failure handling is left entirely to BaseObservable.
                super.failed();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        textToSpeech.shutdown();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause to mark the analytics session for this screen.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Speech is stopped on every onStop; the engine is kept for a return and released on
        // destroy.
        textToSpeech.stop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onInit(int status) {
        // On any other status the engine keeps its default language and no error is shown.
        if (status == TextToSpeech.SUCCESS) {
            textToSpeech.setLanguage(Locale.CHINA);
        }
    }
}
