/*
 * Binds the item_user_layout layout, a RelativeLayout root with two MaterialButtons, a FrescoImage
 * avatar and two text views. bind walks the five IDs in a fixed order, stopping at the first one
 * absent; the inflate overloads inflate the layout and pass its root to bind.
 */
package com.obdano.leaguefamily.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.teltaria.framework.widgets.FrescoImage;
import com.google.android.material.button.MaterialButton;
import com.obdano.leaguefamily.R;

@SuppressWarnings("everything")
public final class ItemUserLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final MaterialButton btnViewReason;

    @NonNull
    public final FrescoImage ivUserAvatar;

    @NonNull
    public final TextView tvStatus;

    /**
     * Declared as a MaterialButton, so the view under tv_status_reason must be a MaterialButton or
     * a subclass, or the lookup in bind throws ClassCastException.
     */
    @NonNull
    public final MaterialButton tvStatusReason;

    @NonNull
    public final TextView tvUsername;

    private ItemUserLayoutBinding(@NonNull RelativeLayout rootView,
            @NonNull MaterialButton btnViewReason, @NonNull FrescoImage ivUserAvatar,
            @NonNull TextView tvStatus, @NonNull MaterialButton tvStatusReason,
            @NonNull TextView tvUsername) {
        this.rootView = rootView;
        this.btnViewReason = btnViewReason;
        this.ivUserAvatar = ivUserAvatar;
        this.tvStatus = tvStatus;
        this.tvStatusReason = tvStatusReason;
        this.tvUsername = tvUsername;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemUserLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attach; the caller is left to place the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemUserLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is handled by the addView below rather than by the inflater, so bind always gets
        // the layout's own root; a null parent with attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.item_user_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemUserLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first stores its ID in id, so after a break id names the first view not
        // found in this order: btn_view_reason, iv_user_avatar, tv_status, tv_status_reason,
        // tv_username.
        missingId: {
            id = R.id.btn_view_reason;
            MaterialButton btnViewReason = rootView.findViewById(id);
            if (btnViewReason == null) {
                break missingId;
            }

            id = R.id.iv_user_avatar;
            FrescoImage ivUserAvatar = rootView.findViewById(id);
            if (ivUserAvatar == null) {
                break missingId;
            }

            id = R.id.tv_status;
            TextView tvStatus = rootView.findViewById(id);
            if (tvStatus == null) {
                break missingId;
            }

            id = R.id.tv_status_reason;
            // The assignment casts to MaterialButton, so another view class under this ID throws
            // rather than taking the missing-view path.
            MaterialButton tvStatusReason = rootView.findViewById(id);
            if (tvStatusReason == null) {
                break missingId;
            }

            id = R.id.tv_username;
            TextView tvUsername = rootView.findViewById(id);
            if (tvUsername == null) {
                break missingId;
            }

            // Reached only when all five views were found; the root cast requires a
            // RelativeLayout.
            return new ItemUserLayoutBinding((RelativeLayout) rootView, btnViewReason, ivUserAvatar,
                    tvStatus, tvStatusReason, tvUsername);
        }
        // The resource name lets the exception name the absent view instead of a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
