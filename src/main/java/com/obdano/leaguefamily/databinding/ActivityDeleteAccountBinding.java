/*
 * Binds the activity_delete_account layout: a delete button, a back icon, a tip container, two
 * step containers and a title bar under a RelativeLayout root. inflate creates the tree, bind
 * resolves the six views by id in field order and throws naming the first one missing, and getRoot
 * returns the root.
 */
package com.obdano.leaguefamily.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obdano.leaguefamily.R;

public final class ActivityDeleteAccountBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button btDelete;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final LinearLayout llTip;

    /**
     * Filled from id step_1 while step2 comes from step_2; both are LinearLayouts, as is llTip.
     */
    @NonNull
    public final LinearLayout step1;

    @NonNull
    public final LinearLayout step2;

    @NonNull
    public final RelativeLayout titleBar;

    /**
     * llTip, step1 and step2 share one type, so a swap of their arguments would still compile;
     * bind passes them in this order.
     */
    private ActivityDeleteAccountBinding(@NonNull RelativeLayout rootView, @NonNull Button btDelete,
            @NonNull ImageView ivBack, @NonNull LinearLayout llTip, @NonNull LinearLayout step1,
            @NonNull LinearLayout step2, @NonNull RelativeLayout titleBar) {
        this.rootView = rootView;
        this.btDelete = btDelete;
        this.ivBack = ivBack;
        this.llTip = llTip;
        this.step1 = step1;
        this.step2 = step2;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDeleteAccountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDeleteAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflation itself never attaches; parent only supplies layout params, and the addView
        // below, which needs a non-null parent, attaches when asked.
        View root = inflater.inflate(R.layout.activity_delete_account, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDeleteAccountBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id, so the error below can name it.
        int id;
        // If bt_delete and iv_back are found but ll_tip is not, id is R.id.ll_tip when the block
        // is left and step_1, step_2 and title_bar are skipped.
        missingId: {
            id = R.id.bt_delete;
            Button btDelete = rootView.findViewById(id);
            if (btDelete == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.ll_tip;
            LinearLayout llTip = rootView.findViewById(id);
            if (llTip == null) {
                break missingId;
            }

            id = R.id.step_1;
            LinearLayout step1 = rootView.findViewById(id);
            if (step1 == null) {
                break missingId;
            }

            id = R.id.step_2;
            LinearLayout step2 = rootView.findViewById(id);
            if (step2 == null) {
                break missingId;
            }

            id = R.id.title_bar;
            RelativeLayout titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            // A root that is not a RelativeLayout fails this cast with a ClassCastException.
            return new ActivityDeleteAccountBinding((RelativeLayout) rootView, btDelete, ivBack, llTip, step1, step2,
                    titleBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing rather than returning null keeps every field of a returned binding non-null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
