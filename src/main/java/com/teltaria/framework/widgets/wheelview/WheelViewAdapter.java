package com.teltaria.framework.widgets.wheelview;

import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies the rows of a WheelView.
 */
public interface WheelViewAdapter {

    int getItemsCount();

    /**
     * Returns the row view for index, reusing convertView when it is not null; null for an index
     * outside 0..getItemsCount()-1. parent is a container the wheel keeps for inflating only: the
     * returned view is measured and drawn by the wheel and never added to it.
     */
    View getItem(int index, View convertView, ViewGroup parent);
}
