/*
 * Binds the views of the activity_setting_password layout to typed fields. inflate creates the
 * view tree and hands its root to bind. bind finds each of the eight required children by ID and
 * stores them through the private constructor. The first missing ID makes bind throw, and it never
 * returns a partially filled binding.
 */
package com.obdano.leaguefamily.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obdano.leaguefamily.R;
import com.obdano.leaguefamily.login.widget.SuperEditText;

public final class ActivitySettingPasswordBinding implements ViewBinding {
  /**
   * Root returned by getRoot. The layout's top-level element must be a FrameLayout for the cast in
   * bind to succeed.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Both text inputs use the SuperEditText type. The cast in bind throws ClassCastException if the
   * layout declares another widget at either ID.
   */
  @NonNull
  public final SuperEditText editNickname;

  @NonNull
  public final SuperEditText editPassword;

  @NonNull
  public final ImageView icClose;

  @NonNull
  public final RelativeLayout navigationBar;

  @NonNull
  public final RelativeLayout rlPasswordView;

  @NonNull
  public final ToggleButton settingPasswordSwitch;

  @NonNull
  public final TextView tvPass;

  @NonNull
  public final TextView tvSubmit;

  private ActivitySettingPasswordBinding(@NonNull FrameLayout rootView,
      @NonNull SuperEditText editNickname, @NonNull SuperEditText editPassword,
      @NonNull ImageView icClose, @NonNull RelativeLayout navigationBar,
      @NonNull RelativeLayout rlPasswordView, @NonNull ToggleButton settingPasswordSwitch,
      @NonNull TextView tvPass, @NonNull TextView tvSubmit) {
    this.rootView = rootView;
    this.editNickname = editNickname;
    this.editPassword = editPassword;
    this.icClose = icClose;
    this.navigationBar = navigationBar;
    this.rlPasswordView = rlPasswordView;
    this.settingPasswordSwitch = settingPasswordSwitch;
    this.tvPass = tvPass;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent, which also means nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is fixed to false, and attaching is done by the following addView. A true flag with a
    // null parent fails there with NullPointerException.
    View root = inflater.inflate(R.layout.activity_setting_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingPasswordBinding bind(@NonNull View rootView) {
    // Records the ID currently being searched so the failure path can report it.
    int id;
    // Each null result breaks out of the block at once. Lookups after the missing one are skipped,
    // and only the first absent view is named.
    missingId: {
      id = R.id.edit_nickname;
      SuperEditText editNickname = (SuperEditText) rootView.findViewById(id);
      if (editNickname == null) {
        break missingId;
      }

      id = R.id.edit_password;
      SuperEditText editPassword = (SuperEditText) rootView.findViewById(id);
      if (editPassword == null) {
        break missingId;
      }

      id = R.id.ic_close;
      ImageView icClose = (ImageView) rootView.findViewById(id);
      if (icClose == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      RelativeLayout navigationBar = (RelativeLayout) rootView.findViewById(id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.rl_password_view;
      RelativeLayout rlPasswordView = (RelativeLayout) rootView.findViewById(id);
      if (rlPasswordView == null) {
        break missingId;
      }

      id = R.id.setting_password_switch;
      ToggleButton settingPasswordSwitch = (ToggleButton) rootView.findViewById(id);
      if (settingPasswordSwitch == null) {
        break missingId;
      }

      id = R.id.tv_pass;
      TextView tvPass = (TextView) rootView.findViewById(id);
      if (tvPass == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      TextView tvSubmit = (TextView) rootView.findViewById(id);
      if (tvSubmit == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned views. The root cast assumes a FrameLayout
      // root element.
      return new ActivitySettingPasswordBinding((FrameLayout) rootView, editNickname, editPassword,
          icClose, navigationBar, rlPasswordView, settingPasswordSwitch, tvPass, tvSubmit);
    }
    // Converts the recorded ID into its resource name and throws, so a layout that lacks a view
    // fails at binding time and not later at first use.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
