/*
 * Stand-in for kcrason's com.kcrason.library.CommonMotionEventPopupWindow (no registry serves
 * it): a drop-down PopupWindow listing text options. Tapping an option reports its position and
 * text to the listener and dismisses the window; a touch outside dismisses it too.
 */
package com.kcrason.library;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

public class CommonMotionEventPopupWindow extends PopupWindow {

    public interface OnClickItemOptionsListener {
        void onClickItemOptions(int position, String option);
    }

    private final Context context;
    private final LinearLayout optionsLayout;
    private OnClickItemOptionsListener onClickItemOptionsListener;

    public CommonMotionEventPopupWindow(Context context) {
        super(context);
        this.context = context;
        optionsLayout = new LinearLayout(context);
        optionsLayout.setOrientation(LinearLayout.VERTICAL);
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(optionsLayout, new ScrollView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(scrollView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    /**
     * Replaces the listed options with these, in this order.
     */
    public CommonMotionEventPopupWindow showOptions(List<String> options) {
        optionsLayout.removeAllViews();
        int horizontalPadding = dp(16);
        int verticalPadding = dp(10);
        for (int i = 0; i < options.size(); i++) {
            final int position = i;
            final String option = options.get(i);
            TextView item = new TextView(context);
            item.setText(option);
            item.setTextColor(Color.BLACK);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            item.setGravity(Gravity.CENTER);
            item.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            item.setOnClickListener(v -> {
                if (onClickItemOptionsListener != null) {
                    onClickItemOptionsListener.onClickItemOptions(position, option);
                }
                dismiss();
            });
            optionsLayout.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return this;
    }

    public CommonMotionEventPopupWindow setOnClickItemOptionsListener(OnClickItemOptionsListener listener) {
        onClickItemOptionsListener = listener;
        return this;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }
}
