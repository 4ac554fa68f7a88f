/*
 * Lays out like LinearLayoutManager, but abandons a layout pass that throws
 * IndexOutOfBoundsException instead of crashing.
 */
package com.teltaria.framework.list;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 数据变化与布局不同步时 RecyclerView 会抛 IndexOutOfBoundsException，这里吞掉它。
 */
public class WrapLinearLayoutManager extends LinearLayoutManager {

    public WrapLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // 下一次布局时恢复
        }
    }
}
