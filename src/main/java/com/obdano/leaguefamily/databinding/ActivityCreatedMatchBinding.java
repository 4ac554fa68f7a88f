/*
 * Binds the activity_created_match layout, whose RelativeLayout root holds a FrameLayout
 * container, a navigation bar and a prepay record text view. inflate creates the tree, bind
 * resolves the three views by id in field order and throws with the first missing view's name, and
 * the private constructor only stores what bind found.
 */
package com.obdano.leaguefamily.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obdano.leaguefamily.R;

public final class ActivityCreatedMatchBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final FrameLayout flContainer;

    /**
     * Same type as the root but a separate view, found under its own id navigation_bar.
     */
    @NonNull
    public final RelativeLayout navigationBar;

    @NonNull
    public final TextView tvPrepayRecord;

    private ActivityCreatedMatchBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout flContainer,
            @NonNull RelativeLayout navigationBar, @NonNull TextView tvPrepayRecord) {
        this.rootView = rootView;
        this.flContainer = flContainer;
        this.navigationBar = navigationBar;
        this.tvPrepayRecord = tvPrepayRecord;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCreatedMatchBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so nothing is attached and no container supplies layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCreatedMatchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_created_match, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCreatedMatchBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id, so the error below can name it.
        int id;
        // With fl_container and navigation_bar present but tv_prepay_record absent, id ends as
        // R.id.tv_prepay_record and the error names that view.
        missingId: {
            id = R.id.fl_container;
            FrameLayout flContainer = rootView.findViewById(id);
            if (flContainer == null) {
                break missingId;
            }

            id = R.id.navigation_bar;
            RelativeLayout navigationBar = rootView.findViewById(id);
            if (navigationBar == null) {
                break missingId;
            }

            id = R.id.tv_prepay_record;
            TextView tvPrepayRecord = rootView.findViewById(id);
            if (tvPrepayRecord == null) {
                break missingId;
            }

            // Fails with ClassCastException if the given root is not a RelativeLayout.
            return new ActivityCreatedMatchBinding((RelativeLayout) rootView, flContainer, navigationBar,
                    tvPrepayRecord);
        }
        // getResourceName gives the id's full name, with package, type and entry, for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
