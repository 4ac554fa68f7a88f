/*
 * Styles itself in the constructor as small, white, centred, single-line text on a rounded, filled
 * background. onMeasure then sizes it from the text: an 8dp square dot when the text is empty;
 * otherwise at least 16dp tall and never narrower than it is tall. So one digit gives a circle and
 * longer counts give a pill.
 */
package com.teltaria.framework.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A red unread badge. It shows its text (a count) in a pill, and a small dot when the text is
 * empty.
 */
public class BadgeView extends AppCompatTextView {

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Keeps any background that was set from XML or a style; the default is built only when
        // there is none.
        if (getBackground() == null) {
            GradientDrawable background = new GradientDrawable();
            background.setColor(0xFFFF3B30);
            background.setCornerRadius(dp(9));
            setBackground(background);
        }
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        setIncludeFontPadding(false);
        setPadding(dp(4), 0, dp(4), 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getText() == null || getText().length() == 0) {
            // The dot ignores padding and the parent's measure specs.
            int dot = dp(8);
            setMeasuredDimension(dot, dot);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = Math.max(getMeasuredHeight(), dp(16));
        // For example, a measured 12x16 becomes 16x16 (a circle), while 30x16 stays 30x16 (a
        // pill).
        int width = Math.max(getMeasuredWidth(), height);
        setMeasuredDimension(width, height);
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }
}
