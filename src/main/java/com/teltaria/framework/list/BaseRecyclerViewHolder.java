/*
 * Wraps an item view, records which data index it was last bound to, and offers a typed
 * findViewById.
 */
package com.teltaria.framework.list;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表 ViewHolder 基类，记录它绑定的数据下标（不含 header）。
 */
public class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {

    /**
     * NO_POSITION (-1) until the adapter binds a data row; header, footer and empty holders keep
     * this value.
     */
    private int dataPosition = RecyclerView.NO_POSITION;

    public BaseRecyclerViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public void setDataPosition(int dataPosition) {
        this.dataPosition = dataPosition;
    }

    public int getDataPosition() {
        return dataPosition;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) itemView.findViewById(id);
    }
}
