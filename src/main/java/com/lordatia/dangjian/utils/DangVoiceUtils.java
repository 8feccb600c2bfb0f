/*
 * One MediaPlayer is reused for every address. startPlay resets it and prepares it asynchronously,
 * and prepared guards pause, resume and isPlaying until onPrepared fires. release frees the player
 * for good, and no method creates a new one, so the object is not usable after release.
 */
package com.lordatia.dangjian.utils;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays one audio address with a MediaPlayer: playback starts as soon as it is prepared.
 */
public class DangVoiceUtils {

    private MediaPlayer mediaPlayer = new MediaPlayer();
    private boolean prepared = false;

    public void startPlay(String url) {
        try {
            // Cleared first, so that pause and resume called while the new address is preparing
            // are ignored rather than reaching a player that is not ready.
            prepared = false;
            // reset returns the player to its idle state, so setDataSource is accepted even after
            // an earlier track.
            mediaPlayer.reset();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(url);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    prepared = true;
                    mp.start();
                }
            });
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public boolean isPlaying() {
        return prepared && mediaPlayer.isPlaying();
    }

    public void pause() {
        if (prepared)
            mediaPlayer.pause();
    }

    /**
     * Continues where pause stopped; does nothing before the audio is prepared.
     */
    public void resume() {
        if (prepared)
            mediaPlayer.start();
    }

    public void release() {
        prepared = false;
        mediaPlayer.release();
    }
}
