/*
 * Builds, in code, a centred row holding a spinner that starts hidden and a grey label.
 * PullRefreshLayout calls onPull while the finger drags, onRefreshing when a refresh starts, and
 * onReset once the child is back at the top. Each of these sets both the spinner's visibility and
 * the label, so any order of calls leaves the header consistent.
 */
package com.teltaria.framework.widgets.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The pull-to-refresh header: a small spinner and a line of text following the pull
 * (pull, release, refreshing). PullRefreshLayout drives it.
 */
public class DogRefreshView extends LinearLayout {

    private ProgressBar progressBar;
    private TextView tvState;

    public DogRefreshView(Context context) {
        super(context);
        init();
    }

    public DogRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DogRefreshView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // The top and bottom padding counts in the measured height, and PullRefreshLayout uses
        // that height as its refresh distance.
        int padding = dp(14);
        setPadding(0, padding, 0, padding);

        progressBar = new ProgressBar(getContext());
        progressBar.setVisibility(GONE);
        addView(progressBar, new LayoutParams(dp(20), dp(20)));

        tvState = new TextView(getContext());
        tvState.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tvState.setTextColor(0xFF999999);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = dp(8);
        addView(tvState, textParams);
        // Starts in the idle state so the label already has text at the first measure.
        onReset();
    }

    /**
     * percent is the pull distance over the refresh distance; 1 or more means a release refreshes.
     */
    void onPull(float percent) {
        progressBar.setVisibility(GONE);
        // The label only switches at percent 1, the point where finishPull would start a refresh
        // on release.
        tvState.setText(percent >= 1f ? "释放立即刷新" : "下拉刷新");
    }

    void onRefreshing() {
        progressBar.setVisibility(VISIBLE);
        tvState.setText("正在刷新...");
    }

    void onReset() {
        progressBar.setVisibility(GONE);
        tvState.setText("下拉刷新");
    }

    private int dp(float value) {
        // Rounds to the nearest pixel, so 14dp at density 2.0 gives 28px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }
}
