package com.teltaria.framework.common.upload;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

/**
 * Progress and outcome of an UploadTask, called on the thread the uploader reports on.
 */
public interface UploadCallback {

    /**
     * percent runs from 0 to 1.
     */
    void onProgress(UploadTask task, double percent);

    /**
     * key is the remote name; response is the upload server's JSON answer.
     */
    void onComplete(UploadTask task, String key, ResponseInfo info, JSONObject response);

    void onPause(UploadTask task);

    void onError(UploadTask task, String message);

    void onCanceled(UploadTask task);
}
