package com.obdano.im.audio;

import android.net.Uri;

/**
 * Callbacks of AudioRecordManager, all on the main thread.
 */
public interface IAudioRecordListener {
    void onStartRecord();

    /**
     * Show the recording tip.
     */
    void initTipView();

    /**
     * Seconds left before the recording stops by itself.
     */
    void setTimeoutTipView(int counter);

    void setRecordingTipView();

    void setAudioShortTipView();

    /**
     * Releasing now would cancel the recording.
     */
    void setCancelTipView();

    void destroyTipView();

    /**
     * A finished recording: its file and length in seconds.
     */
    void onFinish(Uri audioPath, int duration);

    /**
     * Input level, 0 to 8.
     */
    void onAudioDBChanged(int db);
}
