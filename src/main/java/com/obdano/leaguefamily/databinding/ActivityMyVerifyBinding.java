/*
 * Binds the verification-list screen's layout, R.layout.activity_my_verify, to four typed views: a
 * back image, a LoadingView, a RecyclerView and the PullRefreshLayout. inflate builds the view
 * tree and delegates to bind. bind finds each view by id in turn, wraps them with the LinearLayout
 * root and throws as soon as one is missing.
 */
package com.obdano.leaguefamily.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.teltaria.framework.widgets.LoadingView;
import com.teltaria.framework.widgets.pullrefresh.PullRefreshLayout;
import com.obdano.leaguefamily.R;

public final class ActivityMyVerifyBinding implements ViewBinding {
  /**
   * Typed LinearLayout to match the cast in bind; exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final RecyclerView rcvList;

  @NonNull
  public final PullRefreshLayout refreshLayout;

  /**
   * Private so that instances come only from bind, which has checked all four views first.
   */
  private ActivityMyVerifyBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull LoadingView loadingView, @NonNull RecyclerView rcvList,
      @NonNull PullRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.ivBack = ivBack;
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
  public static ActivityMyVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater, so the returned root is always the layout's
    // own root; attachment is done explicitly below.
    View root = inflater.inflate(R.layout.activity_my_verify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyVerifyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The block runs its four lookups in order; any null breaks out with id still naming that
    // view, and only a full set reaches the return.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LoadingView loadingView = rootView.findViewById(id);
      if (loadingView == null) {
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

      // If bind is given a root that is not a LinearLayout, this cast fails with
      // ClassCastException even though every child was found.
      return new ActivityMyVerifyBinding((LinearLayout) rootView, ivBack, loadingView, rcvList,
          refreshLayout);
    }
    // Example: with loading_view absent, id holds R.id.loading_view when the block exits, and that
    // name is put into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
