/*
 * Dialog pinned to the screen bottom, with no title and a transparent window.
 */
package com.teltaria.framework.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * 从底部弹出、铺满宽度的对话框，内容由调用方 setContentView。
 */
public class BottomDialog extends Dialog {

    public BottomDialog(Context context) {
        super(context);
        // Runs in the constructor so it comes before any setContentView, as requestWindowFeature
        // requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setGravity(Gravity.BOTTOM);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // Only this int overload widens the window; callers passing a View must set the layout
        // themselves, as ShareDialog does.
        super.setContentView(layoutResID);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
}
