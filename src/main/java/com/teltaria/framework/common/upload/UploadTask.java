/*
 * Drives one upload of a local file to object storage through the SDK's UploadManager. The caller
 * configures the task through chained setters, then calls start(). start() checks the file and a
 * size limit for the upload type, then either asks the backend for a token and remote key or
 * reuses ones already set, and finally hands the file to the manager. Progress, completion, error,
 * pause and cancel are reported to up to two callbacks, with the queue callback always notified
 * before the task callback. pause() and cancel() only raise flags. The SDK reads those flags
 * through a cancellation signal, and the completion handler turns the outcome into a status.
 * Upload progress records are kept under the uploadTemp cache folder so that an interrupted upload
 * can resume.
 */
package com.teltaria.framework.common.upload;

import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.collection.ArrayMap;

import com.teltaria.framework.common.ContextProvider;
import com.teltaria.framework.common.MD5Util;
import com.teltaria.framework.net.ApiSubscriber;
import com.teltaria.framework.net.AppNetworkManager;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.KeyGenerator;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.qiniu.android.storage.persistent.FileRecorder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class UploadTask {

    private static final String TAG = UploadTask.class.getSimpleName();

    /**
     * Negative codes mark error and cancel. isBegun treats WAITING and PROGRESS as active.
     */
    public static final int STATUS_PAUSED = 0;
    public static final int STATUS_WAITING = 1;
    public static final int STATUS_PROGRESS = 2;
    public static final int STATUS_COMPLETED = 3;
    public static final int STATUS_ERROR = -2;
    public static final int STATUS_CANCELED = -1;

    public static final int UPLOAD_TYPE_VIDEO = 0;
    public static final int UPLOAD_TYPE_IMAGE = 1;
    public static final int UPLOAD_TYPE_AUDIO = 2;
    public static final int UPLOAD_TYPE_FILE = 3;
    /**
     * A type other than VIDEO, IMAGE, AUDIO or FILE, including this one, sends no "type" entry in
     * the token request.
     */
    public static final int UPLOAD_TYPE_MOBILE_UPLOAD = 5;

    /**
     * In milliseconds, the same unit loadVideoInfo stores in duration: 180 * 1000 = 180000 ms,
     * which is three minutes.
     */
    public static final long MAX_VIDEO_DURATION = 180 * 1000;
    /**
     * 300 * 1024 * 1024 = 314572800 bytes. start() rejects lengths greater than or equal to this,
     * so a file of exactly 300 MiB is refused.
     */
    public static final long VIDEO_MAX_UPLOAD_SIZE = 300 * 1024 * 1024;

    /**
     * 50 * 1024 * 1024 = 52428800 bytes. This is checked in start() only for UPLOAD_TYPE_IMAGE.
     */
    public static final long IMAGE_MAX_UPLOAD_SIZE = 50 * 1024 * 1024;
    private static final String UPLOAD_TEMP_PATH =
            ContextProvider.get().getExternalCacheDir() + File.separator + "uploadTemp";

    private String title;
    private String path;
    private String md5;
    private long duration;
    private String coverUrl;

    private String mediaType;
    private int categoryId;
    private String token;
    private String remoteName;

    private double percentage;
    private int status;

    /**
     * Volatile because pause() and cancel() write these flags on the caller's thread, while the
     * cancellation signal reads them from whichever thread polls it during the upload.
     */
    private volatile boolean paused;
    private volatile boolean canceled;

    private UploadManager mUploadManager;

    private UploadCallback callback;
    /**
     * Set by a package-level queue. It is notified before callback on every event.
     */
    private UploadCallback queueCallback;

    private int uploadType = UPLOAD_TYPE_VIDEO;

    /**
     * A new task is paused until start() is called. An IOException while setting up the recorder
     * is printed, and the task then uploads without resume records.
     */
    public UploadTask() {
        status = STATUS_PAUSED;
        paused = true;
        canceled = false;

        try {
            initUploadManager();
        } catch (IOException e) {
            e.printStackTrace();
            mUploadManager = new UploadManager(QiNiuUploader.applyUploadHost(new Configuration.Builder()).build());
        }
    }

    /**
     * Builds a manager whose progress records are stored in UPLOAD_TEMP_PATH. Each record key
     * joins the remote key and the reversed absolute path, for example "upload_1.mp4" and
     * "/a/b.mp4" give "upload_1.mp4_._4pm.b/a/". Uploading the same file under the same key
     * therefore finds its earlier record.
     */
    private void initUploadManager() throws IOException {
        FileRecorder recorder = new FileRecorder(UPLOAD_TEMP_PATH);
        KeyGenerator keyGen = (key, file) -> key + "_._" + new StringBuffer(file.getAbsolutePath()).reverse();

        Configuration config = QiNiuUploader.applyUploadHost(new Configuration.Builder()
                .recorder(recorder, keyGen))
                .build();

        mUploadManager = new UploadManager(config);
    }

    public boolean isBegun() {
        return status == STATUS_WAITING || status == STATUS_PROGRESS;
    }

    /**
     * Sets duration in milliseconds from the file's metadata. If the file is missing, the value is
     * non-numeric, or extraction throws, duration keeps its previous value, which is 0 by default.
     */
    private void loadVideoInfo() {
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            mediaMetadataRetriever.setDataSource(ContextProvider.get(), Uri.fromFile(file));
            // 视频播放时长
            String mduration = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (mduration != null && TextUtils.isDigitsOnly(mduration)) {
                duration = Long.parseLong(mduration);
            }
        } catch (RuntimeException ignored) {
        } finally {
            // 将MediaMetadataRetriever释放
            try {
                mediaMetadataRetriever.release();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Returns a sampled fingerprint, not an MD5 of the whole file. It hashes the first 4096 bytes,
     * the last 4096 bytes and the decimal length. For a 10000-byte file, that is bytes 0 to 4095,
     * bytes 5904 to 9999 and "10000". Files under 8192 bytes or missing files give "". An
     * IOException gives "".
     */
    public static String generateFileMD5(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            return "";
        }
        if (file.length() < 8192) {
            return "";
        }

        RandomAccessFile accessFile = null;
        String md5File = "";
        byte[] bytesBigStart;
        try {
            byte[] bytesSmallStart;
            bytesBigStart = new byte[8192];
            accessFile = new RandomAccessFile(file, "r");
            bytesSmallStart = new byte[4096];
            accessFile.seek(0);
            accessFile.read(bytesSmallStart);
            System.arraycopy(bytesSmallStart, 0, bytesBigStart, 0, 4096);
            accessFile.seek(file.length() - 4096);
            accessFile.read(bytesSmallStart);
            System.arraycopy(bytesSmallStart, 0, bytesBigStart, 4096, 4096);
            // The sampled bytes pass through a String built with the default charset before
            // hashing, so the digest depends on that decoding.
            md5File = MD5Util.md5(new String(bytesBigStart) + file.length());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (accessFile != null) {
                    accessFile.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return md5File;
    }

    /**
     * Clears both flags first, so a paused or canceled task can be started again. Each validation
     * failure is reported through execErrorCallback and leaves status unchanged.
     */
    public void start() {
        paused = false;
        canceled = false;

        if (TextUtils.isEmpty(path)) {
            execErrorCallback("文件路径为空");
            return;
        }

        File uploadFile = new File(path);

        if (!uploadFile.exists()) {
            execErrorCallback("上传文件不存在：" + uploadFile.getPath());
            return;
        }
        if (!uploadFile.isFile()) {
            execErrorCallback("上传路径不是文件：" + uploadFile.getPath());
            return;
        }
        if (uploadType == UPLOAD_TYPE_VIDEO) {
            // For video, the duration is read before the size check, so it is filled in even when
            // the file is then rejected. Only VIDEO and IMAGE have size limits.
            loadVideoInfo();
            if (uploadFile.length() >= (VIDEO_MAX_UPLOAD_SIZE)) {
                execErrorCallback("上传文件大小超过限制(300MB)");
                return;
            }
        } else {
            if (uploadType == UPLOAD_TYPE_IMAGE) {
                if (uploadFile.length() >= (IMAGE_MAX_UPLOAD_SIZE)) {
                    execErrorCallback("上传文件大小超过限制(50MB)");
                    return;
                }
            }
        }

        // A remote name and token kept from an earlier run are reused, which keeps the resume
        // record key stable. If either one is missing, a new pair is requested.
        if (TextUtils.isEmpty(remoteName) || TextUtils.isEmpty(token)) {
            execGetUploadToken(uploadFile);
        } else {
            execVideoUpload();
        }
    }

    /**
     * 获取上传token
     */
    private void execGetUploadToken(File uploadFile) {
        // The request body has the shape {"token":[{"type":..., "filename":...}]}: a list holding
        // one map.
        List<Map<String, String>> list = new ArrayList<>();
        Map<String, String> map = new ArrayMap<>();
        Map<String, Object> nameList = new ArrayMap<>();
        if (uploadType == UPLOAD_TYPE_VIDEO) {
            map.put("type", "VIDEO");
        } else if (uploadType == UPLOAD_TYPE_IMAGE) {
            map.put("type", "IMAGE");
        } else if (uploadType == UPLOAD_TYPE_AUDIO) {
            map.put("type", "AUDIO");
        } else if (uploadType == UPLOAD_TYPE_FILE) {
            map.put("type", "FILE");
        }
        // The suffix keeps its dot, for example "/sdcard/a.mp4" gives ".mp4". A path with no dot
        // gives an empty suffix.
        int suffixIndex = uploadFile.getPath().lastIndexOf(".");
        String suffix = "";
        if (suffixIndex >= 0) {
            suffix = uploadFile.getPath().substring(suffixIndex);
        }

        // The remote key has the form "upload_<current millis><suffix>", for example
        // "upload_123.mp4". A new key is built on every token request.
        String remoteFilename = "upload_" + System.currentTimeMillis() + suffix;
        map.put("filename", remoteFilename);
        list.add(map);
        nameList.put("token", list);
        // The request runs on the io scheduler and its results arrive on the main thread, so
        // execVideoUpload is started from there on this path.
        AppNetworkManager.getInstance().getCommonApi().getUploadToken(nameList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<JSONObject>() {
                    @Override
                    public void onNext(JSONObject jsonObject) {
                        super.onNext(jsonObject);
                        JSONArray uploadTokens = jsonObject.optJSONArray("token");
                        // The remote key is the filename sent in the request. The first token in
                        // the response array is used.
                        remoteName = remoteFilename;
                        token = uploadTokens.optString(0);
                        Log.v("uploaddev", "token received");
                        execVideoUpload();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        execErrorCallback(getErrorMessage(t));
                    }
                });
    }

    /**
     * 执行上传任务
     */
    private void execVideoUpload() {
        Map<String, String> params = new HashMap<>();

        // Checks the outcome in a fixed order: success, network failure, server error,
        // cancellation, then any other status code. A cancellation with neither flag set notifies
        // no one and leaves the status as it was.
        UpCompletionHandler completionHandler = (key, info, response) -> {
            Log.d(TAG, "key: " + key);
            Log.d(TAG, "responseInfo: " + info.toString());
            if (response != null) {
                Log.d(TAG, "response: " + response.toString());
            }
            if (info.isOK()) {
                setStatus(STATUS_COMPLETED);
                if (queueCallback != null) {
                    queueCallback.onComplete(this, key, info, response);
                }
                if (callback != null) {
                    callback.onComplete(this, key, info, response);
                }
            } else if (info.isNetworkBroken()) {
                setStatus(STATUS_ERROR);
                execErrorCallback("网络异常");
            } else if (info.isServerError()) {
                setStatus(STATUS_ERROR);
                execErrorCallback("server error");
            } else if (info.isCancelled()) {
                // When both pause() and cancel() were called, pause takes precedence and the task
                // ends as PAUSED.
                if (paused) {
                    setStatus(STATUS_PAUSED);
                    if (queueCallback != null) {
                        queueCallback.onPause(this);
                    }
                    if (callback != null) {
                        callback.onPause(this);
                    }
                } else if (canceled) {
                    setStatus(STATUS_CANCELED);
                    if (queueCallback != null) {
                        queueCallback.onCanceled(this);
                    }
                    if (callback != null) {
                        callback.onCanceled(this);
                    }
                }
            } else {
                setStatus(STATUS_ERROR);
                execErrorCallback("未知错误(" + info.statusCode + ")");
            }
        };

        // Each progress report stores the fraction and moves the status to PROGRESS before
        // notifying the callbacks.
        UpProgressHandler periodicHandler = new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                percentage = percent;
                setStatus(STATUS_PROGRESS);
                if (queueCallback != null) {
                    queueCallback.onProgress(UploadTask.this, percentage);
                }
                if (callback != null) {
                    callback.onProgress(UploadTask.this, percentage);
                }
            }
        };

        // Becomes true as soon as pause() or cancel() raises its flag. The SDK then ends the
        // upload through the completion handler with a cancelled result.
        UpCancellationSignal cancellationSignal = new UpCancellationSignal() {
            @Override
            public boolean isCancelled() {
                return paused || canceled;
            }
        };

        UploadOptions options = new UploadOptions(params, null, false,
                periodicHandler, cancellationSignal);

        // Uploads the file at path under remoteName, authorized by token.
        mUploadManager.put(getPath(), remoteName, token, completionHandler, options);
    }

    /**
     * Only notifies the callbacks. Callers that need STATUS_ERROR set it themselves beforehand.
     */
    private void execErrorCallback(String msg) {
        if (queueCallback != null) {
            queueCallback.onError(this, msg);
        }
        if (callback != null) {
            callback.onError(this, msg);
        }
    }

    /**
     * Only raises the flag. The status changes later, when the running upload reports
     * cancellation. Before start(), the flag is cleared again by start().
     */
    public void cancel() {
        canceled = true;
    }

    /**
     * Like cancel(), this takes effect only through the cancellation signal of a running upload.
     */
    public void pause() {
        paused = true;
    }

    public UploadTask setTitle(String title) {
        this.title = title;
        return this;
    }

    public UploadTask setPath(String path) {
        this.path = path;
        return this;
    }

    public UploadTask setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
        return this;
    }

    public UploadTask setMediaType(String mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public UploadTask setCategoryId(int categoryId) {
        this.categoryId = categoryId;
        return this;
    }

    public UploadTask setVideoUploadCallback(UploadCallback uploadCallback) {
        this.callback = uploadCallback;
        return this;
    }

    UploadTask setQueueCallback(UploadCallback queueCallback) {
        this.queueCallback = queueCallback;
        return this;
    }

    UploadTask setStatus(int status) {
        this.status = status;
        return this;
    }

    public UploadTask setMD5(String md5) {
        this.md5 = md5;
        return this;
    }

    /**
     * Setting both the token and the remote name lets start() skip the token request.
     */
    UploadTask setToken(String token) {
        this.token = token;
        return this;
    }

    UploadTask setRemoteName(String remoteName) {
        this.remoteName = remoteName;
        return this;
    }

    UploadTask setPercentage(double percentage) {
        this.percentage = percentage;
        return this;
    }

    public int getUploadType() {
        return uploadType;
    }

    public void setUploadType(int uploadType) {
        this.uploadType = uploadType;
    }

    public String getTitle() {
        return title;
    }

    public String getPath() {
        return path;
    }

    public String getMD5() {
        return md5;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getStatus() {
        return status;
    }

    /**
     * In milliseconds. It stays 0 until loadVideoInfo has read a numeric duration.
     */
    public long getVideoDuration() {
        return duration;
    }

    public double getPercentage() {
        return percentage;
    }

    public String getMediaType() {
        return mediaType;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getToken() {
        return token;
    }

    public String getRemoteName() {
        return remoteName;
    }

    public boolean isCanceled() {
        return canceled;
    }

    /**
     * Uses the label VideoUploadTask whatever the upload type is.
     */
    @Override
    public String toString() {
        return "VideoUploadTask{" + "title='" + title + '\'' + ", path='" + path + '\'' + ", md5='" + md5 + '\''
                + ", duration=" + duration + ", coverUrl='" + coverUrl + '\'' + ", mediaType='" + mediaType + '\''
                + ", categoryId=" + categoryId + ", token='" + token + '\'' + ", remoteName='" + remoteName + '\''
                + ", status=" + status + ", percentage=" + percentage + ", paused=" + paused + ", canceled=" + canceled
                + '}';
    }
}
