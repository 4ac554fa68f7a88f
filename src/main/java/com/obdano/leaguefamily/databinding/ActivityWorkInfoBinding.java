/*
 * Collects the nineteen required views of the activity_work_info layout into final typed fields
 * under a LinearLayout root. Either inflate overload inflates the tree, optionally adds it to a
 * parent, and hands the root to bind. bind resolves each id exactly once, in field order, before
 * constructing the binding. The first id that yields no view aborts binding with a
 * NullPointerException naming that resource, so a binding either holds all nineteen views or is
 * never created. Four fields are MaterialButton, two are FrescoImage, two are ImageView, one is
 * the RelativeLayout navigation bar and ten are TextView.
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
import androidx.viewbinding.ViewBinding;

import com.teltaria.framework.widgets.FrescoImage;
import com.google.android.material.button.MaterialButton;
import com.obdano.leaguefamily.R;

public final class ActivityWorkInfoBinding implements ViewBinding {
  /**
   * This field is kept private and is reached only through getRoot, which returns it as a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnChat;

  @NonNull
  public final MaterialButton btnNegative;

  @NonNull
  public final MaterialButton btnOperate;

  @NonNull
  public final MaterialButton btnPositive;

  @NonNull
  public final FrescoImage ivAvatar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final FrescoImage ivMechanismAvatar;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final RelativeLayout navigationBar;

  @NonNull
  public final TextView tvDeadline;

  @NonNull
  public final TextView tvMechanismLocation;

  @NonNull
  public final TextView tvMechanismName;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvNavigationTitle;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWorkDate;

  @NonNull
  public final TextView tvWorkLocation;

  @NonNull
  public final TextView tvWorkRequire;

  private ActivityWorkInfoBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnChat, @NonNull MaterialButton btnNegative,
      @NonNull MaterialButton btnOperate, @NonNull MaterialButton btnPositive,
      @NonNull FrescoImage ivAvatar, @NonNull ImageView ivBack,
      @NonNull FrescoImage ivMechanismAvatar, @NonNull ImageView ivShare,
      @NonNull RelativeLayout navigationBar, @NonNull TextView tvDeadline,
      @NonNull TextView tvMechanismLocation, @NonNull TextView tvMechanismName,
      @NonNull TextView tvMoney, @NonNull TextView tvNavigationTitle, @NonNull TextView tvNickname,
      @NonNull TextView tvTitle, @NonNull TextView tvWorkDate, @NonNull TextView tvWorkLocation,
      @NonNull TextView tvWorkRequire) {
    this.rootView = rootView;
    this.btnChat = btnChat;
    this.btnNegative = btnNegative;
    this.btnOperate = btnOperate;
    this.btnPositive = btnPositive;
    this.ivAvatar = ivAvatar;
    this.ivBack = ivBack;
    this.ivMechanismAvatar = ivMechanismAvatar;
    this.ivShare = ivShare;
    this.navigationBar = navigationBar;
    this.tvDeadline = tvDeadline;
    this.tvMechanismLocation = tvMechanismLocation;
    this.tvMechanismName = tvMechanismName;
    this.tvMoney = tvMoney;
    this.tvNavigationTitle = tvNavigationTitle;
    this.tvNickname = tvNickname;
    this.tvTitle = tvTitle;
    this.tvWorkDate = tvWorkDate;
    this.tvWorkLocation = tvWorkLocation;
    this.tvWorkRequire = tvWorkRequire;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWorkInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload always passes a null parent with false, so the root is neither given parent
    // layout parameters nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWorkInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout parameters. Attaching waits for
    // the explicit addView, so the inflater returns the root itself and not the parent.
    View root = inflater.inflate(R.layout.activity_work_info, parent, false);
    // parent is dereferenced when this flag is true, so that combination needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWorkInfoBinding bind(@NonNull View rootView) {
    int id;
    // A failed check breaks out of this labeled block to the error path. Because id is set before
    // each lookup, it records the first missing view in this order, and lookups after it are
    // skipped.
    missingId: {
      id = R.id.btn_chat;
      // findViewById also matches rootView itself, and if an id appears more than once it returns
      // the first match in the tree.
      MaterialButton btnChat = rootView.findViewById(id);
      if (btnChat == null) {
        break missingId;
      }

      id = R.id.btn_negative;
      MaterialButton btnNegative = rootView.findViewById(id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.btn_operate;
      MaterialButton btnOperate = rootView.findViewById(id);
      if (btnOperate == null) {
        break missingId;
      }

      id = R.id.btn_positive;
      MaterialButton btnPositive = rootView.findViewById(id);
      if (btnPositive == null) {
        break missingId;
      }

      // iv_avatar and iv_mechanism_avatar are separate ids, so the two FrescoImage fields refer to
      // different views even though they share a type.
      id = R.id.iv_avatar;
      FrescoImage ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_mechanism_avatar;
      FrescoImage ivMechanismAvatar = rootView.findViewById(id);
      if (ivMechanismAvatar == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = rootView.findViewById(id);
      if (ivShare == null) {
        break missingId;
      }

      // The navigation bar is looked up here, after the buttons and images, so it is reported only
      // if all eight earlier views were found.
      id = R.id.navigation_bar;
      RelativeLayout navigationBar = rootView.findViewById(id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.tv_deadline;
      TextView tvDeadline = rootView.findViewById(id);
      if (tvDeadline == null) {
        break missingId;
      }

      id = R.id.tv_mechanism_location;
      TextView tvMechanismLocation = rootView.findViewById(id);
      if (tvMechanismLocation == null) {
        break missingId;
      }

      id = R.id.tv_mechanism_name;
      TextView tvMechanismName = rootView.findViewById(id);
      if (tvMechanismName == null) {
        break missingId;
      }

      id = R.id.tv_money;
      TextView tvMoney = rootView.findViewById(id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.tv_navigation_title;
      TextView tvNavigationTitle = rootView.findViewById(id);
      if (tvNavigationTitle == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = rootView.findViewById(id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_work_date;
      TextView tvWorkDate = rootView.findViewById(id);
      if (tvWorkDate == null) {
        break missingId;
      }

      id = R.id.tv_work_location;
      TextView tvWorkLocation = rootView.findViewById(id);
      if (tvWorkLocation == null) {
        break missingId;
      }

      id = R.id.tv_work_require;
      TextView tvWorkRequire = rootView.findViewById(id);
      if (tvWorkRequire == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root. It runs only after all nineteen lookups succeed, so
      // a wrong root type throws ClassCastException rather than the missing-view error.
      return new ActivityWorkInfoBinding((LinearLayout) rootView, btnChat, btnNegative, btnOperate,
          btnPositive, ivAvatar, ivBack, ivMechanismAvatar, ivShare, navigationBar, tvDeadline,
          tvMechanismLocation, tvMechanismName, tvMoney, tvNavigationTitle, tvNickname, tvTitle,
          tvWorkDate, tvWorkLocation, tvWorkRequire);
    }
    // For example, if tv_money is absent, thirteen views resolve first, id is left as
    // R.id.tv_money, and getResourceName turns it into a package:type/entry name ending in
    // id/tv_money.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
