/*
 * Wraps the item_stage_edit layout, whose root is a ConstraintLayout, and holds its three text
 * views as final fields. Both inflate overloads end in bind, and bind can also take a view that is
 * already inflated, so every instance is built by bind's single lookup pass.
 */
package com.obdano.leaguefamily.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.obdano.leaguefamily.R;

@SuppressWarnings("everything")
public final class ItemStageEditBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvEdit;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvPeriod;

    private ItemStageEditBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvEdit,
            @NonNull TextView tvName, @NonNull TextView tvPeriod) {
        this.rootView = rootView;
        this.tvEdit = tvEdit;
        this.tvName = tvName;
        this.tvPeriod = tvPeriod;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemStageEditBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has no container to turn the root's layout_ attributes into
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemStageEditBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false and adding by hand keeps bind working on the layout's own root
        // instead of on the parent; parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.item_stage_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemStageEditBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id before its lookup, so a break leaves id on the first ID not found:
        // with tv_edit present and tv_name absent, the message names tv_name.
        missingId: {
            id = R.id.tv_edit;
            TextView tvEdit = rootView.findViewById(id);
            if (tvEdit == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_period;
            TextView tvPeriod = rootView.findViewById(id);
            if (tvPeriod == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the view passed in is not a ConstraintLayout.
            return new ItemStageEditBinding((ConstraintLayout) rootView, tvEdit, tvName, tvPeriod);
        }
        // getResourceName turns the numeric ID into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
