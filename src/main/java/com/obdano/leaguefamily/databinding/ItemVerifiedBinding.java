/*
 * Binds the item_verified layout, a CardView root holding a FrescoImage avatar, an ImageView and
 * three text views. The inflate overloads inflate the layout unattached, optionally add it to the
 * parent, and hand the root to bind. bind finds each of the five views once, so the returned
 * instance always has all of them set.
 */
package com.obdano.leaguefamily.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.teltaria.framework.widgets.FrescoImage;
import com.obdano.leaguefamily.R;

@SuppressWarnings("everything")
public final class ItemVerifiedBinding implements ViewBinding {
    /**
     * The view given to bind, kept as a CardView so getRoot returns the concrete type.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final FrescoImage fiAvatar;

    /**
     * Holds the ImageView with ID iv_verify_status.
     */
    @NonNull
    public final ImageView ivVerifyStatus;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvProfession;

    @NonNull
    public final TextView tvRegion;

    private ItemVerifiedBinding(@NonNull CardView rootView, @NonNull FrescoImage fiAvatar,
            @NonNull ImageView ivVerifyStatus, @NonNull TextView tvName,
            @NonNull TextView tvProfession, @NonNull TextView tvRegion) {
        this.rootView = rootView;
        this.fiAvatar = fiAvatar;
        this.ivVerifyStatus = ivVerifyStatus;
        this.tvName = tvName;
        this.tvProfession = tvProfession;
        this.tvRegion = tvRegion;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemVerifiedBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent given, the root is neither attached nor given layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemVerifiedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params; because attaching is a separate addView, parent must
        // be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.item_verified, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemVerifiedBinding bind(@NonNull View rootView) {
        int id;
        // Views are looked up in field order, each step storing its ID in id first; if
        // tv_profession is the first absent view, tv_profession is named in the exception.
        missingId: {
            id = R.id.fi_avatar;
            FrescoImage fiAvatar = rootView.findViewById(id);
            if (fiAvatar == null) {
                break missingId;
            }

            id = R.id.iv_verify_status;
            // The assignment casts to ImageView, so a view that is not an ImageView under this ID
            // throws ClassCastException.
            ImageView ivVerifyStatus = rootView.findViewById(id);
            if (ivVerifyStatus == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_profession;
            TextView tvProfession = rootView.findViewById(id);
            if (tvProfession == null) {
                break missingId;
            }

            id = R.id.tv_region;
            TextView tvRegion = rootView.findViewById(id);
            if (tvRegion == null) {
                break missingId;
            }

            // The cast fails unless the layout's root is a CardView.
            return new ItemVerifiedBinding((CardView) rootView, fiAvatar, ivVerifyStatus, tvName,
                    tvProfession, tvRegion);
        }
        // getResourceName gives the package:type/name form of the failing ID for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
