/*
 * Binds the layout_ad_item layout, whose root is itself a FrescoImage with no children looked up.
 * bind casts the given view directly, so rootView and fiAd always refer to the same object.
 */
package com.obdano.leaguefamily.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.teltaria.framework.widgets.FrescoImage;
import com.obdano.leaguefamily.R;

@SuppressWarnings("everything")
public final class LayoutAdItemBinding implements ViewBinding {
    @NonNull
    private final FrescoImage rootView;

    @NonNull
    public final FrescoImage fiAd;

    private LayoutAdItemBinding(@NonNull FrescoImage rootView, @NonNull FrescoImage fiAd) {
        this.rootView = rootView;
        this.fiAd = fiAd;
    }

    @Override
    @NonNull
    public FrescoImage getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutAdItemBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root has no container layout params until it is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutAdItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent must be non-null when attachToParent is true, since the root is added to it
        // below.
        View root = inflater.inflate(R.layout.layout_ad_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutAdItemBinding bind(@NonNull View rootView) {
        // A null view is reported with an exception naming rootView, before the cast is reached.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // There is no ID lookup, so a view that is not a FrescoImage throws ClassCastException
        // here rather than a missing-view error.
        FrescoImage fiAd = (FrescoImage) rootView;

        return new LayoutAdItemBinding((FrescoImage) rootView, fiAd);
    }
}
