/*
 * Binds the views of the activity_task_publish layout to typed fields. inflate creates the tree
 * from that layout and passes its root to bind. bind looks up five required children by ID and
 * builds the binding only when all are present. The first missing view causes a
 * NullPointerException that names its ID.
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

public final class ActivityTaskPublishBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final ImageView ivBack;

  /**
   * LoadingView from the framework widgets package. The layout must declare that type at
   * loading_view, or the cast in bind throws.
   */
  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final RelativeLayout navigationBar;

  @NonNull
  public final RecyclerView rcvForm;

  private ActivityTaskPublishBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnSubmit, @NonNull ImageView ivBack, @NonNull LoadingView loadingView,
      @NonNull RelativeLayout navigationBar, @NonNull RecyclerView rcvForm) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.ivBack = ivBack;
    this.loadingView = loadingView;
    this.navigationBar = navigationBar;
    this.rcvForm = rcvForm;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaskPublishBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskPublishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. The parent only shapes the root's layout parameters, and
    // addView attaches on request. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.activity_task_publish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskPublishBinding bind(@NonNull View rootView) {
    // Keeps the ID of the current lookup so the error path can name a view that was not found.
    int id;
    // Each check breaks out of this labelled block on null. Lookups after the first failure are
    // not run.
    missingId: {
      id = R.id.btn_submit;
      TextView btnSubmit = (TextView) rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      // This ID is written in camel case, unlike the other IDs, so the layout must use exactly
      // ivBack.
      id = R.id.ivBack;
      ImageView ivBack = (ImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LoadingView loadingView = (LoadingView) rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      RelativeLayout navigationBar = (RelativeLayout) rootView.findViewById(id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.rcv_form;
      RecyclerView rcvForm = (RecyclerView) rootView.findViewById(id);
      if (rcvForm == null) {
        break missingId;
      }

      // Only reached when all five views were found. The root element must be a RelativeLayout for
      // the cast.
      return new ActivityTaskPublishBinding((RelativeLayout) rootView, btnSubmit, ivBack,
          loadingView, navigationBar, rcvForm);
    }
    // Turns the failing numeric ID into a resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
