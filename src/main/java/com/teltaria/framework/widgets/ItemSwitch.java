package com.teltaria.framework.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/**
 * A settings row: its text (android:text) on the left and an on/off switch on the right.
 */
public class ItemSwitch extends SwitchCompat {

    public ItemSwitch(Context context) {
        super(context);
    }

    public ItemSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
