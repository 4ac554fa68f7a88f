/*
 * Builds its three children in code and keeps the value in number, which button clicks, typed text
 * and setNumber all write; showNumber copies it into the field. Clicks go through onButtonClick,
 * which drops values below MIN_NUMBER, applies the new value when auto change is on, then reports
 * the proposed value to the listener. Typed text is parsed into number only while input is
 * allowed, and does not notify the listener. setEditable and allowInput are switched separately.
 */
package com.teltaria.framework.widgets;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A minus button, the number and a plus button in a row. A button click offers number - 1 or
 * number + 1 (never below MIN_NUMBER) to the OnBtnClickListener; with auto change on (the
 * default) the picker also takes that number itself. Typing a number is possible only after
 * allowInput(true).
 */
public class HorizontalNumberPicker extends LinearLayout {

    private static final int MIN_NUMBER = 1;

    private TextView btnMinus;
    private EditText etNumber;
    private TextView btnPlus;

    /**
     * setNumber does not clamp, so only button clicks enforce the minimum.
     */
    private int number = MIN_NUMBER;
    private boolean autoChangeNumber = true;
    private boolean inputAllowed;
    private OnBtnClickListener onBtnClickListener;

    public HorizontalNumberPicker(Context context) {
        super(context);
        init();
    }

    public HorizontalNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HorizontalNumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        btnMinus = createButton("−");
        // The lambdas read number at click time, so they always step from the current value.
        btnMinus.setOnClickListener(v -> onButtonClick(number - 1));
        addView(btnMinus, new LayoutParams(dp(32), dp(32)));

        etNumber = new EditText(getContext());
        etNumber.setGravity(Gravity.CENTER);
        etNumber.setInputType(InputType.TYPE_CLASS_NUMBER);
        etNumber.setSingleLine(true);
        etNumber.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        etNumber.setBackground(null);
        etNumber.setPadding(0, 0, 0, 0);
        etNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // While input is off, text set by showNumber is ignored here; while it is on,
                // reparsing that text gives back the same value, so there is no loop.
                if (!inputAllowed) {
                    return;
                }
                try {
                    // For example, typing "12" sets number to 12 at once, so a later plus click
                    // offers 13.
                    number = Integer.parseInt(s.toString());
                } catch (NumberFormatException ignored) {
                    // Keeps the last valid number while the field is empty or not a number.
                }
            }
        });
        addView(etNumber, new LayoutParams(dp(48), dp(32)));

        btnPlus = createButton("+");
        btnPlus.setOnClickListener(v -> onButtonClick(number + 1));
        addView(btnPlus, new LayoutParams(dp(32), dp(32)));

        // Typing starts off; it is switched off before showNumber writes the first value.
        allowInput(false);
        showNumber();
    }

    private TextView createButton(String text) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        GradientDrawable background = new GradientDrawable();
        background.setStroke(Math.max(1, dp(1)), 0xFFDDDDDD);
        background.setCornerRadius(dp(4));
        button.setBackground(background);
        return button;
    }

    private void onButtonClick(int newNumber) {
        // For example, at 1 a minus click offers 0, which is dropped and the listener is not
        // called.
        if (newNumber < MIN_NUMBER) {
            return;
        }
        // With auto change off, the listener gets the proposed value and must call setNumber
        // itself to apply it.
        if (autoChangeNumber) {
            setNumber(newNumber);
        }
        if (onBtnClickListener != null) {
            onBtnClickListener.onBtnClick(newNumber);
        }
    }

    /**
     * Whether the number can be typed in.
     */
    public void allowInput(boolean allow) {
        inputAllowed = allow;
        // Without focus the field cannot take keyboard input.
        etNumber.setFocusable(allow);
        etNumber.setFocusableInTouchMode(allow);
        etNumber.setCursorVisible(allow);
        if (!allow) {
            // Dropping focus ends typing that is already in progress.
            etNumber.clearFocus();
        }
    }

    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        this.onBtnClickListener = onBtnClickListener;
    }

    /**
     * Whether a button click changes the number by itself; when off, only setNumber does.
     */
    public void setAutoChangeNumber(boolean autoChangeNumber) {
        this.autoChangeNumber = autoChangeNumber;
    }

    public void setNumber(int number) {
        this.number = number;
        showNumber();
    }

    /**
     * Switches the buttons (and typing, where allowed) on or off.
     */
    public void setEditable(boolean editable) {
        btnMinus.setEnabled(editable);
        btnPlus.setEnabled(editable);
        etNumber.setEnabled(editable);
        // Only the buttons are dimmed; the number field keeps full opacity.
        float alpha = editable ? 1f : 0.4f;
        btnMinus.setAlpha(alpha);
        btnPlus.setAlpha(alpha);
    }

    private void showNumber() {
        String text = String.valueOf(number);
        // Skips setText when the text already matches, which avoids resetting the cursor and a
        // repeated watcher pass.
        if (!text.equals(etNumber.getText().toString())) {
            etNumber.setText(text);
        }
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }

    /**
     * Receives the proposed number whether or not the picker applied it.
     */
    public interface OnBtnClickListener {
        void onBtnClick(int number);
    }
}
