/*
 * Binds five views of the activity_bind_phone_for_change layout to final fields under a
 * RelativeLayout root: two CodeEditLayouts, an ImageView, a RelativeLayout and a Button. The
 * inflate overloads build the tree and pass its root to bind. bind resolves each id in a fixed
 * order and constructs the binding only when all are found. The two CodeEditLayouts have separate
 * ids and are looked up separately, so each must exist on its own. Any missing view makes bind
 * throw.
 */
package com.obdano.leaguefamily.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obdano.leaguefamily.R;
import com.obdano.leaguefamily.login.widget.CodeEditLayout;

public final class ActivityBindPhoneForChangeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CodeEditLayout editPhoneCode;

  @NonNull
  public final CodeEditLayout editPhoneNumber;

  @NonNull
  public final ImageView icClose;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final Button tvSubmit;

  private ActivityBindPhoneForChangeBinding(@NonNull RelativeLayout rootView,
      @NonNull CodeEditLayout editPhoneCode, @NonNull CodeEditLayout editPhoneNumber,
      @NonNull ImageView icClose, @NonNull RelativeLayout titleBar, @NonNull Button tvSubmit) {
    this.rootView = rootView;
    this.editPhoneCode = editPhoneCode;
    this.editPhoneNumber = editPhoneNumber;
    this.icClose = icClose;
    this.titleBar = titleBar;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindPhoneForChangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindPhoneForChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root rather than the parent, as bind's cast
    // requires. A non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_bind_phone_for_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindPhoneForChangeBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which goes into the error message.
    int id;
    // Lookups run edit_phone_code, edit_phone_number, ic_close, title_bar, tv_submit. If only
    // edit_phone_number were absent, the second check breaks out and the message names
    // edit_phone_number.
    missingId: {
      id = R.id.edit_phone_code;
      CodeEditLayout editPhoneCode = rootView.findViewById(id);
      if (editPhoneCode == null) {
        break missingId;
      }

      id = R.id.edit_phone_number;
      CodeEditLayout editPhoneNumber = rootView.findViewById(id);
      if (editPhoneNumber == null) {
        break missingId;
      }

      id = R.id.ic_close;
      ImageView icClose = rootView.findViewById(id);
      if (icClose == null) {
        break missingId;
      }

      id = R.id.title_bar;
      RelativeLayout titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      // tv_submit is read as a Button here, so the layout must declare that id on a Button or a
      // subclass of it.
      Button tvSubmit = rootView.findViewById(id);
      if (tvSubmit == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a RelativeLayout.
      return new ActivityBindPhoneForChangeBinding((RelativeLayout) rootView, editPhoneCode,
          editPhoneNumber, icClose, titleBar, tvSubmit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
