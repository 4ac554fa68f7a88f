/*
 * Binds an appeal dialog layout with a LinearLayout root to its divider view, an edit text, two
 * buttons and a text view. The inflate overloads load the layout and delegate to bind. bind
 * requires all five ids to resolve under the root before the private constructor stores them in
 * final public fields. Callers therefore get either a complete binding or an exception naming the
 * first missing view.
 */
package com.obdano.leaguefamily.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obdano.leaguefamily.R;

public final class DialogAppealBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final EditText etAppeal;

  @NonNull
  public final Button zqAlertDialogNegativeBtn;

  @NonNull
  public final Button zqAlertDialogPositiveBtn;

  @NonNull
  public final TextView zqAlertDialogText;

  private DialogAppealBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull EditText etAppeal, @NonNull Button zqAlertDialogNegativeBtn,
      @NonNull Button zqAlertDialogPositiveBtn, @NonNull TextView zqAlertDialogText) {
    this.rootView = rootView;
    this.divider = divider;
    this.etAppeal = etAppeal;
    this.zqAlertDialogNegativeBtn = zqAlertDialogNegativeBtn;
    this.zqAlertDialogPositiveBtn = zqAlertDialogPositiveBtn;
    this.zqAlertDialogText = zqAlertDialogText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAppealBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAppealBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. The root is added below only when
    // attachToParent is true, and that step throws if parent is null.
    View root = inflater.inflate(R.layout.dialog_appeal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAppealBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.et_appeal;
      EditText etAppeal = rootView.findViewById(id);
      if (etAppeal == null) {
        break missingId;
      }

      id = R.id.zq_alert_dialog_negative_btn;
      Button zqAlertDialogNegativeBtn = rootView.findViewById(id);
      if (zqAlertDialogNegativeBtn == null) {
        break missingId;
      }

      id = R.id.zq_alert_dialog_positive_btn;
      Button zqAlertDialogPositiveBtn = rootView.findViewById(id);
      if (zqAlertDialogPositiveBtn == null) {
        break missingId;
      }

      id = R.id.zq_alert_dialog_text;
      TextView zqAlertDialogText = rootView.findViewById(id);
      if (zqAlertDialogText == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and throws a ClassCastException for any other root
      // type.
      return new DialogAppealBinding((LinearLayout) rootView, divider, etAppeal,
          zqAlertDialogNegativeBtn, zqAlertDialogPositiveBtn, zqAlertDialogText);
    }
    // The resource name gives a readable identifier for the missing view instead of a raw integer
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
