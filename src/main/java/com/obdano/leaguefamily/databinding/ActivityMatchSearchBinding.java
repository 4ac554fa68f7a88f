/*
 * Gives typed access to the activity_match_search layout. Its RelativeLayout root holds a
 * ClearEditText search bar, two RecyclerViews, a PullRefreshLayout, a LoadingView, a history
 * panel, an ImageView and a TextView. Callers either inflate it or pass an existing root to bind.
 * bind is the single place where the eight child views are found, and the instance it returns just
 * holds them in final fields.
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

import com.teltaria.framework.widgets.ClearEditText;
import com.teltaria.framework.widgets.LoadingView;
import com.teltaria.framework.widgets.pullrefresh.PullRefreshLayout;
import com.obdano.leaguefamily.R;

public final class ActivityMatchSearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ClearEditText etSearchBar;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final LinearLayout panelSearchHistory;

  /**
   * rcvList and rcvSearchHistory share a type, so only their IDs, rcv_list and rcv_search_history,
   * tell them apart in bind.
   */
  @NonNull
  public final RecyclerView rcvList;

  @NonNull
  public final RecyclerView rcvSearchHistory;

  @NonNull
  public final PullRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvCancel;

  /**
   * Private constructor; bind calls it only after all eight lookups have returned non-null views.
   */
  private ActivityMatchSearchBinding(@NonNull RelativeLayout rootView,
      @NonNull ClearEditText etSearchBar, @NonNull ImageView ivClear,
      @NonNull LoadingView loadingView, @NonNull LinearLayout panelSearchHistory,
      @NonNull RecyclerView rcvList, @NonNull RecyclerView rcvSearchHistory,
      @NonNull PullRefreshLayout refreshLayout, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.etSearchBar = etSearchBar;
    this.ivClear = ivClear;
    this.loadingView = loadingView;
    this.panelSearchHistory = panelSearchHistory;
    this.rcvList = rcvList;
    this.rcvSearchHistory = rcvSearchHistory;
    this.refreshLayout = refreshLayout;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMatchSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from the XML and is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMatchSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with false; parent only supplies layout params. Attaching by hand afterwards
    // keeps root as the layout's own root, the view bind must search. This fails if attachToParent
    // is true while parent is null.
    View root = inflater.inflate(R.layout.activity_match_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMatchSearchBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // Each null result breaks here with id still holding that view's ID. Lookups follow a fixed
    // order, so when several views are missing only the first is reported.
    missingId: {
      id = R.id.et_search_bar;
      ClearEditText etSearchBar = rootView.findViewById(id);
      if (etSearchBar == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = rootView.findViewById(id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LoadingView loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.panel_search_history;
      LinearLayout panelSearchHistory = rootView.findViewById(id);
      if (panelSearchHistory == null) {
        break missingId;
      }

      id = R.id.rcv_list;
      RecyclerView rcvList = rootView.findViewById(id);
      if (rcvList == null) {
        break missingId;
      }

      id = R.id.rcv_search_history;
      RecyclerView rcvSearchHistory = rootView.findViewById(id);
      if (rcvSearchHistory == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      PullRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      // ClassCastException results if rootView is not a RelativeLayout.
      return new ActivityMatchSearchBinding((RelativeLayout) rootView, etSearchBar, ivClear,
          loadingView, panelSearchHistory, rcvList, rcvSearchHistory, refreshLayout, tvCancel);
    }
    // getResourceName gives the readable package:type/entry name of id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
