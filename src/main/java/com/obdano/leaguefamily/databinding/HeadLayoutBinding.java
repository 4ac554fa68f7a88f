/*
 * Binds a small header layout, whose RelativeLayout root holds an ImageView and a TextView.
 * Inflating goes through the inflate methods into bind, while an existing root can go to bind
 * directly. bind returns an instance only when both views are found, and otherwise throws naming
 * the missing id.
 */
package com.obdano.leaguefamily.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obdano.leaguefamily.R;

public final class HeadLayoutBinding implements ViewBinding {
    /**
     * Private root, typed RelativeLayout in getRoot.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView llBack;

    @NonNull
    public final TextView tvTitle;

    private HeadLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView llBack,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.llBack = llBack;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HeadLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HeadLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the return value is the layout root; the parent, if any, only
        // supplies layout params.
        View root = inflater.inflate(R.layout.head_layout, parent, false);
        // addView needs a non-null parent when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HeadLayoutBinding bind(@NonNull View rootView) {
        // On the first missing view, break out and report its resource name.
        int id;
        // The lookup order is ll_back, then tv_title. If ll_back is missing, the break fires
        // before tv_title is checked and the message names ll_back.
        missingId: {
            id = R.id.ll_back;
            ImageView llBack = rootView.findViewById(id);
            if (llBack == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only when both views exist. The root must be a RelativeLayout or this cast
            // throws ClassCastException.
            return new HeadLayoutBinding((RelativeLayout) rootView, llBack, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
