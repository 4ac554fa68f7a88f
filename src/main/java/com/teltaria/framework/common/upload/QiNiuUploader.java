package com.teltaria.framework.common.upload;

import android.text.TextUtils;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Creates, starts and cancels the signed-in user's upload tasks. Tasks belong to the uid given to
 * init(); a different uid cancels the previous user's unfinished tasks.
 * <p>
 * The upload host is the system property {@value #UPLOAD_HOST_PROPERTY} (e.g. "127.0.0.1:8080").
 * When it is set, uploads go there over plain HTTP; unset, the Qiniu SDK finds its own hosts.
 */
public class QiNiuUploader {

    public static final String UPLOAD_HOST_PROPERTY = "leaguefamily.uploadHost";

    private static QiNiuUploader instance;
    private static String uid = "";

    private final List<UploadTask> tasks = new ArrayList<>();

    /**
     * Removes a task once it has finished, failed or been cancelled.
     */
    private final UploadCallback queueCallback = new UploadCallback() {
        @Override
        public void onProgress(UploadTask task, double percent) {
        }

        @Override
        public void onComplete(UploadTask task, String key, ResponseInfo info, JSONObject response) {
            removeTask(task);
        }

        @Override
        public void onPause(UploadTask task) {
        }

        @Override
        public void onError(UploadTask task, String message) {
            task.setStatus(UploadTask.STATUS_ERROR);
            removeTask(task);
        }

        @Override
        public void onCanceled(UploadTask task) {
            removeTask(task);
        }
    };

    public static synchronized void init(String uid) {
        String newUid = uid == null ? "" : uid;
        if (instance != null && !TextUtils.equals(QiNiuUploader.uid, newUid)) {
            instance.cancelAll();
        }
        QiNiuUploader.uid = newUid;
        getImpl();
    }

    public static synchronized QiNiuUploader getImpl() {
        if (instance == null) {
            instance = new QiNiuUploader();
        }
        return instance;
    }

    private QiNiuUploader() {
    }

    public UploadTask createUploadTask(String path) {
        UploadTask task = new UploadTask();
        task.setPath(path);
        task.setQueueCallback(queueCallback);
        return task;
    }

    /**
     * Queues the task as waiting and starts it.
     */
    public void start(UploadTask task) {
        synchronized (tasks) {
            if (!tasks.contains(task)) {
                tasks.add(task);
            }
        }
        task.setStatus(UploadTask.STATUS_WAITING);
        task.start();
    }

    /**
     * Stops the task (the transfer ends at the SDK's next check) and forgets it.
     */
    public void cancel(UploadTask task) {
        if (task == null) {
            return;
        }
        task.cancel();
        removeTask(task);
    }

    private void cancelAll() {
        List<UploadTask> running;
        synchronized (tasks) {
            running = new ArrayList<>(tasks);
            tasks.clear();
        }
        for (UploadTask task : running) {
            task.cancel();
        }
    }

    private void removeTask(UploadTask task) {
        synchronized (tasks) {
            tasks.remove(task);
        }
    }

    /**
     * Points the SDK at the configured upload host, over plain HTTP, when one is set; otherwise
     * leaves the builder as it is. UploadTask passes its Configuration.Builder through here.
     */
    static Configuration.Builder applyUploadHost(Configuration.Builder builder) {
        String host = System.getProperty(UPLOAD_HOST_PROPERTY);
        if (TextUtils.isEmpty(host)) {
            return builder;
        }
        return builder.zone(new FixedZone(new String[]{host})).useHttps(false);
    }
}
