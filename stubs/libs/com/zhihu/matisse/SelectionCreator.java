/*
 * Stand-in for Zhihu Matisse's com.zhihu.matisse.SelectionCreator, the picker's option builder.
 * The display options (counting, capture, originals, orientation, image engine) have no picker
 * screen to apply to and are accepted as they are; maxSelectable caps the handed-back pick.
 * forResult answers from the queue described in Matisse.
 */
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.zhihu.matisse.engine.impl.FrescoEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds picker options, but keeps only maxSelectable. Unlike the real Matisse builder, which opens
 * the picker screen, forResult starts no activity: it takes the oldest queued pick when it is
 * called and posts the answer to the main looper. It drops that answer if the activity is
 * finishing or destroyed by then.
 */
public final class SelectionCreator {

    private final Activity activity;
    private int maxSelectable = 1;

    SelectionCreator(Activity activity) {
        this.activity = activity;
    }

    public SelectionCreator showSingleMediaType(boolean showSingleMediaType) {
        return this;
    }

    public SelectionCreator countable(boolean countable) {
        return this;
    }

    public SelectionCreator capture(boolean enable) {
        return this;
    }

    public SelectionCreator captureStrategy(CaptureStrategy captureStrategy) {
        return this;
    }

    public SelectionCreator originalEnable(boolean enable) {
        return this;
    }

    public SelectionCreator maxSelectable(int maxSelectable) {
        if (maxSelectable < 1) {
            throw new IllegalArgumentException("maxSelectable must be greater than or equal to one");
        }
        this.maxSelectable = maxSelectable;
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        return this;
    }

    public SelectionCreator imageEngine(FrescoEngine imageEngine) {
        return this;
    }

    public void forResult(final int requestCode) {
        List<String> selection = Matisse.pollSelection();
        final int resultCode;
        final Intent data;
        if (selection == null) {
            resultCode = Activity.RESULT_CANCELED;
            data = null;
        } else {
            ArrayList<String> paths = new ArrayList<>(selection.subList(0, Math.min(maxSelectable, selection.size())));
            resultCode = Activity.RESULT_OK;
            data = new Intent().putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, paths);
        }
        new Handler(Looper.getMainLooper()).post(() -> deliverResult(requestCode, resultCode, data));
    }

    /**
     * Activity.onActivityResult is protected; it is reached by reflection so the activity's own
     * override (and what it forwards to) receives the answer.
     */
    private void deliverResult(int requestCode, int resultCode, Intent data) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        try {
            Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            onActivityResult.setAccessible(true);
            onActivityResult.invoke(activity, requestCode, resultCode, data);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
