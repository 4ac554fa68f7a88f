/*
 * Binds the task child layout, whose FrameLayout root holds an ImageView, two ChipGroups, a
 * PullRefreshLayout and a RecyclerView. Both inflate methods inflate the layout and then call
 * bind, which is also usable on a root inflated elsewhere. bind looks up the five views one after
 * another and either returns an instance holding them all or throws for the first one absent. The
 * two ChipGroup fields come from different ids and so are different views.
 */
package com.obdano.leaguefamily.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.teltaria.framework.widgets.pullrefresh.PullRefreshLayout;
import com.google.android.material.chip.ChipGroup;
import com.obdano.leaguefamily.R;

public final class FragmentTaskChildBinding implements ViewBinding {
    /**
     * This root is a FrameLayout, unlike the LinearLayout roots of the other schedule and task
     * layouts; getRoot returns it with that type.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView btnSubmit;

    @NonNull
    public final ChipGroup chipGroupGame;

    @NonNull
    public final ChipGroup chipGroupType;

    @NonNull
    public final PullRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView rvList;

    private FragmentTaskChildBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnSubmit,
            @NonNull ChipGroup chipGroupGame, @NonNull ChipGroup chipGroupType,
            @NonNull PullRefreshLayout refreshLayout, @NonNull RecyclerView rvList) {
        this.rootView = rootView;
        this.btnSubmit = btnSubmit;
        this.chipGroupGame = chipGroupGame;
        this.chipGroupType = chipGroupType;
        this.refreshLayout = refreshLayout;
        this.rvList = rvList;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTaskChildBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as calling the three-argument form with a null parent and false, so the root stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTaskChildBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the returned view the layout root. The parent, when given, only
        // lends its layout params type to the root.
        View root = inflater.inflate(R.layout.fragment_task_child, parent, false);
        // A null parent with attachToParent true throws a NullPointerException in addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTaskChildBinding bind(@NonNull View rootView) {
        // On the first missing view, break out and report its resource name.
        int id;
        // The five lookups run in field order and stop at the first miss. For example, with
        // chip_group_type absent, btn_submit and chip_group_game are found, id is left as
        // R.id.chip_group_type, and refresh_layout and rv_list are never looked up.
        missingId: {
            id = R.id.btn_submit;
            ImageView btnSubmit = rootView.findViewById(id);
            if (btnSubmit == null) {
                break missingId;
            }

            id = R.id.chip_group_game;
            ChipGroup chipGroupGame = rootView.findViewById(id);
            if (chipGroupGame == null) {
                break missingId;
            }

            id = R.id.chip_group_type;
            ChipGroup chipGroupType = rootView.findViewById(id);
            if (chipGroupType == null) {
                break missingId;
            }

            id = R.id.refresh_layout;
            PullRefreshLayout refreshLayout = rootView.findViewById(id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.rv_list;
            RecyclerView rvList = rootView.findViewById(id);
            if (rvList == null) {
                break missingId;
            }

            // Reached only when all five lookups succeeded. The cast requires a FrameLayout root,
            // otherwise ClassCastException is thrown.
            return new FragmentTaskChildBinding((FrameLayout) rootView, btnSubmit, chipGroupGame,
                    chipGroupType, refreshLayout, rvList);
        }
        // The resource name turns the missing int id into a readable package:type/name string for
        // the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
