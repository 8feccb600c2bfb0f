package com.lordatia.ishequ.utils;

import android.media.MediaPlayer;

/**
 * One MediaPlayer shared by a screen and its lists, so that only one voice clip plays at a time.
 */
public class VoiceUtils {
    private MediaPlayer mediaPlayer = new MediaPlayer();

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    /**
     * type 0: a file on the device, started at once; 1: a server address, started once it is buffered.
     */
    public void startPlay(String path, int type) {
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(path);
            if (type == 0) {
                mediaPlayer.prepare();
                mediaPlayer.start();
            } else {
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                    }
                });
                mediaPlayer.prepareAsync();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopPlay() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
    }

    public void release() {
        mediaPlayer.release();
    }
}
