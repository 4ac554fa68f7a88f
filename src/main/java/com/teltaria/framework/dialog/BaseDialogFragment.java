/*
 * Base dialog fragment adding a toast helper.
 */
package com.teltaria.framework.dialog;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

/**
 * DialogFragment 基类。
 */
public class BaseDialogFragment extends DialogFragment {

    public void showToast(String msg) {
        // Skips empty messages and a detached fragment, where getContext returns null.
        if (TextUtils.isEmpty(msg) || getContext() == null) {
            return;
        }
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
