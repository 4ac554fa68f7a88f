/*
 * Binds seven views of the activity_agency_verify layout to final fields under a RelativeLayout
 * root: two TextViews, two ImageViews, a LoadingView, a RelativeLayout and a RecyclerView. The
 * inflate overloads create the tree and hand its root to bind. bind checks the ids in a fixed
 * order and constructs the binding only after all seven are found. Fields are assigned once in the
 * private constructor, so callers can hold the binding for as long as the tree lives and read
 * views straight from it. If any view is absent, bind throws before an instance exists.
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

public final class ActivityAgencyVerifyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivVerifyStatus;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final RelativeLayout navigationBar;

  @NonNull
  public final RecyclerView rcvForm;

  @NonNull
  public final TextView tvStatusDesc;

  private ActivityAgencyVerifyBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnSubmit, @NonNull ImageView ivBack, @NonNull ImageView ivVerifyStatus,
      @NonNull LoadingView loadingView, @NonNull RelativeLayout navigationBar,
      @NonNull RecyclerView rcvForm, @NonNull TextView tvStatusDesc) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.ivBack = ivBack;
    this.ivVerifyStatus = ivVerifyStatus;
    this.loadingView = loadingView;
    this.navigationBar = navigationBar;
    this.rcvForm = rcvForm;
    this.tvStatusDesc = tvStatusDesc;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAgencyVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAgencyVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind expects, not the
    // parent. Any attaching happens in the next step.
    View root = inflater.inflate(R.layout.activity_agency_verify, parent, false);
    // attachToParent may be true only with a non-null parent, since the root is added to that
    // parent here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAgencyVerifyBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which goes into the error message.
    int id;
    // The lookup order decides which id the error names. If both ivBack and loading_view were
    // absent, the check on ivBack comes second and breaks out first, so the message names only
    // ivBack.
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

      id = R.id.iv_verify_status;
      ImageView ivVerifyStatus = rootView.findViewById(id);
      if (ivVerifyStatus == null) {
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

      id = R.id.tv_status_desc;
      TextView tvStatusDesc = rootView.findViewById(id);
      if (tvStatusDesc == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or the cast throws ClassCastException.
      return new ActivityAgencyVerifyBinding((RelativeLayout) rootView, btnSubmit, ivBack,
          ivVerifyStatus, loadingView, navigationBar, rcvForm, tvStatusDesc);
    }
    // getResourceName turns the int id back into its full package:type/name form for the exception
    // text. The statement is reached only through a break, so id holds the view that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
