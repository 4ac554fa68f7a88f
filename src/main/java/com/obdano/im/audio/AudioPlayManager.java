/*
 * Plays voice messages through one shared MediaPlayer owned by a lazily created singleton.
 * startPlay always calls stopPlay first, so the old player is stopped and released before the new
 * one is prepared asynchronously. Completion or an error releases the player again through
 * stopPlay, which also clears the URL that isPlaying compares against.
 */
package com.obdano.im.audio;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

/**
 * Plays one voice message at a time with MediaPlayer; starting another stops the current one.
 */
public class AudioPlayManager {
    private static final String TAG = "AudioPlayManager";

    private static AudioPlayManager instance;

    public static AudioPlayManager getInstance() {
        synchronized (AudioPlayManager.class) {
            if (instance == null) {
                instance = new AudioPlayManager();
            }
            return instance;
        }
    }

    private MediaPlayer mediaPlayer;
    private String playingUrl;

    private AudioPlayManager() {
    }

    /**
     * Plays a local path or a URL.
     */
    public void startPlay(String url) {
        // Releasing the previous player here keeps at most one MediaPlayer alive.
        stopPlay();
        MediaPlayer player = new MediaPlayer();
        try {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setDataSource(url);
            // Playback begins only once asynchronous preparation has finished.
            player.setOnPreparedListener(MediaPlayer::start);
            player.setOnCompletionListener(mp -> stopPlay());
            player.setOnErrorListener((mp, what, extra) -> {
                stopPlay();
                // Returning true marks the error as handled, so the completion listener is not
                // called as well.
                return true;
            });
            player.prepareAsync();
        } catch (Exception e) {
            Log.w(TAG, "startPlay " + url, e);
            player.release();
            return;
        }
        // These fields are set only after prepareAsync succeeds. A failed setup leaves the manager
        // idle because stopPlay has already cleared them.
        mediaPlayer = player;
        playingUrl = url;
    }

    public void stopPlay() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                // not started yet
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        playingUrl = null;
    }

    public boolean isPlaying(String url) {
        return mediaPlayer != null && url != null && url.equals(playingUrl);
    }
}
