/*
 * Binds the activity_edit_nickname layout: a submit button, a content text field, a back icon, a
 * navigation bar and two text views for the nickname and title, under a RelativeLayout root.
 * inflate builds the tree and passes its root to bind, which resolves the six views by id in field
 * order, throws with the first missing view's name and otherwise hands them to the private
 * constructor.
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

public final class ActivityEditNicknameBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final MaterialButton btnSubmit;

    @NonNull
    public final EditText etContent;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final RelativeLayout navigationBar;

    @NonNull
    public final TextView tvNickname;

    @NonNull
    public final TextView tvTitle;

    /**
     * tvNickname and tvTitle are both TextViews, so swapping them in a call would compile yet
     * cross the fields; bind keeps this parameter order.
     */
    private ActivityEditNicknameBinding(@NonNull RelativeLayout rootView, @NonNull MaterialButton btnSubmit,
            @NonNull EditText etContent, @NonNull ImageView ivBack, @NonNull RelativeLayout navigationBar,
            @NonNull TextView tvNickname, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnSubmit = btnSubmit;
        this.etContent = etContent;
        this.ivBack = ivBack;
        this.navigationBar = navigationBar;
        this.tvNickname = tvNickname;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityEditNicknameBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and attachToParent false.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityEditNicknameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflation never attaches; a given parent only supplies layout params, and the attach
        // below calls addView on it, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_edit_nickname, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityEditNicknameBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id, so the error below can name it.
        int id;
        // Lookups stop at the first miss: if et_content is absent, id is R.id.et_content at the
        // break and iv_back, navigation_bar, tv_nickname and tv_title are never searched.
        missingId: {
            id = R.id.btn_submit;
            MaterialButton btnSubmit = rootView.findViewById(id);
            if (btnSubmit == null) {
                break missingId;
            }

            id = R.id.et_content;
            EditText etContent = rootView.findViewById(id);
            if (etContent == null) {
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

            id = R.id.tv_nickname;
            TextView tvNickname = rootView.findViewById(id);
            if (tvNickname == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root must be a RelativeLayout, or this cast throws ClassCastException after
            // every lookup has succeeded.
            return new ActivityEditNicknameBinding((RelativeLayout) rootView, btnSubmit, etContent, ivBack,
                    navigationBar, tvNickname, tvTitle);
        }
        // Reached only by a break, so id is the first view not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
