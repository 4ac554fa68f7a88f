/*
 * Binds the item_team_member layout, a RelativeLayout root holding a FrescoImage avatar and two
 * text views. Inflation goes through the inflate overloads, which end in bind; bind checks the
 * three IDs in order and returns a filled instance or throws on the first one absent.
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
import com.obdano.leaguefamily.R;

@SuppressWarnings("everything")
public final class ItemTeamMemberBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final FrescoImage fiAvatar;

    @NonNull
    public final TextView tvMemberDesc;

    @NonNull
    public final TextView tvName;

    private ItemTeamMemberBinding(@NonNull RelativeLayout rootView, @NonNull FrescoImage fiAvatar,
            @NonNull TextView tvMemberDesc, @NonNull TextView tvName) {
        this.rootView = rootView;
        this.fiAvatar = fiAvatar;
        // Holds the view with ID tv_member_desc.
        this.tvMemberDesc = tvMemberDesc;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTeamMemberBinding inflate(@NonNull LayoutInflater inflater) {
        // The root inflated this way has no layout params from a container until a caller adds it
        // to one.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTeamMemberBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout params; attaching happens below and needs parent to
        // be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.item_team_member, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTeamMemberBinding bind(@NonNull View rootView) {
        int id;
        // A break from any check leaves id at the lookup that failed: with fi_avatar found and
        // tv_member_desc absent, tv_member_desc is named.
        missingId: {
            id = R.id.fi_avatar;
            FrescoImage fiAvatar = rootView.findViewById(id);
            if (fiAvatar == null) {
                break missingId;
            }

            id = R.id.tv_member_desc;
            TextView tvMemberDesc = rootView.findViewById(id);
            if (tvMemberDesc == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            // Casts the root to RelativeLayout, which throws ClassCastException for any other root
            // class.
            return new ItemTeamMemberBinding((RelativeLayout) rootView, fiAvatar, tvMemberDesc,
                    tvName);
        }
        // The message carries the ID's resource name rather than its integer value.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
