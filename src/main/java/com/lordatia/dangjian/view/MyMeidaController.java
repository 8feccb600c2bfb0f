/*
 * Replaces MediaController's default panel with a custom layout holding one progress bar, and
 * keeps that bar in step with the player. Each show posts a runnable that reads the position,
 * updates the bar, and reposts itself only while the player is playing. setMediaPlayer must be
 * called before show, because the runnable calls isPlaying on the stored player.
 */
package com.lordatia.dangjian.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;

import com.lordatia.dangjian.R;

/*
 * 视频播放页面的自定义控制器
 * */

public class MyMeidaController extends MediaController{

    private static final int sDefaultTimeout = 3000;

    private Context mContext;
    private ProgressBar mProgress;
    private MediaController.MediaPlayerControl mPlayer;

    @Override
    public void setMediaPlayer(MediaController.MediaPlayerControl player) {
        super.setMediaPlayer(player);
        mPlayer = player;
    }

    public MyMeidaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public MyMeidaController(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected View makeControllerView() {
        LayoutInflater inflate = (LayoutInflater) mContext.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view =  inflate.inflate(R.layout.view_my_media_controller,null);
        mProgress = (ProgressBar)view.findViewById(R.id.pb_video);
        // A scale of 1000 lets progress be set in thousandths of the duration.
        mProgress.setMax(1000);
        return view;
    }

    @Override
    public void show() {
        super.show();
        post(mShowProgress);
    }


    private final Runnable mShowProgress = new Runnable() {

        @Override
        public void run() {
            int pos = setProgress();
            if (mPlayer.isPlaying()) {
                // The delay lines the next update up with the next whole second of playback: at
                // position 4300 ms it waits 700 ms.
                postDelayed(mShowProgress, 1000 - (pos % 1000));
            }
        }
    };

    private int setProgress(){
        if (mPlayer == null){
            return 0;
        }
        int position = mPlayer.getCurrentPosition();
        int duration = mPlayer.getDuration();
        if (mProgress != null){
            if (duration > 0){
                // Computed in long so that 1000 * position cannot overflow int; 90000 ms of 360000
                // ms gives 250.
                long pos = 1000L * position / duration;
                mProgress.setProgress((int)pos);
            }
            int percent = mPlayer.getBufferPercentage();
            // The buffer percentage, 0 to 100, is scaled to the bar's 0 to 1000 range, so 40
            // becomes 400.
            mProgress.setSecondaryProgress(percent * 10);
        }
        return position;
    }

}
