/*
 * Covers the content below with the theme's background and takes all taps, while a state field
 * records which page is shown. showLoading, showError and showNone each set the state, make the
 * view visible, switch the spinner and image on or off, and set the message; cancelLoading sets
 * the state to zero and hides the view. The one click listener acts only in the error state. It
 * switches to loading before calling the reloading listener, so further taps during a reload do
 * nothing.
 */
package com.teltaria.framework.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.IOException;

/**
 * A state page laid over (or in place of) content: a spinner while loading, a message with
 * tap-to-retry after an error, an empty-data notice, or nothing (cancelLoading hides the view).
 * Every show* call makes the view visible again.
 */
public class LoadingView extends FrameLayout {

    /**
     * 0, used by cancelLoading, matches none of these states.
     */
    private static final int STATE_LOADING = 1;
    private static final int STATE_ERROR = 2;
    private static final int STATE_NONE = 3;

    private ProgressBar progressBar;
    private ImageView ivState;
    private TextView tvMessage;

    private int state;
    private OnReloadingListener onReloadingListener;

    public LoadingView(Context context) {
        super(context);
        init();
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Applied only when XML or a style gave no background.
        if (getBackground() == null) {
            // Covers the content below with the theme's background colour.
            TypedArray a = getContext().obtainStyledAttributes(new int[]{android.R.attr.colorBackground});
            // Falls back to white when the theme does not define the attribute.
            setBackgroundColor(a.getColor(0, Color.WHITE));
            a.recycle();
        }
        // Swallows taps so the content below cannot be reached through the overlay.
        setClickable(true);

        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);

        progressBar = new ProgressBar(getContext());
        content.addView(progressBar, new LinearLayout.LayoutParams(dp(36), dp(36)));

        ivState = new ImageView(getContext());
        ivState.setVisibility(GONE);
        content.addView(ivState, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        tvMessage = new TextView(getContext());
        tvMessage.setTextColor(0xFF999999);
        tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvMessage.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = dp(12);
        content.addView(tvMessage, textParams);

        // The spinner, image and message stack vertically and sit centred in the frame.
        addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        setOnClickListener(v -> {
            // Taps in other states are still consumed, because the view is clickable, but have no
            // effect.
            if (state == STATE_ERROR && onReloadingListener != null) {
                // The loading page is shown before the callback, so a showError or cancelLoading
                // called by the listener, even synchronously, is the state that stays.
                showLoading();
                onReloadingListener.onReloading(this);
            }
        });
    }

    public void setOnReloadingListener(OnReloadingListener onReloadingListener) {
        this.onReloadingListener = onReloadingListener;
    }

    public void showLoading() {
        state = STATE_LOADING;
        setVisibility(VISIBLE);
        // The spinner shows and the image hides; the message switches to the loading text.
        progressBar.setVisibility(VISIBLE);
        ivState.setVisibility(GONE);
        tvMessage.setText("正在加载...");
    }

    /**
     * Shows a failure message; a tap then shows the spinner again and calls the reloading
     * listener.
     */
    public void showError(Throwable e) {
        state = STATE_ERROR;
        setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        ivState.setVisibility(GONE);
        // IOException and its subclasses get the network-failure text; any other throwable, or
        // null, gets the general one.
        tvMessage.setText(e instanceof IOException ? "网络连接失败，点击重试" : "加载失败，点击重试");
    }

    public void showNone() {
        showNone(0, "暂无数据");
    }

    /**
     * drawableRes 0 shows the text alone.
     */
    public void showNone(int drawableRes, String text) {
        state = STATE_NONE;
        setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        // A non-zero id loads that image; 0 hides the image.
        if (drawableRes != 0) {
            ivState.setImageResource(drawableRes);
            ivState.setVisibility(VISIBLE);
        } else {
            ivState.setVisibility(GONE);
        }
        tvMessage.setText(text);
    }

    /**
     * Hides the whole view.
     */
    public void cancelLoading() {
        // After this the click listener ignores taps, even once the view is shown again by
        // setVisibility alone.
        state = 0;
        setVisibility(GONE);
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }

    public interface OnReloadingListener {
        void onReloading(LoadingView view);
    }
}
