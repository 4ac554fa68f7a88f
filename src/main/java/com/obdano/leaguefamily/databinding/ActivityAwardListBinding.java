/*
 * Binds five views of the activity_award_list layout to final fields under a LinearLayout root: a
 * MaterialButton, an ImageView, a RelativeLayout, a RecyclerView and a TextView. The inflate
 * overloads build the tree and hand its root to bind. bind looks up each id in a fixed order and
 * creates the binding only when all five resolve. Because every field is final and set in the
 * private constructor, a binding stays tied to the tree it was built from. A missing view makes
 * bind throw instead of returning.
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

import com.google.android.material.button.MaterialButton;
import com.obdano.leaguefamily.R;

public final class ActivityAwardListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnConfirmAward;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout navigationBar;

  @NonNull
  public final RecyclerView rvAwardList;

  @NonNull
  public final TextView tvTitle;

  private ActivityAwardListBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnConfirmAward, @NonNull ImageView ivBack,
      @NonNull RelativeLayout navigationBar, @NonNull RecyclerView rvAwardList,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnConfirmAward = btnConfirmAward;
    this.ivBack = ivBack;
    this.navigationBar = navigationBar;
    this.rvAwardList = rvAwardList;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAwardListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no container layout params and stays detached until the
    // caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAwardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root and not the parent, which the
    // cast in bind relies on.
    View root = inflater.inflate(R.layout.activity_award_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAwardListBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which goes into the error message.
    int id;
    // Checks run from btn_confirm_award to tv_title. For example, with only rv_award_list absent,
    // the first three lookups succeed and the fourth breaks out, naming rv_award_list.
    missingId: {
      id = R.id.btn_confirm_award;
      MaterialButton btnConfirmAward = rootView.findViewById(id);
      if (btnConfirmAward == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      RelativeLayout navigationBar = rootView.findViewById(id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.rv_award_list;
      RecyclerView rvAwardList = rootView.findViewById(id);
      if (rvAwardList == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The view passed in must be a LinearLayout, or the cast throws ClassCastException.
      return new ActivityAwardListBinding((LinearLayout) rootView, btnConfirmAward, ivBack,
          navigationBar, rvAwardList, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
