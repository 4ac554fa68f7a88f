/*
 * Binds the modify-password screen's layout to typed view references. Either inflate path builds
 * the tree from R.layout.activity_modify_password and hands its root to bind. bind looks up six
 * child views by id and packs them, with the RelativeLayout root, into an immutable holder.
 * Callers may also pass an already inflated root straight to bind. Either way a missing view
 * aborts with an exception, so a holder never comes back with some views unset.
 */
package com.obdano.leaguefamily.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obdano.leaguefamily.R;
import com.obdano.leaguefamily.login.widget.CodeEditLayout;

public final class ActivityModifyPasswordBinding implements ViewBinding {
  /**
   * Root of the inflated tree, typed RelativeLayout because bind casts whatever root it receives
   * to that type; reachable only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btSubmit;

  @NonNull
  public final ImageView checkPhoneBack;

  @NonNull
  public final FrameLayout modfiyPsdLayout;

  @NonNull
  public final CodeEditLayout modifyLoginPasswordEdit;

  @NonNull
  public final CodeEditLayout modifyVerifyPasswordEdit;

  @NonNull
  public final RelativeLayout titleBar;

  /**
   * Private, so bind is the only way to get an instance and every argument has already passed its
   * null check.
   */
  private ActivityModifyPasswordBinding(@NonNull RelativeLayout rootView, @NonNull Button btSubmit,
      @NonNull ImageView checkPhoneBack, @NonNull FrameLayout modfiyPsdLayout,
      @NonNull CodeEditLayout modifyLoginPasswordEdit,
      @NonNull CodeEditLayout modifyVerifyPasswordEdit, @NonNull RelativeLayout titleBar) {
    this.rootView = rootView;
    this.btSubmit = btSubmit;
    this.checkPhoneBack = checkPhoneBack;
    this.modfiyPsdLayout = modfiyPsdLayout;
    this.modifyLoginPasswordEdit = modifyLoginPasswordEdit;
    this.modifyVerifyPasswordEdit = modifyVerifyPasswordEdit;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModifyPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModifyPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching, so the inflater returns the layout's own root rather
    // than the parent and bind searches the right tree. The parent still supplies layout
    // parameters, and attachment is done by hand just below.
    View root = inflater.inflate(R.layout.activity_modify_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModifyPasswordBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this labeled block with id still set to the view that was
    // missing. Only a complete set reaches the return inside it.
    missingId: {
      id = R.id.bt_submit;
      Button btSubmit = rootView.findViewById(id);
      if (btSubmit == null) {
        break missingId;
      }

      id = R.id.check_phone_back;
      ImageView checkPhoneBack = rootView.findViewById(id);
      if (checkPhoneBack == null) {
        break missingId;
      }

      id = R.id.modfiy_psd_layout;
      FrameLayout modfiyPsdLayout = rootView.findViewById(id);
      if (modfiyPsdLayout == null) {
        break missingId;
      }

      id = R.id.modify_login_password_edit;
      CodeEditLayout modifyLoginPasswordEdit = rootView.findViewById(id);
      if (modifyLoginPasswordEdit == null) {
        break missingId;
      }

      id = R.id.modify_verify_password_edit;
      CodeEditLayout modifyVerifyPasswordEdit = rootView.findViewById(id);
      if (modifyVerifyPasswordEdit == null) {
        break missingId;
      }

      id = R.id.title_bar;
      RelativeLayout titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast assumes the root given to bind is a RelativeLayout; any other root type fails
      // here with a ClassCastException after all six lookups succeeded.
      return new ActivityModifyPasswordBinding((RelativeLayout) rootView, btSubmit, checkPhoneBack,
          modfiyPsdLayout, modifyLoginPasswordEdit, modifyVerifyPasswordEdit, titleBar);
    }
    // Example: if bt_submit is found but check_phone_back is not, id still holds
    // R.id.check_phone_back, so the message names that entry, in the form
    // package:id/check_phone_back.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
