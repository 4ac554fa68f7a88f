package com.teltaria.framework.net;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.JsonParseException;
import com.teltaria.framework.common.ContextProvider;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * Observer for API calls. Override what you need; by default an error is logged and its message
 * is toasted.
 */
public class ApiSubscriber<T> implements Observer<T> {

    private static final String TAG = "ApiSubscriber";

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
    }

    /**
     * Logs the error and toasts getErrorMessage(e) on the main thread.
     */
    @Override
    public void onError(Throwable e) {
        Log.w(TAG, "onError: " + e, e);
        String message = getErrorMessage(e);
        new Handler(Looper.getMainLooper()).post(() ->
                Toast.makeText(ContextProvider.get(), message, Toast.LENGTH_SHORT).show());
    }

    @Override
    public void onComplete() {
    }

    /**
     * A text for the user: the server's message for an ApiException, a short network-failure text
     * when the server could not be reached.
     */
    public String getErrorMessage(Throwable e) {
        if (e == null) {
            return "未知错误";
        }
        if (e instanceof ApiException) {
            String message = e.getMessage();
            return TextUtils.isEmpty(message) ? "请求失败(" + ((ApiException) e).code + ")" : message;
        }
        if (e instanceof IOException) {
            return "网络连接失败，请检查网络";
        }
        if (e instanceof HttpException) {
            return "网络请求失败(" + ((HttpException) e).code() + ")";
        }
        if (e instanceof JsonParseException || e instanceof JSONException) {
            return "数据解析失败";
        }
        String message = e.getMessage();
        return TextUtils.isEmpty(message) ? "未知错误" : message;
    }
}
