/*
 * Gives typed access to the views of the schedule calendar layout so callers use fields instead of
 * looking views up by id. A caller either inflates the layout with one of the two inflate methods
 * or passes an already inflated root straight to bind, and both inflate methods end in bind. bind
 * looks up the four child views in a fixed order and builds an instance only if every one is
 * present. If one is absent, it throws and names the first absent id, so a returned binding never
 * holds a null field.
 */
package com.obdano.leaguefamily.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.teltaria.framework.widgets.NestedViewPager;
import com.teltaria.framework.widgets.PagerSlidingTabStrip;
import com.obdano.leaguefamily.R;

public final class FragmentScheduleCalendarBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, which returns it typed as LinearLayout rather
     * than as a plain View.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivScheduleCalendar;

    @NonNull
    public final RelativeLayout navigationBar;

    @NonNull
    public final PagerSlidingTabStrip tabLayout;

    @NonNull
    public final NestedViewPager vpContainer;

    private FragmentScheduleCalendarBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivScheduleCalendar, @NonNull RelativeLayout navigationBar,
            @NonNull PagerSlidingTabStrip tabLayout, @NonNull NestedViewPager vpContainer) {
        this.rootView = rootView;
        this.ivScheduleCalendar = ivScheduleCalendar;
        this.navigationBar = navigationBar;
        this.tabLayout = tabLayout;
        this.vpContainer = vpContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentScheduleCalendarBinding inflate(@NonNull LayoutInflater inflater) {
        // Calls the three-argument form with no parent. The root is not attached, and, as
        // LayoutInflater does with a null parent, layout attributes on the root element are not
        // turned into layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentScheduleCalendarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false so the returned view is the layout's own root
        // rather than the parent. The parent is still passed so the inflater can build layout
        // params for the root.
        View root = inflater.inflate(R.layout.fragment_schedule_calendar, parent, false);
        // When attachToParent is true, parent must be non-null or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentScheduleCalendarBinding bind(@NonNull View rootView) {
        // On the first missing view, break out and report its resource name.
        int id;
        // id always holds the last id tried, so after a break it names the missing view. For
        // example, if tab_layout is absent, the first two lookups succeed, id equals
        // R.id.tab_layout when the break fires, and vp_container is never looked up.
        missingId: {
            id = R.id.iv_schedule_calendar;
            // findViewById searches rootView and its descendants, so a matching view nested at any
            // depth counts as present.
            ImageView ivScheduleCalendar = rootView.findViewById(id);
            if (ivScheduleCalendar == null) {
                break missingId;
            }

            id = R.id.navigation_bar;
            RelativeLayout navigationBar = rootView.findViewById(id);
            if (navigationBar == null) {
                break missingId;
            }

            id = R.id.tab_layout;
            PagerSlidingTabStrip tabLayout = rootView.findViewById(id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.vp_container;
            NestedViewPager vpContainer = rootView.findViewById(id);
            if (vpContainer == null) {
                break missingId;
            }

            // Reached only when all four lookups found a view. The cast requires the layout's top
            // element to be a LinearLayout, otherwise a ClassCastException is thrown here.
            return new FragmentScheduleCalendarBinding((LinearLayout) rootView, ivScheduleCalendar,
                    navigationBar, tabLayout, vpContainer);
        }
        // getResourceName yields the package:type/name form, so the message shows the layout id by
        // name rather than as a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
