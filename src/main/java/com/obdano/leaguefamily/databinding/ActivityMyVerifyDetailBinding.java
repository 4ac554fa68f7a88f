/*
 * Binds the verification-detail screen's layout, R.layout.activity_my_verify_detail, to seven
 * typed views. These are a submit control, two images, a LoadingView, the navigation bar, a form
 * RecyclerView and a status text. The inflate overloads produce the tree and call bind, which
 * searches for each id and, if all are present, stores them with the RelativeLayout root. A single
 * missing id stops the search and raises an exception naming it.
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

public final class ActivityMyVerifyDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A TextView despite the button-style name; callers must treat it as a TextView.
   */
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

  /**
   * Only bind constructs this, after each of the seven lookups returned non-null.
   */
  private ActivityMyVerifyDetailBinding(@NonNull RelativeLayout rootView,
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
  public static ActivityMyVerifyDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root is detached and has no container-supplied layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyVerifyDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false so it returns the layout root itself; parent only influences
    // layout parameters unless attachToParent adds the root below.
    View root = inflater.inflate(R.layout.activity_my_verify_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyVerifyDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Labeled block so any failed lookup can jump straight to the error path with id recording
    // which view was missing.
    missingId: {
      id = R.id.btn_submit;
      TextView btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      // This layout names the back image ivBack rather than iv_back, so the id in the layout XML
      // must be exactly ivBack for this lookup to succeed.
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

      // The cast requires the root handed to bind to be a RelativeLayout; otherwise
      // ClassCastException is thrown here.
      return new ActivityMyVerifyDetailBinding((RelativeLayout) rootView, btnSubmit, ivBack,
          ivVerifyStatus, loadingView, navigationBar, rcvForm, tvStatusDesc);
    }
    // Example: if rcv_form is absent, the earlier five lookups pass, id holds R.id.rcv_form, and
    // the message reports that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
