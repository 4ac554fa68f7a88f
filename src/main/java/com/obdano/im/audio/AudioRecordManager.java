/*
 * Records one voice message at a time to a new file in an external cache folder and reports
 * progress to a single listener on the main thread. startRecord configures and starts the
 * recorder. A ticker posted every 150 ms then reports the input level and the countdown near the
 * end, and stops the recording at the limit. continueRecord and willCancelRecord flip a flag that
 * stopRecord reads to decide between deleting the file and passing it, with its rounded length, to
 * onFinish. A new recording can start only after stopRecord or a failed start has cleared the
 * recorder.
 */
package com.obdano.im.audio;

import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.teltaria.framework.common.ZhanqiStorageManager;

import java.io.File;

/**
 * Records voice messages with MediaRecorder (AAC in ADTS) into the cache folder "voice". A
 * recording shorter than a second is dropped, one marked with willCancelRecord is dropped on
 * release, and one reaching the maximum length stops by itself.
 */
public class AudioRecordManager {
    private static final String TAG = "AudioRecordManager";

    /**
     * Recordings shorter than this are deleted and the short-recording tip is shown.
     */
    private static final long MIN_DURATION_MS = 1000;
    /**
     * Period of the tick that updates the level meter and countdown and checks the length limit.
     */
    private static final long TICK_MS = 150;
    /**
     * The timeout tip counts down over the last seconds.
     */
    private static final int TIMEOUT_TIP_SECONDS = 10;

    private static AudioRecordManager instance;

    public static AudioRecordManager getInstance() {
        synchronized (AudioRecordManager.class) {
            if (instance == null) {
                instance = new AudioRecordManager();
            }
            return instance;
        }
    }

    /**
     * Bound to the main looper, so the ticker and every listener call it makes run on the main
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private IAudioRecordListener listener;
    /**
     * Limit in seconds, used both by the ticker's auto-stop and by the clamp on the finished
     * length.
     */
    private int maxVoiceDuration = 60;

    private MediaRecorder recorder;
    private File audioFile;
    private long startTime;
    private boolean willCancel;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            // Guards against a tick that runs after the recorder was released.
            if (recorder == null) {
                return;
            }
            long elapsed = SystemClock.uptimeMillis() - startTime;
            if (elapsed >= maxVoiceDuration * 1000L) {
                stopRecord();
                return;
            }
            if (listener != null) {
                // Example: an amplitude of 16000 gives 144000 / 32768 = 4, and the peak 32767
                // gives 8. The level stays 0 if the recorder throws.
                int level = 0;
                try {
                    // getMaxAmplitude is 0..32767; spread it over the 9 levels.
                    level = Math.min(8, recorder.getMaxAmplitude() * 9 / 32768);
                } catch (RuntimeException e) {
                    Log.w(TAG, "getMaxAmplitude", e);
                }
                listener.onAudioDBChanged(level);
                // Rounds the remaining time up to whole seconds. With a 60 s limit and 50500 ms
                // elapsed, (60000 - 50500 + 999) / 1000 = 10, so the tip appears; at 49999 ms the
                // result is 11 and the tip stays hidden.
                int left = (int) ((maxVoiceDuration * 1000L - elapsed + 999) / 1000);
                // While the cancel tip is showing, the countdown does not replace it.
                if (!willCancel && left <= TIMEOUT_TIP_SECONDS) {
                    listener.setTimeoutTipView(left);
                }
            }
            handler.postDelayed(this, TICK_MS);
        }
    };

    private AudioRecordManager() {
    }

    public void setMaxVoiceDuration(int seconds) {
        this.maxVoiceDuration = seconds;
    }

    public void setAudioRecordListener(IAudioRecordListener listener) {
        this.listener = listener;
    }

    public void startRecord() {
        // Ignored while a recording runs, so a second press opens no other recorder or file.
        if (recorder != null) {
            return;
        }
        File dir = ZhanqiStorageManager.fetchExtCacheDirectory("voice");
        // The timestamp in the name gives each recording its own file.
        audioFile = new File(dir, "voice_" + System.currentTimeMillis() + ".aac");
        willCancel = false;
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setAudioChannels(1);
            recorder.setAudioSamplingRate(16000);
            recorder.setOutputFile(audioFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            Log.w(TAG, "startRecord", e);
            // On failure the recorder is released and the file removed, so the next startRecord
            // starts from a clean state.
            releaseRecorder();
            audioFile.delete();
            return;
        }
        // Timing starts after start() returns, so setup time does not count toward the length.
        startTime = SystemClock.uptimeMillis();
        if (listener != null) {
            listener.onStartRecord();
            listener.initTipView();
            listener.setRecordingTipView();
        }
        handler.postDelayed(ticker, TICK_MS);
    }

    /**
     * Back over the record button: releasing will send.
     */
    public void continueRecord() {
        if (recorder == null || !willCancel) {
            return;
        }
        willCancel = false;
        if (listener != null) {
            listener.setRecordingTipView();
        }
    }

    /**
     * Moved away from the record button: releasing will cancel.
     */
    public void willCancelRecord() {
        if (recorder == null || willCancel) {
            return;
        }
        willCancel = true;
        if (listener != null) {
            listener.setCancelTipView();
        }
    }

    public void stopRecord() {
        if (recorder == null) {
            return;
        }
        // The ticker is removed first so that it cannot tick against a released recorder.
        handler.removeCallbacks(ticker);
        long elapsed = SystemClock.uptimeMillis() - startTime;
        boolean stopped = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop() throws when nothing was recorded yet.
            stopped = false;
        }
        releaseRecorder();

        if (listener != null) {
            listener.destroyTipView();
        }
        // A cancelled recording is discarded without the short-recording tip, even when the ticker
        // stopped it at the limit.
        if (willCancel) {
            audioFile.delete();
            return;
        }
        // Example: 800 ms elapsed deletes the file and shows the short tip even if stop()
        // succeeded.
        if (!stopped || elapsed < MIN_DURATION_MS) {
            audioFile.delete();
            if (listener != null) {
                listener.setAudioShortTipView();
            }
            return;
        }
        // Rounds to the nearest second and clamps to 1..maxVoiceDuration. For example, 1499 ms
        // gives 1, 1500 ms gives 2, and a stop by the ticker at 60120 ms with a 60 s limit gives
        // 60.
        int duration = (int) Math.max(1, Math.min(maxVoiceDuration, (elapsed + 500) / 1000));
        if (listener != null) {
            listener.onFinish(Uri.fromFile(audioFile), duration);
        }
    }

    private void releaseRecorder() {
        if (recorder != null) {
            try {
                recorder.release();
            } catch (RuntimeException e) {
                Log.w(TAG, "release", e);
            }
            // Cleared even when release threw, so startRecord can run again.
            recorder = null;
        }
    }
}
