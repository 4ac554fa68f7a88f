package com.teltaria.framework.common;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * An Observer that only starts a stream: values are dropped and errors are logged.
 */
public class SimpleSubscriber<T> implements Observer<T> {

    private static final String TAG = "SimpleSubscriber";

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        Log.w(TAG, "onError: " + e);
    }

    @Override
    public void onComplete() {
    }
}
