/*
 * Binds the item_team_list layout: a RelativeLayout root with a FrescoImage icon and two text
 * views. Both inflate overloads inflate without attaching and then hand the root to bind, which
 * finds each child once or throws naming the first ID it could not find.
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
public final class ItemTeamListBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final FrescoImage fiTeamIcon;

    @NonNull
    public final TextView tvTeamCountry;

    @NonNull
    public final TextView tvTeamName;

    private ItemTeamListBinding(@NonNull RelativeLayout rootView, @NonNull FrescoImage fiTeamIcon,
            @NonNull TextView tvTeamCountry, @NonNull TextView tvTeamName) {
        this.rootView = rootView;
        this.fiTeamIcon = fiTeamIcon;
        // Holds the view with ID tv_team_country.
        this.tvTeamCountry = tvTeamCountry;
        this.tvTeamName = tvTeamName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTeamListBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent, so no layout params come from a container and the caller must attach
        // the root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTeamListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent may be null only when attachToParent is false, since addView below is called on
        // it.
        View root = inflater.inflate(R.layout.item_team_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTeamListBinding bind(@NonNull View rootView) {
        int id;
        // Setting id ahead of each lookup lets the code after the block report the exact ID that
        // broke out.
        missingId: {
            id = R.id.fi_team_icon;
            // A view under fi_team_icon that is not a FrescoImage throws ClassCastException here
            // instead of taking the missing-view path.
            FrescoImage fiTeamIcon = rootView.findViewById(id);
            if (fiTeamIcon == null) {
                break missingId;
            }

            id = R.id.tv_team_country;
            TextView tvTeamCountry = rootView.findViewById(id);
            if (tvTeamCountry == null) {
                break missingId;
            }

            id = R.id.tv_team_name;
            TextView tvTeamName = rootView.findViewById(id);
            if (tvTeamName == null) {
                break missingId;
            }

            // The root must be a RelativeLayout, or this cast throws.
            return new ItemTeamListBinding((RelativeLayout) rootView, fiTeamIcon, tvTeamCountry,
                    tvTeamName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
