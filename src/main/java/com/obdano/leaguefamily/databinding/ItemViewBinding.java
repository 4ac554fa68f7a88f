/*
 * Binds the item_view layout: a RelativeLayout root with four FrescoImage views, two text views,
 * an ImageView and a plain View. Callers go through an inflate overload or pass a ready view to
 * bind, and bind resolves all eight children in one ordered pass. A single absent view makes the
 * whole bind throw, so a returned instance always has every field set.
 */
package com.obdano.leaguefamily.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.teltaria.framework.widgets.FrescoImage;
import com.obdano.leaguefamily.R;

@SuppressWarnings("everything")
public final class ItemViewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final FrescoImage homeItemAvatar;

    /**
     * Declared as a plain View, so any view class under home_item_divider is accepted without a
     * cast failure.
     */
    @NonNull
    public final View homeItemDivider;

    @NonNull
    public final FrescoImage homeItemIcon;

    @NonNull
    public final TextView homeItemInfo;

    @NonNull
    public final FrescoImage homeItemMark;

    /**
     * Holds the ImageView with ID home_item_moreflag.
     */
    @NonNull
    public final ImageView homeItemMoreflag;

    @NonNull
    public final TextView homeItemName;

    @NonNull
    public final FrescoImage homeItemSelect;

    private ItemViewBinding(@NonNull RelativeLayout rootView,
            @NonNull FrescoImage homeItemAvatar, @NonNull View homeItemDivider,
            @NonNull FrescoImage homeItemIcon, @NonNull TextView homeItemInfo,
            @NonNull FrescoImage homeItemMark, @NonNull ImageView homeItemMoreflag,
            @NonNull TextView homeItemName, @NonNull FrescoImage homeItemSelect) {
        this.rootView = rootView;
        this.homeItemAvatar = homeItemAvatar;
        this.homeItemDivider = homeItemDivider;
        this.homeItemIcon = homeItemIcon;
        this.homeItemInfo = homeItemInfo;
        this.homeItemMark = homeItemMark;
        this.homeItemMoreflag = homeItemMoreflag;
        this.homeItemName = homeItemName;
        this.homeItemSelect = homeItemSelect;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent, so the root carries no container layout params until a
        // caller attaches it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is not given to the inflater; the addView below attaches the root
        // instead, so bind receives the layout root rather than the parent, and parent must be
        // non-null if the flag is true.
        View root = inflater.inflate(R.layout.item_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemViewBinding bind(@NonNull View rootView) {
        int id;
        // Each of the eight steps sets id and then looks it up; a break leaves id on the first
        // absent view, so with the first three found and home_item_info missing, home_item_info is
        // named.
        missingId: {
            id = R.id.home_item_avatar;
            // Each typed assignment casts the result, so a view of the wrong class under an ID
            // throws ClassCastException instead of breaking out.
            FrescoImage homeItemAvatar = rootView.findViewById(id);
            if (homeItemAvatar == null) {
                break missingId;
            }

            id = R.id.home_item_divider;
            // No cast narrower than View applies here, so only absence can fail this step.
            View homeItemDivider = rootView.findViewById(id);
            if (homeItemDivider == null) {
                break missingId;
            }

            id = R.id.home_item_icon;
            FrescoImage homeItemIcon = rootView.findViewById(id);
            if (homeItemIcon == null) {
                break missingId;
            }

            id = R.id.home_item_info;
            TextView homeItemInfo = rootView.findViewById(id);
            if (homeItemInfo == null) {
                break missingId;
            }

            id = R.id.home_item_mark;
            FrescoImage homeItemMark = rootView.findViewById(id);
            if (homeItemMark == null) {
                break missingId;
            }

            id = R.id.home_item_moreflag;
            ImageView homeItemMoreflag = rootView.findViewById(id);
            if (homeItemMoreflag == null) {
                break missingId;
            }

            id = R.id.home_item_name;
            TextView homeItemName = rootView.findViewById(id);
            if (homeItemName == null) {
                break missingId;
            }

            id = R.id.home_item_select;
            FrescoImage homeItemSelect = rootView.findViewById(id);
            if (homeItemSelect == null) {
                break missingId;
            }

            // Arguments follow the constructor's field order; the root cast requires a
            // RelativeLayout.
            return new ItemViewBinding((RelativeLayout) rootView, homeItemAvatar, homeItemDivider,
                    homeItemIcon, homeItemInfo, homeItemMark, homeItemMoreflag, homeItemName,
                    homeItemSelect);
        }
        // The failing ID's resource name goes into the message, such as the name of
        // home_item_select when only that view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
