/*
 * A ViewPager subclass with only the two standard constructors; all paging behaviour is inherited
 * unchanged.
 */
package com.teltaria.framework.widgets.LoopViewPager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The ViewPager of the banner and ad views.
 */
public class LoopViewPager extends ViewPager {

    public LoopViewPager(Context context) {
        super(context);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
