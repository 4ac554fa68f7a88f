/*
 * Holds typed references to the views of the activity_expert_verify layout. The inflate overloads
 * build the view tree and pass its root to bind. bind looks up each required child by ID, stops at
 * the first one that is absent and throws a NullPointerException naming it. Otherwise it builds an
 * instance whose final fields never change. getRoot returns the top RelativeLayout.
 */
package com.obdano.leaguefamily.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.teltaria.framework.widgets.LoadingView;
import com.obdano.leaguefamily.R;

public final class ActivityExpertVerifyBinding implements ViewBinding {
  /**
   * The root is private and exposed only through getRoot, which narrows the ViewBinding return
   * type to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final RelativeLayout navigationBar;

  @NonNull
  public final RecyclerView rcvForm;

  @NonNull
  public final TextView tvRightButton;

  @NonNull
  public final TextView tvStatusDesc;

  private ActivityExpertVerifyBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnSubmit,
      @NonNull ImageView ivBack, @NonNull LoadingView loadingView,
      @NonNull RelativeLayout navigationBar, @NonNull RecyclerView rcvForm,
      @NonNull TextView tvRightButton, @NonNull TextView tvStatusDesc) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.ivBack = ivBack;
    this.loadingView = loadingView;
    this.navigationBar = navigationBar;
    this.rcvForm = rcvForm;
    this.tvRightButton = tvRightButton;
    this.tvStatusDesc = tvStatusDesc;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExpertVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout attributes have no container to produce
    // LayoutParams from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExpertVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets the inflater build LayoutParams for the
    // root from parent without attaching it. inflate therefore returns the layout root itself
    // rather than parent, which is what bind expects.
    View root = inflater.inflate(R.layout.activity_expert_verify, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExpertVerifyBinding bind(@NonNull View rootView) {
    // id always holds the ID of the last lookup attempted, so after a break it names the view that
    // was missing.
    int id;
    // Each lookup breaks out of this labelled block on null, which skips the constructor call.
    // Lookups run in field order, so only the first missing view is reported; if both ivBack and
    // rcvForm are absent, the message names ivBack.
    missingId: {
      id = R.id.btn_submit;
      TextView btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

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

      id = R.id.rcv_form;
      RecyclerView rcvForm = rootView.findViewById(id);
      if (rcvForm == null) {
        break missingId;
      }

      id = R.id.tv_right_button;
      TextView tvRightButton = rootView.findViewById(id);
      if (tvRightButton == null) {
        break missingId;
      }

      id = R.id.tv_status_desc;
      TextView tvStatusDesc = rootView.findViewById(id);
      if (tvStatusDesc == null) {
        break missingId;
      }

      // The root is cast without a check, so a layout whose top element is not a RelativeLayout
      // throws ClassCastException here even after every child was found.
      return new ActivityExpertVerifyBinding((RelativeLayout) rootView, btnSubmit, ivBack,
          loadingView, navigationBar, rcvForm, tvRightButton, tvStatusDesc);
    }
    // getResourceName turns the numeric ID into its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
