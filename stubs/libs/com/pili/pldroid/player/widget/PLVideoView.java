/*
 * Stand-in for PLDroidPlayer's com.pili.pldroid.player.widget.PLVideoView, the Qiniu video view
 * (no registry serves PLDroidPlayer, and no decoder or renderer can be had here).
 *
 * A FrameLayout holding an empty SurfaceView that keeps the player's state and nothing more:
 * - setVideoPath opens the video as the real view does: it shows the buffering indicator and
 *   reports onPrepared(0) on the main looper (a later setVideoPath or stopPlayback cancels it).
 *   Nothing is decoded, so the duration stays 0 (unknown) and no info, error or completion
 *   events are reported.
 * - start/pause/stopPlayback switch the playing state; seekTo sets the position, which does not
 *   advance on its own.
 */
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;

public class PLVideoView extends FrameLayout {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private SurfaceView surfaceView;
    private PLOnPreparedListener onPreparedListener;
    private PLOnErrorListener onErrorListener;
    private PLOnInfoListener onInfoListener;
    private PLOnCompletionListener onCompletionListener;
    private View bufferingIndicator;
    private int displayAspectRatio;
    private String videoPath;
    /** Counts opened videos, so that a pending prepare of an older one is dropped. */
    private int openCount;
    private boolean playing;
    private long position;

    public PLVideoView(Context context) {
        super(context);
        init(context);
    }

    public PLVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PLVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public SurfaceView getSurfaceView() {
        return surfaceView;
    }

    public void setOnPreparedListener(PLOnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnErrorListener(PLOnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(PLOnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnCompletionListener(PLOnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setBufferingIndicator(View view) {
        bufferingIndicator = view;
    }

    public void setDisplayAspectRatio(int ratio) {
        displayAspectRatio = ratio;
    }

    public void setVideoPath(String path) {
        videoPath = path;
        playing = false;
        position = 0;
        final int opened = ++openCount;
        showBufferingIndicator(true);
        mainHandler.post(() -> {
            if (opened != openCount) {
                return;
            }
            showBufferingIndicator(false);
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(0);
            }
        });
    }

    public void start() {
        if (videoPath != null) {
            playing = true;
        }
    }

    public void pause() {
        playing = false;
    }

    public void stopPlayback() {
        openCount++;
        videoPath = null;
        playing = false;
        position = 0;
    }

    public void seekTo(long msec) {
        position = Math.max(0, msec);
    }

    public long getDuration() {
        return 0;
    }

    public long getCurrentPosition() {
        return position;
    }

    public boolean isPlaying() {
        return playing;
    }

    private void showBufferingIndicator(boolean show) {
        if (bufferingIndicator != null) {
            bufferingIndicator.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
