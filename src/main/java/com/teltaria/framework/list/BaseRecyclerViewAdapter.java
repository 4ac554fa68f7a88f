/*
 * Lays out a RecyclerView as header views, then data rows or a single empty row, then footer
 * views, and maps between list positions and data indexes. getItemCount and getItemViewType derive
 * this layout from the two view lists and the emptyShown flag. onCreateViewHolder wraps header,
 * footer and empty views directly and leaves data rows to the subclass, and onBindViewHolder binds
 * only data rows through setData. notifyDataChanged and notifyDataRemoved add the header offset
 * for callers that change data themselves.
 */
package com.teltaria.framework.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 带 header、footer 和空视图的列表适配器。数据行的 item type 由子类决定（默认 0），
 * header/footer/空视图使用负数 type。回调给子类和点击监听的位置都是数据下标。
 */
public abstract class BaseRecyclerViewAdapter<T, VH extends BaseRecyclerViewHolder> extends RecyclerView.Adapter<VH> {

    private static final int TYPE_HEADER_BASE = -1000;
    private static final int TYPE_FOOTER_BASE = -2000;
    private static final int TYPE_EMPTY = -3000;

    protected final Context context;
    /**
     * Never null, because setDataSource replaces null with an empty list.
     */
    private List<T> dataSource = new ArrayList<>();
    private final List<View> headerViews = new ArrayList<>();
    private final List<View> footerViews = new ArrayList<>();
    private View emptyView;
    private boolean emptyShown;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public BaseRecyclerViewAdapter(Context context) {
        this.context = context;
    }

    protected abstract void setData(VH holder, int position, T data);

    protected abstract VH onCreateDataViewHolder(ViewGroup parent, int viewType);

    public List<T> getDataSource() {
        return dataSource;
    }

    /**
     * 可变列表直接持有（调用方之后的增删对适配器可见），其它列表复制一份。
     */
    public void setDataSource(List<T> dataSource) {
        if (dataSource == null) {
            this.dataSource = new ArrayList<>();
        } else if (dataSource instanceof ArrayList) {
            this.dataSource = dataSource;
        } else {
            this.dataSource = new ArrayList<>(dataSource);
        }
        notifyDataSetChanged();
    }

    /**
     * 追加到数据末尾。
     */
    public void addToDataSource(List<T> list) {
        // Appends and refreshes the whole list; an ArrayList held by reference from setDataSource
        // also grows for the caller.
        dataSource.addAll(list);
        notifyDataSetChanged();
    }

    public T getFromDataSource(int dataPosition) {
        return dataSource.get(dataPosition);
    }

    public int getDataSize() {
        return dataSource.size();
    }

    /**
     * 列表位置换算成数据下标。
     */
    public int getDataPosition(int adapterPosition) {
        // E.g. with two headers, list position 2 is data index 0; header positions give negative
        // indexes.
        return adapterPosition - headerViews.size();
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        footerViews.add(view);
        notifyDataSetChanged();
    }

    public void setEmptyView(View view) {
        // Does not refresh the list; the view appears only after showEmptyView.
        emptyView = view;
    }

    /**
     * 用空视图代替数据行显示。
     */
    public void showEmptyView() {
        // Without an empty view this clears the flag, so data rows stay visible.
        emptyShown = emptyView != null;
        notifyDataSetChanged();
    }

    public void hideNoDataView() {
        emptyShown = false;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
        // Listeners are attached during binding, so rows already on screen must be rebound to pick
        // up the new one.
        notifyDataSetChanged();
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
        notifyDataSetChanged();
    }

    public void notifyDataChanged(int dataPosition) {
        notifyItemChanged(dataPosition + headerViews.size());
    }

    public void notifyDataRemoved(int dataPosition) {
        notifyItemRemoved(dataPosition + headerViews.size());
    }

    private int dataRowCount() {
        // The empty row replaces all data rows, whatever the list holds.
        return emptyShown ? 1 : dataSource.size();
    }

    @Override
    public int getItemCount() {
        return headerViews.size() + dataRowCount() + footerViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        // E.g. two headers, three data rows and one footer: positions 0 and 1 give -1000 and -999,
        // positions 2 to 4 give 0, and position 5 gives rest 3 minus 3, so -2000.
        if (position < headerViews.size()) {
            return TYPE_HEADER_BASE + position;
        }
        int rest = position - headerViews.size();
        if (rest >= dataRowCount()) {
            return TYPE_FOOTER_BASE + rest - dataRowCount();
        }
        return emptyShown ? TYPE_EMPTY : 0;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View special = null;
        if (viewType == TYPE_EMPTY) {
            special = emptyView;
        } else if (viewType >= TYPE_HEADER_BASE && viewType < TYPE_HEADER_BASE + headerViews.size()) {
            special = headerViews.get(viewType - TYPE_HEADER_BASE);
        } else if (viewType >= TYPE_FOOTER_BASE && viewType < TYPE_FOOTER_BASE + footerViews.size()) {
            special = footerViews.get(viewType - TYPE_FOOTER_BASE);
        }
        if (special != null) {
            // A view can have only one parent, so it is detached from any earlier parent before
            // being wrapped again.
            if (special.getParent() instanceof ViewGroup) {
                ((ViewGroup) special.getParent()).removeView(special);
            }
            return (VH) new BaseRecyclerViewHolder(special);
        }
        return onCreateDataViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        int dataPosition = getDataPosition(position);
        // Header, footer and empty rows carry no data, so they are skipped by index or by the
        // empty flag.
        if (emptyShown || dataPosition < 0 || dataPosition >= dataSource.size()) {
            return;
        }
        holder.setDataPosition(dataPosition);
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(v -> {
                // The position is read at click time, so it stays correct after rows are inserted
                // or removed without a rebind; NO_POSITION means the row is being removed.
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(this, v, getDataPosition(adapterPosition));
                }
            });
        }
        if (onItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(v -> {
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    onItemLongClickListener.onItemLongClick(this, v, getDataPosition(adapterPosition));
                }
                // Returning true consumes the long press, so no normal click follows it.
                return true;
            });
        }
        setData(holder, dataPosition, dataSource.get(dataPosition));
    }

    public interface OnItemClickListener {
        void onItemClick(BaseRecyclerViewAdapter adapter, View itemView, int dataPosition);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(BaseRecyclerViewAdapter adapter, View itemView, int dataPosition);
    }
}
