/*
 * Wraps the views of the activity_close_order layout in final, typed fields, so callers reach the
 * submit button, reason card and field, included task item, back icon, navigation bar and title
 * without their own lookups. Either inflate overload builds the view tree and hands its root to
 * bind, which can also be called on a tree that already exists. bind finds each view by id and
 * passes them all to the private constructor, which only stores them.
 */
package com.obdano.leaguefamily.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.obdano.leaguefamily.R;

public final class ActivityCloseOrderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton btnSubmit;

    @NonNull
    public final MaterialCardView cardApplyReason;

    @NonNull
    public final EditText etCloseOrderReason;

    /**
     * Holds a binding, not a view: bind builds it from the view with id include_item_task, so the
     * include's own views are reached through this field's members.
     */
    @NonNull
    public final ItemTaskBinding includeItemTask;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final RelativeLayout navigationBar;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private, so every instance comes from bind, which has checked each argument for null before
     * this runs.
     */
    private ActivityCloseOrderBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btnSubmit,
            @NonNull MaterialCardView cardApplyReason, @NonNull EditText etCloseOrderReason,
            @NonNull ItemTaskBinding includeItemTask, @NonNull ImageView ivBack,
            @NonNull RelativeLayout navigationBar, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnSubmit = btnSubmit;
        this.cardApplyReason = cardApplyReason;
        this.etCloseOrderReason = etCloseOrderReason;
        this.includeItemTask = includeItemTask;
        this.ivBack = ivBack;
        this.navigationBar = navigationBar;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCloseOrderBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root is neither attached nor given layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCloseOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflation itself never attaches and a given parent only supplies layout params; with
        // attachToParent true the parent must not be null, since addView is called on it.
        View root = inflater.inflate(R.layout.activity_close_order, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCloseOrderBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id, so the error below can name it.
        int id;
        // Lookups run in field order and stop at the first miss: if btn_submit is found but
        // card_apply_reason is not, id still equals R.id.card_apply_reason at the break, so the
        // error names that view and the five after it are never searched.
        missingId: {
            id = R.id.btn_submit;
            MaterialButton btnSubmit = rootView.findViewById(id);
            if (btnSubmit == null) {
                break missingId;
            }

            id = R.id.card_apply_reason;
            MaterialCardView cardApplyReason = rootView.findViewById(id);
            if (cardApplyReason == null) {
                break missingId;
            }

            id = R.id.et_close_order_reason;
            EditText etCloseOrderReason = rootView.findViewById(id);
            if (etCloseOrderReason == null) {
                break missingId;
            }

            id = R.id.include_item_task;
            View includeItemTask = rootView.findViewById(id);
            if (includeItemTask == null) {
                break missingId;
            }
            ItemTaskBinding binding_includeItemTask = ItemTaskBinding.bind(includeItemTask);

            id = R.id.iv_back;
            ImageView ivBack = rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.navigation_bar;
            RelativeLayout navigationBar = rootView.findViewById(id);
            if (navigationBar == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast expects a ConstraintLayout root; a root of any other type fails here with a
            // ClassCastException rather than the missing-view error.
            return new ActivityCloseOrderBinding((ConstraintLayout) rootView, btnSubmit, cardApplyReason,
                    etCloseOrderReason, binding_includeItemTask, ivBack, navigationBar, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
