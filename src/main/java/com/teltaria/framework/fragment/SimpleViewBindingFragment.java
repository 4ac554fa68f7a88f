/*
 * Builds the fragment's view in onCreateView by calling the binding's three-argument inflate
 * through reflection and returns its root. The binding is replaced each time the view is
 * recreated.
 */
package com.teltaria.framework.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.teltaria.framework.activity.SimpleViewBindingActivity;

/**
 * 以 ViewBinding 为内容的 Fragment。VB 取自子类的泛型参数，用它生成的静态
 * inflate(LayoutInflater, ViewGroup, boolean) 创建。
 */
public abstract class SimpleViewBindingFragment<VB extends ViewBinding> extends BaseFragment {

    private VB binding;

    @NonNull
    public VB getViewBinding() {
        return binding;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Class<VB> cls = SimpleViewBindingActivity.findBindingClass(getClass());
        try {
            // attachToRoot is false because the fragment manager attaches the returned root to the
            // container itself.
            binding = (VB) cls.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                    .invoke(null, inflater, container, false);
        } catch (Exception e) {
            // Any lookup or inflate failure becomes an IllegalStateException naming the binding
            // class.
            throw new IllegalStateException("inflate " + cls.getName() + " failed", e);
        }
        return binding.getRoot();
    }
}
