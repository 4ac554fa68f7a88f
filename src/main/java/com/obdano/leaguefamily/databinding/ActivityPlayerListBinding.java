/*
 * Gives typed, final references to the views of the activity_player_list layout: a loading view, a
 * navigation bar, a refresh container, two lists and two text views. inflate builds the tree and
 * hands its root to bind, which can also wrap an existing tree. bind resolves all seven ids in
 * turn and returns an instance only when each is found; otherwise it throws, naming the first
 * missing one.
 */
package com.obdano.leaguefamily.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.teltaria.framework.widgets.LoadingView;
import com.teltaria.framework.widgets.pullrefresh.PullRefreshLayout;
import com.obdano.leaguefamily.R;

public final class ActivityPlayerListBinding implements ViewBinding {
  /**
   * Returned by getRoot as the concrete LinearLayout type rather than a plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final RelativeLayout navigationBar;

  @NonNull
  public final RecyclerView rcvList;

  @NonNull
  public final RecyclerView rcvMasterList;

  @NonNull
  public final PullRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvListTitle;

  @NonNull
  public final TextView tvTitle;

  private ActivityPlayerListBinding(@NonNull LinearLayout rootView,
      @NonNull LoadingView loadingView, @NonNull RelativeLayout navigationBar,
      @NonNull RecyclerView rcvList, @NonNull RecyclerView rcvMasterList,
      @NonNull PullRefreshLayout refreshLayout, @NonNull TextView tvListTitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.navigationBar = navigationBar;
    this.rcvList = rcvList;
    this.rcvMasterList = rcvMasterList;
    this.refreshLayout = refreshLayout;
    this.tvListTitle = tvListTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlayerListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root. When attachToParent is true, the add below requires a
    // non-null parent and happens before bind checks any id.
    View root = inflater.inflate(R.layout.activity_player_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the written order, loading_view first. Example: if navigation_bar and tv_title
   * are both missing, the message names navigation_bar.
   */
  @NonNull
  public static ActivityPlayerListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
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

      id = R.id.rcv_list;
      RecyclerView rcvList = rootView.findViewById(id);
      if (rcvList == null) {
        break missingId;
      }

      id = R.id.rcv_master_list;
      RecyclerView rcvMasterList = rootView.findViewById(id);
      if (rcvMasterList == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      PullRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_list_title;
      TextView tvListTitle = rootView.findViewById(id);
      if (tvListTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast runs only after all seven lookups succeed, so a root that is not a LinearLayout
      // fails here with ClassCastException.
      return new ActivityPlayerListBinding((LinearLayout) rootView, loadingView, navigationBar,
          rcvList, rcvMasterList, refreshLayout, tvListTitle, tvTitle);
    }
    // The package:type/entry name of the failed id makes the message name the view rather than a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
