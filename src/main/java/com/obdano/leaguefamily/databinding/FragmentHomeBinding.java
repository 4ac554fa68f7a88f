/*
 * Inflates R.layout.fragment_home, or binds an existing copy, and resolves five child views into
 * public final fields: the navigation bar RelativeLayout with its message icon and area label, the
 * PullRefreshLayout and the RecyclerView. Both inflate overloads end in bind, which fills every
 * field or throws, so the binding never holds a null view.
 */
package com.obdano.leaguefamily.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.teltaria.framework.widgets.pullrefresh.PullRefreshLayout;
import com.obdano.leaguefamily.R;

/**
 * Holds the views of R.layout.fragment_home: the navigation bar with the region and message
 * entries, and the pull-to-refresh match list whose header is layout_match_home_header.
 */
public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMessage;

  @NonNull
  public final RelativeLayout navigationBar;

  @NonNull
  public final RecyclerView rcvList;

  @NonNull
  public final PullRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvSelectedArea;

  private FragmentHomeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivMessage,
      @NonNull RelativeLayout navigationBar, @NonNull RecyclerView rcvList,
      @NonNull PullRefreshLayout refreshLayout, @NonNull TextView tvSelectedArea) {
    this.rootView = rootView;
    this.ivMessage = ivMessage;
    this.navigationBar = navigationBar;
    this.rcvList = rcvList;
    this.refreshLayout = refreshLayout;
    this.tvSelectedArea = tvSelectedArea;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view itself, so root is the inflated layout's top view, as
    // bind expects. Attaching to parent is done afterwards, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which goes into the error message.
    int id;
    // Lookups go iv_message, navigation_bar, rcv_list, refresh_layout, tv_selected_area. A layout
    // missing both navigation_bar and tv_selected_area reports navigation_bar alone.
    missingId: {
      id = R.id.iv_message;
      ImageView ivMessage = rootView.findViewById(id);
      if (ivMessage == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      RelativeLayout navigationBar = rootView.findViewById(id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.rcv_list;
      RecyclerView rcvList = rootView.findViewById(id);
      if (rcvList == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      // The refresh_layout id must belong to a PullRefreshLayout or a subclass; the implicit cast
      // on assignment throws ClassCastException for any other view class.
      PullRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_selected_area;
      TextView tvSelectedArea = rootView.findViewById(id);
      if (tvSelectedArea == null) {
        break missingId;
      }

      // The root cast runs after all five lookups succeed, so a root that is not a LinearLayout
      // throws ClassCastException instead of the missing-view error.
      return new FragmentHomeBinding((LinearLayout) rootView, ivMessage, navigationBar, rcvList,
          refreshLayout, tvSelectedArea);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
