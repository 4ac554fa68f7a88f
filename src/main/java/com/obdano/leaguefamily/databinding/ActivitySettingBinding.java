/*
 * Binds the views of the activity_setting layout to typed fields. The inflate overloads build the
 * view tree from that layout and pass its root to bind. bind looks up each required child by ID
 * and gives the results to the private constructor, so callers can reach every view without
 * calling findViewById again. The object keeps no other state, and its fields never change after
 * bind succeeds. If the layout lacks any of the ten IDs, bind throws instead of returning a
 * partial binding.
 */
package com.obdano.leaguefamily.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.teltaria.framework.widgets.ItemSwitch;
import com.obdano.leaguefamily.R;
import com.obdano.leaguefamily.setting.widget.ItemView;

public final class ActivitySettingBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot. It is private, while the child views are
   * exposed as public final fields.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout navigationBar;

  @NonNull
  public final ItemView settingItemAbout;

  @NonNull
  public final ItemView settingItemClear;

  /**
   * The only entry typed as ItemSwitch rather than ItemView. If the layout puts a different widget
   * type at setting_item_debug, bind fails with ClassCastException.
   */
  @NonNull
  public final ItemSwitch settingItemDebug;

  @NonNull
  public final ItemView settingItemPermission;

  @NonNull
  public final ItemView settingItemPrivacy;

  @NonNull
  public final ItemView settingItemProfile;

  @NonNull
  public final ItemView settingItemProtocol;

  @NonNull
  public final ItemView settingItemTheme;

  @NonNull
  public final Button userInfoLogout;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ActivitySettingBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout navigationBar, @NonNull ItemView settingItemAbout,
      @NonNull ItemView settingItemClear, @NonNull ItemSwitch settingItemDebug,
      @NonNull ItemView settingItemPermission, @NonNull ItemView settingItemPrivacy,
      @NonNull ItemView settingItemProfile, @NonNull ItemView settingItemProtocol,
      @NonNull ItemView settingItemTheme, @NonNull Button userInfoLogout) {
    this.rootView = rootView;
    this.navigationBar = navigationBar;
    this.settingItemAbout = settingItemAbout;
    this.settingItemClear = settingItemClear;
    this.settingItemDebug = settingItemDebug;
    this.settingItemPermission = settingItemPermission;
    this.settingItemPrivacy = settingItemPrivacy;
    this.settingItemProfile = settingItemProfile;
    this.settingItemProtocol = settingItemProtocol;
    this.settingItemTheme = settingItemTheme;
    this.userInfoLogout = userInfoLogout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root's layout parameters are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. The parent is still passed so the root gets
    // layout parameters suited to it, and attaching is done separately by addView. Passing
    // attachToParent as true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // id always holds the ID of the most recent lookup. When a lookup fails, the code after the
    // block can then name exactly which view was absent.
    int id;
    // The first null lookup breaks out of this labelled block, so reaching the return means all
    // ten views were found. For example, if setting_item_clear is absent, the checks stop there
    // and the later IDs are never searched.
    missingId: {
      id = R.id.navigation_bar;
      RelativeLayout navigationBar = (RelativeLayout) rootView.findViewById(id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.setting_item_about;
      ItemView settingItemAbout = (ItemView) rootView.findViewById(id);
      if (settingItemAbout == null) {
        break missingId;
      }

      id = R.id.setting_item_clear;
      ItemView settingItemClear = (ItemView) rootView.findViewById(id);
      if (settingItemClear == null) {
        break missingId;
      }

      id = R.id.setting_item_debug;
      ItemSwitch settingItemDebug = (ItemSwitch) rootView.findViewById(id);
      if (settingItemDebug == null) {
        break missingId;
      }

      id = R.id.setting_item_permission;
      ItemView settingItemPermission = (ItemView) rootView.findViewById(id);
      if (settingItemPermission == null) {
        break missingId;
      }

      id = R.id.setting_item_privacy;
      ItemView settingItemPrivacy = (ItemView) rootView.findViewById(id);
      if (settingItemPrivacy == null) {
        break missingId;
      }

      id = R.id.setting_item_profile;
      ItemView settingItemProfile = (ItemView) rootView.findViewById(id);
      if (settingItemProfile == null) {
        break missingId;
      }

      id = R.id.setting_item_protocol;
      ItemView settingItemProtocol = (ItemView) rootView.findViewById(id);
      if (settingItemProtocol == null) {
        break missingId;
      }

      id = R.id.setting_item_theme;
      ItemView settingItemTheme = (ItemView) rootView.findViewById(id);
      if (settingItemTheme == null) {
        break missingId;
      }

      id = R.id.user_info_logout;
      Button userInfoLogout = (Button) rootView.findViewById(id);
      if (userInfoLogout == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a RelativeLayout; otherwise it throws
      // ClassCastException here.
      return new ActivitySettingBinding((RelativeLayout) rootView, navigationBar, settingItemAbout,
          settingItemClear, settingItemDebug, settingItemPermission, settingItemPrivacy,
          settingItemProfile, settingItemProtocol, settingItemTheme, userInfoLogout);
    }
    // Reached only through a break. It converts the numeric ID into its full resource name,
    // including package and type, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
