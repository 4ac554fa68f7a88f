/*
 * Gives typed, final references to the views of the activity_person layout, so callers avoid
 * repeated lookups. inflate builds the view tree from the layout and hands its root to bind; bind
 * can also be called on a tree that already exists. bind looks up all ten ids in a fixed order and
 * builds the instance only when every one is found; otherwise it throws, naming the first id it
 * missed.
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
import com.google.android.material.button.MaterialButton;
import com.obdano.leaguefamily.R;

public final class ActivityPersonBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given view to LinearLayout only after every lookup
   * succeeds, so a root of another type fails at that point with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnOperate;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout navigationBar;

  @NonNull
  public final PullRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvPerson;

  @NonNull
  public final LinearLayout tabLayout;

  @NonNull
  public final TextView tvConfirmed;

  @NonNull
  public final TextView tvRegistered;

  @NonNull
  public final TextView tvTaskNum;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityPersonBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnOperate,
      @NonNull ImageView ivBack, @NonNull RelativeLayout navigationBar,
      @NonNull PullRefreshLayout refreshLayout, @NonNull RecyclerView rvPerson,
      @NonNull LinearLayout tabLayout, @NonNull TextView tvConfirmed,
      @NonNull TextView tvRegistered, @NonNull TextView tvTaskNum, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnOperate = btnOperate;
    this.ivBack = ivBack;
    this.navigationBar = navigationBar;
    this.refreshLayout = refreshLayout;
    this.rvPerson = rvPerson;
    this.tabLayout = tabLayout;
    this.tvConfirmed = tvConfirmed;
    this.tvRegistered = tvRegistered;
    this.tvTaskNum = tvTaskNum;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the root gets no layout params from a container and stays detached for the
   * caller to place.
   */
  @NonNull
  public static ActivityPersonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, and the root is added here instead; a given parent
   * still supplies layout params. attachToParent true needs a non-null parent, since addView is
   * then called on it.
   */
  @NonNull
  public static ActivityPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_person, parent, false);
    // The add happens before bind, so if a view is missing, the exception is thrown with the root
    // already inside parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches rootView and its descendants for each id in the written order, stopping at the first
   * null. Example: with both iv_back and tv_title absent, the message names iv_back, because it is
   * checked earlier.
   */
  @NonNull
  public static ActivityPersonBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btn_operate;
      MaterialButton btnOperate = rootView.findViewById(id);
      if (btnOperate == null) {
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

      id = R.id.refresh_layout;
      PullRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_person;
      RecyclerView rvPerson = rootView.findViewById(id);
      if (rvPerson == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      LinearLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_confirmed;
      TextView tvConfirmed = rootView.findViewById(id);
      if (tvConfirmed == null) {
        break missingId;
      }

      id = R.id.tv_registered;
      TextView tvRegistered = rootView.findViewById(id);
      if (tvRegistered == null) {
        break missingId;
      }

      id = R.id.tv_task_num;
      TextView tvTaskNum = rootView.findViewById(id);
      if (tvTaskNum == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityPersonBinding((LinearLayout) rootView, btnOperate, ivBack, navigationBar,
          refreshLayout, rvPerson, tabLayout, tvConfirmed, tvRegistered, tvTaskNum, tvTitle);
    }
    // getResourceName turns the integer id into its package:type/entry name, so the message points
    // at the view in the layout rather than at a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
