/*
 * Gives typed access to the views of the activity_match_detail layout, whose root is a
 * RelativeLayout. It includes a LoadingView, a PagerSlidingTabStrip and a NestedViewPager from the
 * framework widgets package. inflate always routes through bind, which checks that all five
 * children exist before an instance is built. After that, the object only returns the stored
 * references.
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

import com.teltaria.framework.widgets.LoadingView;
import com.teltaria.framework.widgets.NestedViewPager;
import com.teltaria.framework.widgets.PagerSlidingTabStrip;
import com.obdano.leaguefamily.R;

public final class ActivityMatchDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final RelativeLayout navigationBar;

  @NonNull
  public final PagerSlidingTabStrip tabLayout;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final NestedViewPager vpContainer;

  /**
   * Private, so every instance comes from bind after all five lookups have returned non-null
   * views, which is what the NonNull fields rely on.
   */
  private ActivityMatchDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull LoadingView loadingView, @NonNull RelativeLayout navigationBar,
      @NonNull PagerSlidingTabStrip tabLayout, @NonNull TextView tvTitle,
      @NonNull NestedViewPager vpContainer) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.navigationBar = navigationBar;
    this.tabLayout = tabLayout;
    this.tvTitle = tvTitle;
    this.vpContainer = vpContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMatchDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMatchDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached even when attaching is asked for; parent here only supplies
    // layout params. The manual addView keeps root as the layout's own root for bind, and it needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_match_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMatchDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // Lookups run in this fixed order and the first null one breaks out. A layout missing both
    // tab_layout and tv_title therefore reports tab_layout only.
    missingId: {
      id = R.id.loading_view;
      LoadingView loadingView = rootView.findViewById(id);
      if (loadingView == null) {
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

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vp_container;
      NestedViewPager vpContainer = rootView.findViewById(id);
      if (vpContainer == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a RelativeLayout.
      return new ActivityMatchDetailBinding((RelativeLayout) rootView, loadingView, navigationBar,
          tabLayout, tvTitle, vpContainer);
    }
    // Reached only through a break, so id holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
