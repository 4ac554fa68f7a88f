/*
 * Stand-in for Zhihu Matisse's com.zhihu.matisse.Matisse, the picture/video picker (no registry
 * serves it). There is no gallery here, so the picker hands back the files it is given:
 *
 * - Matisse.queueSelection(paths...) queues one pick (a list of file paths). Each
 *   SelectionCreator.forResult(requestCode) takes the oldest queued pick, trimmed to
 *   maxSelectable, and answers right away: on the main looper it calls the activity's own
 *   onActivityResult(requestCode, RESULT_OK, data), where data carries the paths under
 *   EXTRA_RESULT_SELECTION_PATH (an ArrayList<String>) for obtainPathResult to read.
 * - With nothing queued, forResult answers onActivityResult(requestCode, RESULT_CANCELED, null),
 *   as the real picker does when the user backs out.
 *
 * No activity is started, so nothing has to be declared in the manifest.
 */
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.Set;

public final class Matisse {

    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";

    private static final Deque<List<String>> queuedSelections = new ArrayDeque<>();

    private final Activity activity;

    private Matisse(Activity activity) {
        this.activity = activity;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(activity);
    }

    /**
     * Queues the files the next forResult hands back, in this order.
     */
    public static void queueSelection(String... paths) {
        synchronized (queuedSelections) {
            queuedSelections.addLast(new ArrayList<>(Arrays.asList(paths)));
        }
    }

    /**
     * The oldest queued pick, or null when nothing is queued.
     */
    static List<String> pollSelection() {
        synchronized (queuedSelections) {
            return queuedSelections.pollFirst();
        }
    }

    /**
     * The picked file paths of a result, empty when data carries none.
     */
    public static List<String> obtainPathResult(Intent data) {
        ArrayList<String> paths = data == null ? null : data.getStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH);
        return paths == null ? new ArrayList<>() : paths;
    }
}
