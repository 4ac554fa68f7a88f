/*
 * Binds six views of the activity_award_record layout to final fields under a LinearLayout root:
 * two ImageViews, a RelativeLayout, a PullRefreshLayout, a RecyclerView and a TextView. The
 * inflate overloads create the tree and pass its root to bind. bind looks up the ids in
 * declaration order and constructs the binding only once all six are found. Each field is set once
 * in the private constructor, so callers reach the same view objects for the life of the binding.
 * A tree lacking any one of the views makes bind throw.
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

public final class ActivityAwardRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivInfo;

  @NonNull
  public final RelativeLayout navigationBar;

  @NonNull
  public final PullRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvAwardRecord;

  @NonNull
  public final TextView tvTitle;

  private ActivityAwardRecordBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivInfo, @NonNull RelativeLayout navigationBar,
      @NonNull PullRefreshLayout refreshLayout, @NonNull RecyclerView rvAwardRecord,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivInfo = ivInfo;
    this.navigationBar = navigationBar;
    this.refreshLayout = refreshLayout;
    this.rvAwardRecord = rvAwardRecord;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAwardRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root has no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAwardRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself for bind. When
    // attachToParent is set, the root is added by hand, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_award_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAwardRecordBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which goes into the error message.
    int id;
    // Only the first missing id is reported. With iv_info and refresh_layout both gone, the break
    // after iv_info fires first, so the message names iv_info.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_info;
      ImageView ivInfo = rootView.findViewById(id);
      if (ivInfo == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      RelativeLayout navigationBar = rootView.findViewById(id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      PullRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_award_record;
      RecyclerView rvAwardRecord = rootView.findViewById(id);
      if (rvAwardRecord == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the passed view is a LinearLayout.
      return new ActivityAwardRecordBinding((LinearLayout) rootView, ivBack, ivInfo, navigationBar,
          refreshLayout, rvAwardRecord, tvTitle);
    }
    // id still holds the last id tried, which is the one whose lookup returned null.
    // getResourceName renders it as package:type/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
