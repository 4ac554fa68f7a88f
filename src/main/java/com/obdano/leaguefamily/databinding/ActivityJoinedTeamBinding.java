/*
 * Gives typed access to the loading view, tab strip and pager of the joined-team layout. Both
 * inflate overloads inflate the layout and pass its root to bind. bind looks up each view by id
 * and throws a NullPointerException naming the first one it cannot find. getRoot returns the top
 * LinearLayout.
 */
package com.obdano.leaguefamily.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.teltaria.framework.widgets.LoadingView;
import com.teltaria.framework.widgets.PagerSlidingTabStrip;
import com.obdano.leaguefamily.R;

/**
 * Holds the views of R.layout.activity_joined_team: the game tabs and the pager of team lists.
 */
public final class ActivityJoinedTeamBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final PagerSlidingTabStrip tabLayout;

  @NonNull
  public final ViewPager vpContainer;

  private ActivityJoinedTeamBinding(@NonNull LinearLayout rootView,
      @NonNull LoadingView loadingView, @NonNull PagerSlidingTabStrip tabLayout,
      @NonNull ViewPager vpContainer) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.tabLayout = tabLayout;
    this.vpContainer = vpContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJoinedTeamBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view is not attached and its top-level layout params have no container
    // to be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJoinedTeamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated root. With true the inflater would
    // return the parent, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.activity_joined_team, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must not be null, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJoinedTeamBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which goes into the error message.
    int id;
    missingId: {
      id = R.id.loading_view;
      LoadingView loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        // For example, a layout without loading_view leaves id at R.id.loading_view, so the
        // message names that view.
        break missingId;
      }

      id = R.id.tab_layout;
      PagerSlidingTabStrip tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.vp_container;
      ViewPager vpContainer = rootView.findViewById(id);
      if (vpContainer == null) {
        break missingId;
      }

      // The cast holds only when the layout's top element is a LinearLayout.
      return new ActivityJoinedTeamBinding((LinearLayout) rootView, loadingView, tabLayout,
          vpContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
