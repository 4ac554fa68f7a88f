/*
 * Binds the activity_edit_introduction layout: a submit button, an introduction text field, a back
 * icon, a navigation bar and a title, all under a RelativeLayout root. Both inflate overloads end
 * in bind, which finds the five views by id in field order, throws naming the first one absent and
 * otherwise stores them through the private constructor.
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
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.obdano.leaguefamily.R;

public final class ActivityEditIntroductionBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final MaterialButton btnSubmit;

    @NonNull
    public final EditText etIntroduction;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final RelativeLayout navigationBar;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private, so instances only come from bind after all five views are known to be non-null.
     */
    private ActivityEditIntroductionBinding(@NonNull RelativeLayout rootView, @NonNull MaterialButton btnSubmit,
            @NonNull EditText etIntroduction, @NonNull ImageView ivBack, @NonNull RelativeLayout navigationBar,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnSubmit = btnSubmit;
        this.etIntroduction = etIntroduction;
        this.ivBack = ivBack;
        this.navigationBar = navigationBar;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityEditIntroductionBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach, so the returned root is free for the caller to place.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityEditIntroductionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent, when given, only supplies layout params here; attaching is left to the addView
        // below, which must not run with a null parent.
        View root = inflater.inflate(R.layout.activity_edit_introduction, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityEditIntroductionBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id, so the error below can name it.
        int id;
        // With btn_submit present and et_introduction missing, id equals R.id.et_introduction at
        // the break, so the message names it and iv_back onward are never searched.
        missingId: {
            id = R.id.btn_submit;
            MaterialButton btnSubmit = rootView.findViewById(id);
            if (btnSubmit == null) {
                break missingId;
            }

            id = R.id.et_introduction;
            EditText etIntroduction = rootView.findViewById(id);
            if (etIntroduction == null) {
                break missingId;
            }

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

            // The given root must be a RelativeLayout, or this cast throws ClassCastException
            // after all lookups have passed.
            return new ActivityEditIntroductionBinding((RelativeLayout) rootView, btnSubmit, etIntroduction, ivBack,
                    navigationBar, tvTitle);
        }
        // getResourceName turns the int id into its full package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
