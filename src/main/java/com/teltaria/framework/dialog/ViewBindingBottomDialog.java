/*
 * Shows a dialog whose content is a view binding inflated from the subclass's binding type, pinned
 * to the bottom of the screen at full width. onCreate resolves the binding class, calls its static
 * inflate(LayoutInflater) by reflection, sets the root as content and then styles the window.
 * Subclasses read the binding through getViewBinding after calling super.onCreate.
 */
package com.teltaria.framework.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.teltaria.framework.activity.SimpleViewBindingActivity;

/**
 * 从底部弹出、铺满宽度的对话框，内容是 VB。getViewBinding() 在 super.onCreate 之后可用。
 */
public abstract class ViewBindingBottomDialog<VB extends ViewBinding> extends android.app.Dialog {

    /**
     * Null until onCreate has inflated it, so getViewBinding returns null before the dialog is
     * first created.
     */
    private VB binding;

    public ViewBindingBottomDialog(@NonNull Context context) {
        super(context);
    }

    public ViewBindingBottomDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ViewBindingBottomDialog(@NonNull Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @NonNull
    public VB getViewBinding() {
        return binding;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature is requested before setContentView below, because Android rejects
        // window features requested once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Class<VB> cls = SimpleViewBindingActivity.findBindingClass(getClass());
        try {
            binding = (VB) cls.getMethod("inflate", LayoutInflater.class).invoke(null, getLayoutInflater());
        } catch (Exception e) {
            throw new IllegalStateException("inflate " + cls.getName() + " failed", e);
        }
        setContentView(binding.getRoot());
        Window window = getWindow();
        if (window != null) {
            // Colour 0 is fully transparent, so only the binding's own background shows.
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
}
