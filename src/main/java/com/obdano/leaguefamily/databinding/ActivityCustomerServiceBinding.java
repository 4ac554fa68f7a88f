/*
 * Gives typed access to the ten views of the activity_customer_service layout: a back icon, a
 * navigation bar, two FrescoImage views and, for each of the qq and wechat groups, a number, a
 * copy and a save-image text view. Callers either inflate the layout or pass an existing root to
 * bind, which resolves the views by id in field order and fails at the first one missing with its
 * resource name. getRoot returns the LinearLayout at the top.
 */
package com.obdano.leaguefamily.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.teltaria.framework.widgets.FrescoImage;
import com.obdano.leaguefamily.R;

public final class ActivityCustomerServiceBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final FrescoImage ivCodeImgQq;

    @NonNull
    public final FrescoImage ivCodeImgWechat;

    @NonNull
    public final RelativeLayout navigationBar;

    @NonNull
    public final TextView tvQqNumber;

    @NonNull
    public final TextView tvQqNumberCopy;

    @NonNull
    public final TextView tvSaveQqCodeImg;

    @NonNull
    public final TextView tvSaveWechatCodeImg;

    @NonNull
    public final TextView tvWechatNumber;

    @NonNull
    public final TextView tvWechatNumberCopy;

    /**
     * The six TextView parameters share one type, so a swap in their order still compiles and
     * silently crosses the fields; bind passes them in this exact order.
     */
    private ActivityCustomerServiceBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
            @NonNull FrescoImage ivCodeImgQq, @NonNull FrescoImage ivCodeImgWechat,
            @NonNull RelativeLayout navigationBar, @NonNull TextView tvQqNumber, @NonNull TextView tvQqNumberCopy,
            @NonNull TextView tvSaveQqCodeImg, @NonNull TextView tvSaveWechatCodeImg,
            @NonNull TextView tvWechatNumber, @NonNull TextView tvWechatNumberCopy) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivCodeImgQq = ivCodeImgQq;
        this.ivCodeImgWechat = ivCodeImgWechat;
        this.navigationBar = navigationBar;
        this.tvQqNumber = tvQqNumber;
        this.tvQqNumberCopy = tvQqNumberCopy;
        this.tvSaveQqCodeImg = tvSaveQqCodeImg;
        this.tvSaveWechatCodeImg = tvSaveWechatCodeImg;
        this.tvWechatNumber = tvWechatNumber;
        this.tvWechatNumberCopy = tvWechatNumberCopy;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCustomerServiceBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and no attach, so the root stands alone until the caller places it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCustomerServiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent lets it supply layout params while false keeps inflation from attaching;
        // the addView below does that instead and needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_customer_service, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCustomerServiceBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id, so the error below can name it.
        int id;
        // Ten lookups run in field order: if iv_back and both image views exist but navigation_bar
        // does not, id holds R.id.navigation_bar at the break and the six text views are never
        // searched.
        missingId: {
            id = R.id.iv_back;
            ImageView ivBack = rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_code_img_qq;
            // The generic findViewById takes its type from this variable, so a view of another
            // class under iv_code_img_qq throws ClassCastException here instead of reaching the
            // missing-id error.
            FrescoImage ivCodeImgQq = rootView.findViewById(id);
            if (ivCodeImgQq == null) {
                break missingId;
            }

            id = R.id.iv_code_img_wechat;
            FrescoImage ivCodeImgWechat = rootView.findViewById(id);
            if (ivCodeImgWechat == null) {
                break missingId;
            }

            id = R.id.navigation_bar;
            RelativeLayout navigationBar = rootView.findViewById(id);
            if (navigationBar == null) {
                break missingId;
            }

            id = R.id.tv_qq_number;
            TextView tvQqNumber = rootView.findViewById(id);
            if (tvQqNumber == null) {
                break missingId;
            }

            id = R.id.tv_qq_number_copy;
            TextView tvQqNumberCopy = rootView.findViewById(id);
            if (tvQqNumberCopy == null) {
                break missingId;
            }

            id = R.id.tv_save_qq_code_img;
            TextView tvSaveQqCodeImg = rootView.findViewById(id);
            if (tvSaveQqCodeImg == null) {
                break missingId;
            }

            id = R.id.tv_save_wechat_code_img;
            TextView tvSaveWechatCodeImg = rootView.findViewById(id);
            if (tvSaveWechatCodeImg == null) {
                break missingId;
            }

            id = R.id.tv_wechat_number;
            TextView tvWechatNumber = rootView.findViewById(id);
            if (tvWechatNumber == null) {
                break missingId;
            }

            id = R.id.tv_wechat_number_copy;
            TextView tvWechatNumberCopy = rootView.findViewById(id);
            if (tvWechatNumberCopy == null) {
                break missingId;
            }

            // The cast expects a LinearLayout root, matching getRoot's return type.
            return new ActivityCustomerServiceBinding((LinearLayout) rootView, ivBack, ivCodeImgQq, ivCodeImgWechat,
                    navigationBar, tvQqNumber, tvQqNumberCopy, tvSaveQqCodeImg, tvSaveWechatCodeImg, tvWechatNumber,
                    tvWechatNumberCopy);
        }
        // Reached only through a break, so id names the first view not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
