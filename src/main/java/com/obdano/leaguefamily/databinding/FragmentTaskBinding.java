/*
 * Binds the task layout, whose LinearLayout root holds a TabLayout, a FrameLayout top bar, a
 * TextView and a ViewPager2. The inflate methods produce the view tree and pass it to bind, and
 * bind can also be called on a root that is already inflated. bind resolves the four views in a
 * fixed order and throws on the first that is absent, so every field of an instance refers to a
 * found view. The binding only collects the views; it links none of them together.
 */
package com.obdano.leaguefamily.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.obdano.leaguefamily.R;

public final class FragmentTaskBinding implements ViewBinding {
    /**
     * Held privately and returned by getRoot as a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final FrameLayout topBar;

    @NonNull
    public final TextView tvSelectedArea;

    @NonNull
    public final ViewPager2 viewPager;

    private FragmentTaskBinding(@NonNull LinearLayout rootView, @NonNull TabLayout tabLayout,
            @NonNull FrameLayout topBar, @NonNull TextView tvSelectedArea,
            @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.topBar = topBar;
        this.tvSelectedArea = tvSelectedArea;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTaskBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTaskBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached; the parent only supplies layout params for the root, and attaching
        // happens below when asked.
        View root = inflater.inflate(R.layout.fragment_task, parent, false);
        // With attachToParent true, parent must be non-null or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTaskBinding bind(@NonNull View rootView) {
        // On the first missing view, break out and report its resource name.
        int id;
        // On a miss, control leaves the block with id still set to the id just tried. For example,
        // if tv_selected_area is missing, tab_layout and top_bar are found, id is
        // R.id.tv_selected_area, and view_pager is not looked up.
        missingId: {
            id = R.id.tab_layout;
            // findViewById also matches rootView itself and any descendant, not just direct
            // children.
            TabLayout tabLayout = rootView.findViewById(id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.top_bar;
            FrameLayout topBar = rootView.findViewById(id);
            if (topBar == null) {
                break missingId;
            }

            id = R.id.tv_selected_area;
            TextView tvSelectedArea = rootView.findViewById(id);
            if (tvSelectedArea == null) {
                break missingId;
            }

            id = R.id.view_pager;
            ViewPager2 viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so a layout with a different top element throws
            // ClassCastException here even when all four views exist.
            return new FragmentTaskBinding((LinearLayout) rootView, tabLayout, topBar,
                    tvSelectedArea, viewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
