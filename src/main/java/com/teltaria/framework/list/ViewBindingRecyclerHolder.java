/*
 * Creates an item view by calling a binding class's static inflate(LayoutInflater, ViewGroup,
 * boolean) through reflection, and keeps the binding alongside the holder.
 */
package com.teltaria.framework.list;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 由 ViewBinding 创建条目视图的 ViewHolder。binding 在子类初始化之前就已创建。
 */
public class ViewBindingRecyclerHolder<VB extends ViewBinding> extends BaseRecyclerViewHolder {

    private final VB viewBinding;

    public ViewBindingRecyclerHolder(Class<VB> bindingClass, ViewGroup parent) {
        // The super call must come first, so the binding is inflated in a static helper and passed
        // to the private constructor, which hands its root to the base holder.
        this(inflate(bindingClass, parent));
    }

    private ViewBindingRecyclerHolder(VB viewBinding) {
        super(viewBinding.getRoot());
        this.viewBinding = viewBinding;
    }

    @NonNull
    public VB getViewBinding() {
        return viewBinding;
    }

    @SuppressWarnings("unchecked")
    private static <VB extends ViewBinding> VB inflate(Class<VB> bindingClass, ViewGroup parent) {
        try {
            return (VB) bindingClass.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                    .invoke(null, LayoutInflater.from(parent.getContext()), parent, false);
        } catch (Exception e) {
            throw new IllegalStateException("inflate " + bindingClass.getName() + " failed", e);
        }
    }
}
