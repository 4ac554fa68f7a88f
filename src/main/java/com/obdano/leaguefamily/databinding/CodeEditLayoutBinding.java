/*
 * Wraps an inflated code-entry layout with a LinearLayout root and gives typed access to its edit
 * field, label, underline, toggle button and send text view. Both inflate overloads load the
 * layout and pass the root to bind. bind looks up each required child by id and builds the binding
 * through the private constructor only when all five are found. The fields are final and set once,
 * so a binding always points at the views of the one hierarchy it was bound to.
 */
package com.obdano.leaguefamily.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obdano.leaguefamily.R;
import com.obdano.leaguefamily.login.widget.SuperEditText;

public final class CodeEditLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SuperEditText codeEdit;

  @NonNull
  public final TextView codeEditAreaLabel;

  @NonNull
  public final View codeUnderline;

  @NonNull
  public final ToggleButton passwordSwitchBtn;

  @NonNull
  public final TextView sendCodeBtn;

  private CodeEditLayoutBinding(@NonNull LinearLayout rootView, @NonNull SuperEditText codeEdit,
      @NonNull TextView codeEditAreaLabel, @NonNull View codeUnderline,
      @NonNull ToggleButton passwordSwitchBtn, @NonNull TextView sendCodeBtn) {
    this.rootView = rootView;
    this.codeEdit = codeEdit;
    this.codeEditAreaLabel = codeEditAreaLabel;
    this.codeUnderline = codeUnderline;
    this.passwordSwitchBtn = passwordSwitchBtn;
    this.sendCodeBtn = sendCodeBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CodeEditLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CodeEditLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater build layout params for the root from the
    // parent without adding it; attaching is done by hand just below.
    View root = inflater.inflate(R.layout.code_edit_layout, parent, false);
    // If attachToParent is true and parent is null, addView is called on null and throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CodeEditLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.code_edit;
      SuperEditText codeEdit = rootView.findViewById(id);
      if (codeEdit == null) {
        break missingId;
      }

      id = R.id.code_edit_area_label;
      TextView codeEditAreaLabel = rootView.findViewById(id);
      if (codeEditAreaLabel == null) {
        break missingId;
      }

      id = R.id.code_underline;
      View codeUnderline = rootView.findViewById(id);
      if (codeUnderline == null) {
        break missingId;
      }

      id = R.id.password_switch_btn;
      ToggleButton passwordSwitchBtn = rootView.findViewById(id);
      if (passwordSwitchBtn == null) {
        break missingId;
      }

      id = R.id.send_code_btn;
      TextView sendCodeBtn = rootView.findViewById(id);
      if (sendCodeBtn == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws a
      // ClassCastException here even when every child was found.
      return new CodeEditLayoutBinding((LinearLayout) rootView, codeEdit, codeEditAreaLabel,
          codeUnderline, passwordSwitchBtn, sendCodeBtn);
    }
    // Converts the failing id into its full resource name so the exception message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
