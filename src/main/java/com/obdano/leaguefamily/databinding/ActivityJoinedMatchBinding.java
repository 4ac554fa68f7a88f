/*
 * Binds the activity_joined_match layout, keeping its RelativeLayout root, a FrameLayout
 * container, a navigation bar and a TextView. bind checks the three child IDs in order. It either
 * returns a filled instance or throws a NullPointerException that names the first one not found.
 */
package com.obdano.leaguefamily.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obdano.leaguefamily.R;

public final class ActivityJoinedMatchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final RelativeLayout navigationBar;

  @NonNull
  public final TextView tvAwardRecord;

  private ActivityJoinedMatchBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flContainer, @NonNull RelativeLayout navigationBar,
      @NonNull TextView tvAwardRecord) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.navigationBar = navigationBar;
    this.tvAwardRecord = tvAwardRecord;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJoinedMatchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJoinedMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root for bind. Attaching is done just
    // below when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_joined_match, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJoinedMatchBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out with id still set to the failing ID. For example, a missing
    // fl_container is reported before navigation_bar is even looked up.
    missingId: {
      id = R.id.fl_container;
      FrameLayout flContainer = rootView.findViewById(id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      RelativeLayout navigationBar = rootView.findViewById(id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.tv_award_record;
      TextView tvAwardRecord = rootView.findViewById(id);
      if (tvAwardRecord == null) {
        break missingId;
      }

      // The cast is unchecked; a root of another type throws ClassCastException.
      return new ActivityJoinedMatchBinding((RelativeLayout) rootView, flContainer, navigationBar,
          tvAwardRecord);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
