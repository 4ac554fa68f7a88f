/*
 * Supplies data view holders for a single-layout list, reusing one binding class for every holder;
 * that class is resolved from the subclass in the constructor.
 */
package com.teltaria.framework.list;

import android.content.Context;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.teltaria.framework.activity.SimpleViewBindingActivity;

/**
 * 只有一种条目的适配器，条目视图由泛型参数 VB 创建，子类只需实现 setData。
 */
public abstract class ViewBindingSingleItemAdapter<T, VB extends ViewBinding> extends BaseRecyclerViewAdapter<T, ViewBindingRecyclerHolder<VB>> {

    private final Class<VB> bindingClass;

    public ViewBindingSingleItemAdapter(Context context) {
        super(context);
        bindingClass = SimpleViewBindingActivity.findBindingClass(getClass());
    }

    @Override
    protected ViewBindingRecyclerHolder<VB> onCreateDataViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every data row uses the same layout.
        return new ViewBindingRecyclerHolder<>(bindingClass, parent);
    }
}
