/*
 * Binds the item_task layout, a MaterialCardView root holding a LinearLayout named chipGroup and
 * four text views. Callers inflate through either inflate overload or pass an existing view to
 * bind; each path ends in one lookup pass that fills the final fields. After that, callers reach
 * the views through the fields without further searching.
 */
package com.obdano.leaguefamily.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.obdano.leaguefamily.R;

@SuppressWarnings("everything")
public final class ItemTaskBinding implements ViewBinding {
    /**
     * The same object passed to bind, kept under its concrete card type so getRoot needs no cast.
     */
    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final LinearLayout chipGroup;

    @NonNull
    public final TextView tvLocation;

    @NonNull
    public final TextView tvMoney;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvWorkDate;

    private ItemTaskBinding(@NonNull MaterialCardView rootView, @NonNull LinearLayout chipGroup,
            @NonNull TextView tvLocation, @NonNull TextView tvMoney, @NonNull TextView tvTitle,
            @NonNull TextView tvWorkDate) {
        this.rootView = rootView;
        this.chipGroup = chipGroup;
        this.tvLocation = tvLocation;
        this.tvMoney = tvMoney;
        this.tvTitle = tvTitle;
        this.tvWorkDate = tvWorkDate;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTaskBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the root gets no layout params from a container until it is added
        // somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTaskBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is not forwarded to the inflater; the root is attached by the addView
        // below, which requires parent to be non-null when the flag is true.
        View root = inflater.inflate(R.layout.item_task, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTaskBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in field order; id always holds the ID of the current step, so the first
        // missing one is the one named in the exception.
        missingId: {
            id = R.id.chip_group;
            LinearLayout chipGroup = rootView.findViewById(id);
            if (chipGroup == null) {
                break missingId;
            }

            id = R.id.tv_location;
            TextView tvLocation = rootView.findViewById(id);
            if (tvLocation == null) {
                break missingId;
            }

            id = R.id.tv_money;
            TextView tvMoney = rootView.findViewById(id);
            if (tvMoney == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_work_date;
            TextView tvWorkDate = rootView.findViewById(id);
            if (tvWorkDate == null) {
                break missingId;
            }

            // The cast fails with ClassCastException unless the root of the layout is a
            // MaterialCardView.
            return new ItemTaskBinding((MaterialCardView) rootView, chipGroup, tvLocation, tvMoney,
                    tvTitle, tvWorkDate);
        }
        // Builds the message from the ID's resource name, such as the name of tv_money when that
        // view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
