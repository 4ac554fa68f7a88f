/*
 * Binds three views of the activity_bind_phone layout, a CodeEditLayout, an ImageView and a
 * TextView, to final fields under a FrameLayout root. Either inflate overload inflates the layout
 * and calls bind. bind finds the views in the order edit_phone_number, ic_close, tv_submit and
 * builds the binding only when all are present, throwing on the first one it cannot find.
 */
package com.obdano.leaguefamily.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obdano.leaguefamily.R;
import com.obdano.leaguefamily.login.widget.CodeEditLayout;

public final class ActivityBindPhoneBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CodeEditLayout editPhoneNumber;

  @NonNull
  public final ImageView icClose;

  @NonNull
  public final TextView tvSubmit;

  private ActivityBindPhoneBinding(@NonNull FrameLayout rootView,
      @NonNull CodeEditLayout editPhoneNumber, @NonNull ImageView icClose,
      @NonNull TextView tvSubmit) {
    this.rootView = rootView;
    this.editPhoneNumber = editPhoneNumber;
    this.icClose = icClose;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind casts. Attaching
    // to a non-null parent, when asked, happens by hand next.
    View root = inflater.inflate(R.layout.activity_bind_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindPhoneBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which goes into the error message.
    int id;
    // If ic_close and tv_submit were both missing, the exception names ic_close, since it is
    // checked first.
    missingId: {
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

      id = R.id.tv_submit;
      TextView tvSubmit = rootView.findViewById(id);
      if (tvSubmit == null) {
        break missingId;
      }

      // The root passed in must be a FrameLayout, or the cast throws ClassCastException.
      return new ActivityBindPhoneBinding((FrameLayout) rootView, editPhoneNumber, icClose,
          tvSubmit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
