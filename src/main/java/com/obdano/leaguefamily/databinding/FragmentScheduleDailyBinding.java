/*
 * Gives typed access to the three child views of the daily schedule layout: a FrameLayout, a
 * RecyclerView and a PullRefreshLayout, all under a LinearLayout root. Both inflate methods
 * inflate the layout and hand its root to bind, which is also the entry point for a root inflated
 * elsewhere. bind either returns an instance holding all three views or throws, so no field of a
 * returned binding is null.
 */
package com.obdano.leaguefamily.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.teltaria.framework.widgets.pullrefresh.PullRefreshLayout;
import com.obdano.leaguefamily.R;

public final class FragmentScheduleDailyBinding implements ViewBinding {
    /**
     * Reached from outside only through getRoot. The other fields are views found under this root.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout panelNotLogin;

    @NonNull
    public final RecyclerView rcvList;

    @NonNull
    public final PullRefreshLayout refreshLayout;

    private FragmentScheduleDailyBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout panelNotLogin, @NonNull RecyclerView rcvList,
            @NonNull PullRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.panelNotLogin = panelNotLogin;
        this.rcvList = rcvList;
        this.refreshLayout = refreshLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentScheduleDailyBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating detached, with no parent to take root layout params from.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentScheduleDailyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is fixed at false so the returned view is the layout's root. Attaching, if
        // asked for, is done by the next step.
        View root = inflater.inflate(R.layout.fragment_schedule_daily, parent, false);
        // A true flag with a null parent fails inside addView with a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentScheduleDailyBinding bind(@NonNull View rootView) {
        // On the first missing view, break out and report its resource name.
        int id;
        // Lookups run in field order and stop at the first miss. For example, a layout lacking
        // rcv_list leaves id equal to R.id.rcv_list, so refresh_layout is never looked up and the
        // error names rcv_list.
        missingId: {
            id = R.id.panel_not_login;
            FrameLayout panelNotLogin = rootView.findViewById(id);
            if (panelNotLogin == null) {
                break missingId;
            }

            id = R.id.rcv_list;
            RecyclerView rcvList = rootView.findViewById(id);
            if (rcvList == null) {
                break missingId;
            }

            id = R.id.refresh_layout;
            PullRefreshLayout refreshLayout = rootView.findViewById(id);
            if (refreshLayout == null) {
                break missingId;
            }

            // The cast assumes the layout's top element is a LinearLayout; any other root type
            // throws a ClassCastException.
            return new FragmentScheduleDailyBinding((LinearLayout) rootView, panelNotLogin, rcvList,
                    refreshLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
