/*
 * Gives typed access to the award screen's loading view, list and pull-to-refresh layout. Both
 * inflate overloads inflate the layout and pass the root to bind. bind finds each view by id in a
 * fixed order and throws a NullPointerException with the resource name of the first one that is
 * absent. getRoot returns the top LinearLayout.
 */
package com.obdano.leaguefamily.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.teltaria.framework.widgets.LoadingView;
import com.teltaria.framework.widgets.pullrefresh.PullRefreshLayout;
import com.obdano.leaguefamily.R;

/**
 * Holds the views of R.layout.activity_match_award: the pull-to-refresh list of award ranks.
 */
public final class ActivityMatchAwardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final RecyclerView rcvList;

  @NonNull
  public final PullRefreshLayout refreshLayout;

  private ActivityMatchAwardBinding(@NonNull LinearLayout rootView,
      @NonNull LoadingView loadingView, @NonNull RecyclerView rcvList,
      @NonNull PullRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.rcvList = rcvList;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMatchAwardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so nothing is attached and the caller adds the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMatchAwardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false makes inflate return the layout's root itself; the parent, if any, only shapes
    // its layout params.
    View root = inflater.inflate(R.layout.activity_match_award, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, or this line throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMatchAwardBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which goes into the error message.
    int id;
    missingId: {
      id = R.id.loading_view;
      LoadingView loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        // For example, if loading_view is missing, id still holds R.id.loading_view at the break,
        // and that is the name the error carries.
        break missingId;
      }

      id = R.id.rcv_list;
      // A view with this id that is not a RecyclerView fails with a ClassCastException on
      // assignment, not through missingId.
      RecyclerView rcvList = rootView.findViewById(id);
      if (rcvList == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      PullRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout.
      return new ActivityMatchAwardBinding((LinearLayout) rootView, loadingView, rcvList,
          refreshLayout);
    }
    // The message uses the package:type/entry name of the id left by the last lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
