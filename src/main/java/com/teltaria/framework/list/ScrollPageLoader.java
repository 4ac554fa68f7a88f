/*
 * Works only with a LinearLayoutManager or a subclass of it and an attached adapter. It fires
 * onPageLoadEnabled on every downward scroll event while the last item shows and hasMoreData is
 * true.
 */
package com.teltaria.framework.list;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表滑到底部（最后一项可见）且还有数据时，通知加载下一页。
 */
public abstract class ScrollPageLoader extends RecyclerView.OnScrollListener {

    public abstract boolean hasMoreData();

    public abstract void onPageLoadEnabled();

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        if (dy <= 0) {
            return;
        }
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (!(lm instanceof LinearLayoutManager) || adapter == null) {
            return;
        }
        int last = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        // E.g. with 20 items, position 19 being visible meets last >= 19.
        if (last >= adapter.getItemCount() - 1 && hasMoreData()) {
            onPageLoadEnabled();
        }
    }
}
