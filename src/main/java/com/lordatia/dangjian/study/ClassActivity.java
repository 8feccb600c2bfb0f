/*
 * Fetches one course's detail and shows it either as a PDF or as a video, reporting how far the
 * learner got. init builds the detail and progress urls from the intent extras and the user id,
 * then branches on the returned file path. A ".pdf" path is shown from the downloads folder, after
 * a DownloadManager download if the file is not already there, by a PdfRendererBasicFragment that
 * receives the progress url. Any other path plays in the VideoView, which reports its position in
 * seconds on pause and sends a finished flag at the end. The controller field is shared by these
 * reporting paths.
 */
package com.lordatia.dangjian.study;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordatia.dangjian.MyApplication;
import com.lordatia.dangjian.R;
import com.lordatia.dangjian.request.BaseController;
import com.lordatia.dangjian.request.ClassInfo;
import com.lordatia.dangjian.utils.CommonUtils;
import com.lordatia.dangjian.utils.Config;

import java.io.File;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class ClassActivity extends FragmentActivity {
    @BindView(R.id.vs_study)
    VideoView vStudy;
    @BindView(R.id.fl_study)
    FrameLayout flStudy;
    private int progress;
    private BaseController controller;
    /**
     * Course detail endpoint; the course id and "&openid=" plus the user id are appended when the
     * request is made.
     */
    private String url = Config.getInstance().getBaseUrl() + "jy/getcoursedetailApp?uuid=";
    /**
     * Progress endpoint; init extends it to end in "&schedule=", and each report appends seconds
     * or "0&finished=1".
     */
    private String url_pro = Config.getInstance().getBaseUrl() + "jy/updateLearnRecordApp?openid=";
    private String id;
    private String userId;

    /**
     * Set only in the PDF branch; downloadPdf and showPdf both read it, so it must be set before
     * either runs.
     */
    private String fileName;
    /**
     * Null unless a download was started, which is why onDestroy checks it before unregistering.
     */
    private BroadcastReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class);
        ButterKnife.bind(this);
        CommonUtils.setWindowStatusBarColor(this, R.color.red);
        init();
    }

    private void init() {
        // The saved position in seconds, 0 when the extra is absent; the video branch multiplies
        // it by 1000 for seekTo.
        progress = getIntent().getIntExtra("progress", 0);
        id = getIntent().getStringExtra("id");
        userId = ((MyApplication) getApplication()).getDangId();
        // With user "u1" and course "c9" this gives
        // "...updateLearnRecordApp?openid=u1&course_id=c9&schedule=". init runs once per onCreate,
        // so the suffix is added once.
        url_pro = url_pro + userId + "&course_id=" + id + "&schedule=";

        new BaseController<ClassInfo>(ClassActivity.this, ClassInfo.class) {
            @Override
            public void success(Object o) {
                ClassInfo info = (ClassInfo) o;
                // Only the exact lowercase suffix picks the PDF branch; a path ending in ".PDF" is
                // played as video.
                if (info.getFilepath().endsWith(".pdf")) {
                    vStudy.setVisibility(View.GONE);

                    // The local name is the whole path with each character other than a letter,
                    // digit, "_", "-" or "." made "_", e.g. "http://h/docs/1.pdf" gives
                    // "http___h_docs_1.pdf", so two paths share a file only if they differ in such
                    // characters alone.
                    fileName = info.getFilepath().replaceAll("[^\\p{L}\\p{N}_.-]", "_");
                    String dirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath();
                    File path = new File(dirPath, fileName);
                    if (path.exists()) {
                        showPdf();
                    } else {
                        downloadPdf(info.getFilepath());
                    }
                } else {
                    // Only the video branch forces landscape; the PDF branch keeps the current
                    // orientation.
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    flStudy.setVisibility(View.GONE);
                    vStudy.setVideoURI(Uri.parse(info.getFilepath()));
                    vStudy.start();
                    vStudy.requestFocus();
                    // Converts the stored seconds to milliseconds, e.g. progress 75 seeks to
                    // 75000.
                    vStudy.seekTo(progress * 1000);
                    vStudy.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            // At the end of playback it reports schedule 0 with finished=1, not
                            // the last position.
                            controller.get(url_pro + "0&finished=1");
                        }
                    });
                }
            }
        }.get(url + id + "&openid=" + userId);

        // Reused for every progress report, here and in the PDF fragment; its success does nothing
        // with the reply. The completion listener and showPdf read this field, so they rely on it
        // being set by the time they run.
        controller = new BaseController<String>(ClassActivity.this, String.class) {
            @Override
            public void success(Object o) {

            }
        };
    }

    private void downloadPdf(String filePath) {
        // The receiver is registered before the download is queued so that the completion
        // broadcast cannot arrive before anything listens for it.
        registerR();
        Log.e("aaaaaaaaa", filePath);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(filePath));
        // Saves under the same downloads folder and name that init() checks, so the next visit
        // finds the file.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        downloadManager.enqueue(request);
    }

    /**
     * Any ACTION_DOWNLOAD_COMPLETE broadcast received while registered calls showPdf.
     */
    private void registerR() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                showPdf();
            }
        };
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        registerReceiver(receiver, filter);
    }

    private void showPdf() {
        PdfRendererBasicFragment fragment = new PdfRendererBasicFragment();
        fragment.setParams(fileName);
        // Passes the shared controller, the progress url and the start position so the fragment
        // can report progress itself.
        fragment.setParams(controller, url_pro, progress);
        getSupportFragmentManager().beginTransaction().add(R.id.fl_study, fragment, "pdf_renderer_basic").commit();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (vStudy != null)
            vStudy.suspend();
        if (receiver != null)
            unregisterReceiver(receiver);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reports only while the video is playing, so nothing is sent from the PDF branch, where
        // the view is hidden. Integer division drops the remainder: 95500 ms is sent as 95.
        if (vStudy.isPlaying())
            controller.get(url_pro + vStudy.getCurrentPosition() / 1000);
    }
}
