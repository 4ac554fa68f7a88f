/*
 * Holds typed references to the nine required views of the activity_user_info layout, whose root
 * is a RelativeLayout. inflate builds the tree, optionally adds it to a parent, and passes the
 * root to bind. bind checks each id in turn and builds the binding only when every lookup finds a
 * view. Six fields are ItemView and one is ItemLayout, alongside the navigation bar and an
 * ImageView.
 */
package com.obdano.leaguefamily.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obdano.leaguefamily.R;
import com.obdano.leaguefamily.mine.edit.widgets.ItemLayout;
import com.obdano.leaguefamily.setting.widget.ItemView;

public final class ActivityUserInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ItemView itemBankInfo;

  @NonNull
  public final ItemView matchInfo;

  @NonNull
  public final RelativeLayout navigationBar;

  @NonNull
  public final ItemView userInfoItemCancel;

  @NonNull
  public final ItemLayout userInfoItemIcon;

  @NonNull
  public final ItemView userInfoItemMobile;

  @NonNull
  public final ItemView userInfoItemPassword;

  @NonNull
  public final ItemView userInfoItemWechat;

  @NonNull
  public final ImageView userMainExit;

  private ActivityUserInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull ItemView itemBankInfo, @NonNull ItemView matchInfo,
      @NonNull RelativeLayout navigationBar, @NonNull ItemView userInfoItemCancel,
      @NonNull ItemLayout userInfoItemIcon, @NonNull ItemView userInfoItemMobile,
      @NonNull ItemView userInfoItemPassword, @NonNull ItemView userInfoItemWechat,
      @NonNull ImageView userMainExit) {
    this.rootView = rootView;
    this.itemBankInfo = itemBankInfo;
    this.matchInfo = matchInfo;
    this.navigationBar = navigationBar;
    this.userInfoItemCancel = userInfoItemCancel;
    this.userInfoItemIcon = userInfoItemIcon;
    this.userInfoItemMobile = userInfoItemMobile;
    this.userInfoItemPassword = userInfoItemPassword;
    this.userInfoItemWechat = userInfoItemWechat;
    this.userMainExit = userMainExit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not turned into layout parameters by any
    // container, and the root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root layout parameters for that
    // parent, while still returning the root itself for bind.
    View root = inflater.inflate(R.layout.activity_user_info, parent, false);
    // The parent must be non-null whenever this flag is true. The view is added only after
    // inflation, so bind works on the root whether or not it is attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserInfoBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the same order as the constructor parameters. If a view is missing, the
    // break leaves id pointing at it, and the lookups after it never run.
    missingId: {
      id = R.id.item_bank_info;
      // findViewById checks rootView itself and then its descendants. If an id occurs twice, the
      // first match found in the tree is the one stored.
      ItemView itemBankInfo = rootView.findViewById(id);
      if (itemBankInfo == null) {
        break missingId;
      }

      id = R.id.match_info;
      ItemView matchInfo = rootView.findViewById(id);
      if (matchInfo == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      RelativeLayout navigationBar = rootView.findViewById(id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.user_info_item_cancel;
      ItemView userInfoItemCancel = rootView.findViewById(id);
      if (userInfoItemCancel == null) {
        break missingId;
      }

      id = R.id.user_info_item_icon;
      ItemLayout userInfoItemIcon = rootView.findViewById(id);
      if (userInfoItemIcon == null) {
        break missingId;
      }

      id = R.id.user_info_item_mobile;
      ItemView userInfoItemMobile = rootView.findViewById(id);
      if (userInfoItemMobile == null) {
        break missingId;
      }

      id = R.id.user_info_item_password;
      ItemView userInfoItemPassword = rootView.findViewById(id);
      if (userInfoItemPassword == null) {
        break missingId;
      }

      id = R.id.user_info_item_wechat;
      ItemView userInfoItemWechat = rootView.findViewById(id);
      if (userInfoItemWechat == null) {
        break missingId;
      }

      id = R.id.user_main_exit;
      ImageView userMainExit = rootView.findViewById(id);
      if (userMainExit == null) {
        break missingId;
      }

      // The cast needs the root to be a RelativeLayout. A root of any other type fails here only
      // after all nine views have been found.
      return new ActivityUserInfoBinding((RelativeLayout) rootView, itemBankInfo, matchInfo,
          navigationBar, userInfoItemCancel, userInfoItemIcon, userInfoItemMobile,
          userInfoItemPassword, userInfoItemWechat, userMainExit);
    }
    // For example, if user_info_item_mobile is absent, the four views before it resolve, id is
    // left as R.id.user_info_item_mobile, and the exception names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
