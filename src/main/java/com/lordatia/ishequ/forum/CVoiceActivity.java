/*
 * Records voice clips into one folder per title under external storage and lets the user return
 * either a fresh clip or an earlier one to the caller. Recording starts and stops on the record
 * button, and also stops when a CountDownTimer built from the "time" extra runs out. The newest
 * clip's path is kept in nowFilePath for playback and for the complete button. refreshList
 * rebuilds list and checkList as parallel lists of folder headers (type 0) and files (type 1),
 * which MyVoiceAdapter shows and delete() consumes. The chosen path goes back under "path" with
 * result code 10000.
 */
package com.lordatia.ishequ.forum;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lordatia.ishequ.R;
import com.lordatia.ishequ.adapter.MyVoiceAdapter;
import com.lordatia.ishequ.model.response.MyFileInfo;
import com.lordatia.ishequ.utils.CommonUtils;
import com.lordatia.ishequ.utils.ImageUtils;
import com.lordatia.ishequ.utils.MyTextUtils;
import com.lordatia.ishequ.utils.VoiceUtils;
import com.lordatia.ishequ.utils.view.CommonDialog;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 录音并选择语音文件
 */
public class CVoiceActivity extends Activity {

    @BindView(R.id.lv_list)
    ListView lvList;
    @BindView(R.id.tv_complete)
    TextView tvComplete;
    @BindView(R.id.tv_reset)
    TextView tvReset;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.iv_record)
    ImageView ivRecord;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;

    /**
     * Root folder; each subfolder is named after a title and holds that title's .m4a clips.
     */
    private final String path = Environment.getExternalStorageDirectory().getPath() + "/aiishequ/voice";
    private MediaRecorder recorder;
    private boolean isRecording = false;
    private CountDownTimer timer;
    private String nowFilePath;
    /**
     * Folder headers and files in display order; checkList has one entry per item at the same
     * index, holding whether it is checked for deletion.
     */
    private List<MyFileInfo> list;
    private String title;
    private MyVoiceAdapter adapter;
    private boolean isPlaying;
    @BindView(R.id.btn_delete_all)
    Button btnDeleteAll;
    private List<Boolean> checkList;
    private boolean isDelete = false;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    private VoiceUtils voiceUtils;
    @BindView(R.id.btn_read)
    Button btnRead;
    /**
     * Recording limit in seconds, taken from the "time" extra (0 if absent); also the first
     * countdown text.
     */
    private int time;
    @BindView(R.id.tv_read)
    TextView tvRead;
    private String readContent = "";
    @BindView(R.id.sl_read)
    ScrollView slRead;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cvoice);
        ButterKnife.bind(this);
        list = new ArrayList<>();
        checkList = new ArrayList<>();
        // refreshList runs before the adapter exists, so it skips the notify, and the adapter is
        // then built over the already-filled lists.
        refreshList();
        voiceUtils = new VoiceUtils();
        adapter = new MyVoiceAdapter(this, list, voiceUtils, checkList);
        lvList.setAdapter(adapter);
        init();
    }

    private void init() {
        title = getIntent().getStringExtra("title");
        time = getIntent().getIntExtra("time", 0);
        readContent = getIntent().getStringExtra("read");
        tvTime.setText(time + "秒");
        initTimer();
        initRecord();
        // When playback ends on its own, the listen button goes back to "试听" and isPlaying is
        // cleared, so the next tap starts playback again.
        voiceUtils.getMediaPlayer().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                adapter.playFinish();
                isPlaying = false;
                tvReset.setText("试听");
            }
        });
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only file rows (type 1) are returned; tapping a folder header does nothing.
                if (list.get(position).getType() == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("path", list.get(position).getPath());
                    setResult(10000, intent);
                    finish();
                }
            }
        });
        // The read toggle button appears only when a non-empty "read" extra was given.
        if (!readContent.isEmpty()) {
            btnRead.setVisibility(View.VISIBLE);
            tvRead.setText(readContent);
        }
    }

    //刷新文件夹列表
    private void refreshList() {
        // Both lists are cleared together so their indexes stay aligned.
        list.clear();
        checkList.clear();

        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        File[] files = file.listFiles();
        // Two passes over the same array: the first adds only the folder named 发表 and the second
        // adds every other entry, so that folder always comes first. Each pass walks from the last
        // array entry to the first.
        if (files.length > 0) {
            for (int i = files.length - 1; i >= 0; i--) {
                File f = files[i];
                if (f.getName().equals("发表")) {
                    getFileList(f);
                }
            }
            for (int i = files.length - 1; i >= 0; i--) {
                File f = files[i];
                if (!f.getName().equals("发表")) {
                    getFileList(f);
                }
            }
        }
        tvNoData.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Adds a header for folder f and then its files, last array entry first, each with an
     * unchecked flag appended to checkList.
     */
    private void getFileList(File f) {
        MyFileInfo info = new MyFileInfo();
        info.setType(0);
        info.setTitle(f.getName());
        list.add(info);
        checkList.add(false);
        File[] subFiles = f.listFiles();
        if (subFiles.length > 0) {
            for (int j = subFiles.length - 1; j >= 0; j--) {
                File subFile = subFiles[j];
                MyFileInfo subInfo = new MyFileInfo();
                subInfo.setType(1);
                subInfo.setName(subFile.getName());
                subInfo.setPath(subFile.getPath());
                list.add(subInfo);
                checkList.add(false);
            }
        }
    }

    //删除文件
    private void delete() {
        // Deletion runs on an io thread and the result is handled on the main thread; the emitted
        // flag says whether any item was checked.
        Single.create(new SingleOnSubscribe<Boolean>() {
            @Override
            public void subscribe(SingleEmitter<Boolean> emitter) throws Exception {
                boolean isCheck = false;
                // Deletes the file at every checked index; the shared index ties checkList to
                // list, so neither list may change while this runs.
                for (int i = 0; i < checkList.size(); i++) {
                    if (checkList.get(i)) {
                        File file = new File(list.get(i).getPath());
                        file.delete();
                        isCheck = true;
                    }
                }
                emitter.onSuccess(isCheck);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                // On success the list is rebuilt from disk, which also resets every check to
                // false; with nothing checked, the user is asked to select.
                if (aBoolean) {
                    CommonUtils.toast(CVoiceActivity.this, "删除成功");
                    refreshList();
                } else {
                    CommonUtils.toast(CVoiceActivity.this, "请选择");
                }
            }
        });
    }

    @OnClick({R.id.btn_read, R.id.btn_delete_all, R.id.tv_delete, R.id.iv_record, R.id.tv_reset, R.id.tv_complete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_read:
                if (isShowRead) {
                    slRead.setVisibility(View.GONE);
                    btnRead.setText("显示阅读内容");
                    lvList.setVisibility(View.VISIBLE);
                } else {
                    slRead.setVisibility(View.VISIBLE);
                    btnRead.setText("隐藏阅读内容");
                    lvList.setVisibility(View.GONE);
                }
                isShowRead = !isShowRead;
                break;
            case R.id.btn_delete_all:
                new CommonDialog(this, "确认删除？", new CommonDialog.CommonDialogCallBack() {
                    @Override
                    public void sure() {
                        delete();
                    }
                }).show();
                break;
            case R.id.tv_delete: //编辑/取消
                adapter.setDelete();
                // The label is chosen from the old mode before the flip: entering delete mode
                // shows "取消" and leaving it shows "编辑". In delete mode the delete-all button
                // shows, the read toggle hides, and open reading text gives way to the list until
                // the mode ends.
                tvDelete.setText(isDelete ? "编辑" : "取消");
                isDelete = !isDelete;
                btnDeleteAll.setVisibility(isDelete ? View.VISIBLE : View.GONE);
                if (!readContent.isEmpty()) {
                    btnRead.setVisibility(isDelete ? View.GONE : View.VISIBLE);
                }
                if (isShowRead) {
                    if (isDelete) {
                        slRead.setVisibility(View.GONE);
                        lvList.setVisibility(View.VISIBLE);
                    } else {
                        slRead.setVisibility(View.VISIBLE);
                        lvList.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.iv_record: //录音
                // A tap while recording stops early and cancels the timer, so its onFinish cannot
                // fire later.
                if (isRecording) {
                    timer.cancel();
                    stopRecord();
                } else {
                    startRecord();
                }
                break;
            case R.id.tv_complete: //完成
                // Nothing can be returned until a recording has started successfully at least
                // once.
                if (MyTextUtils.isEmpty(nowFilePath)) {
                    CommonUtils.toast(this, "请录音");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("path", nowFilePath);
                setResult(10000, intent);
                finish();
                break;
            case R.id.tv_reset: //试听
                if (!MyTextUtils.isEmpty(nowFilePath)) {
                    // Toggles playback of the latest clip and switches the label between "停止" and
                    // "试听"; before any recording exists the tap does nothing.
                    if (isPlaying) {
                        voiceUtils.stopPlay();
                    } else {
                        voiceUtils.startPlay(nowFilePath, 0);
                        adapter.playFinish();
                    }
                    isPlaying = !isPlaying;
                    tvReset.setText(isPlaying ? "停止" : "试听");
                }
                break;
        }
    }

    private void initTimer() {
        // Counts down time seconds with one tick per second and shows whole seconds left; for
        // example, 42,300 ms remaining shows "42秒". When the count runs out, the recording stops.
        timer = new CountDownTimer(time * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String s = millisUntilFinished / 1000 + "秒";
                tvTime.setText(s);
            }

            @Override
            public void onFinish() {
                stopRecord();
            }
        };
    }

    private void initRecord() {
        recorder = new MediaRecorder();
    }

    private void startRecord() {
        // The countdown starts first so the limit covers the whole recording; it is cancelled
        // again if prepare or start fails.
        timer.start();
        // reset() returns the reused recorder to its idle state; MediaRecorder needs the audio
        // source, then the output format, then the output file and encoder before prepare().
        recorder.reset();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        String filepath = path + "/" + title;
        File file = new File(filepath);
        if (!file.exists()) {
            file.mkdirs();
        }
        // Each clip is named from the current time and placed in the title's folder, which is
        // created when missing.
        String fileName = CommonUtils.formatTime(System.currentTimeMillis());
        // The previous path is kept so a failed start can restore it, leaving complete and listen
        // on the last good clip.
        String lastFilePath = nowFilePath;
        nowFilePath = filepath + "/" + fileName + ".m4a";
        recorder.setOutputFile(nowFilePath);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        try {
            recorder.prepare();
            recorder.start();
        } catch (IOException e) {
            e.printStackTrace();
            timer.cancel();
            nowFilePath = lastFilePath;
            return;
        }
        // The recording state and the hiding of the listen and complete buttons happen only after
        // a successful start.
        isRecording = true;
        ImageUtils.loadImage(CVoiceActivity.this, R.drawable.recording_icon, ivRecord);
        tvStatus.setText("正在录音");
        tvReset.setVisibility(View.GONE);
        tvComplete.setVisibility(View.GONE);
    }

    private void stopRecord() {
        // The isRecording guard makes a second call, such as the timer finishing after a manual
        // stop, do nothing.
        if (isRecording) {
            recorder.stop();
            isRecording = false;
            ImageUtils.loadImage(CVoiceActivity.this, R.drawable.send_voice, ivRecord);
            tvStatus.setText("录音完成");
            tvReset.setVisibility(View.VISIBLE);
            tvComplete.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the timer, the recorder and the player held by voiceUtils.
        timer.cancel();
        recorder.release();
        voiceUtils.release();
    }

    /**
     * Whether the reading text is shown in place of the list; toggled by the read button and
     * checked when delete mode changes.
     */
    private boolean isShowRead = false;

}
