/*
 * Collects typed references to the views of the activity_identity_verify layout, whose root is a
 * LinearLayout. inflate creates the tree and delegates to bind. bind checks seven child IDs one
 * after another and either returns a new instance holding all of them or throws a
 * NullPointerException naming the first ID it could not find. Instances never change after
 * construction.
 */
package com.obdano.leaguefamily.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obdano.leaguefamily.R;

public final class ActivityIdentityVerifyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbAgreement;

  @NonNull
  public final EditText etIdCode;

  @NonNull
  public final EditText etRealName;

  @NonNull
  public final LinearLayout panelAgreement;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvAttention;

  @NonNull
  public final TextView tvSubmit;

  /**
   * The constructor is private, so instances come only from bind, which passes it views already
   * checked to be non-null.
   */
  private ActivityIdentityVerifyBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbAgreement, @NonNull EditText etIdCode, @NonNull EditText etRealName,
      @NonNull LinearLayout panelAgreement, @NonNull TextView tvAgreement,
      @NonNull TextView tvAttention, @NonNull TextView tvSubmit) {
    this.rootView = rootView;
    this.cbAgreement = cbAgreement;
    this.etIdCode = etIdCode;
    this.etRealName = etRealName;
    this.panelAgreement = panelAgreement;
    this.tvAgreement = tvAgreement;
    this.tvAttention = tvAttention;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIdentityVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    // This is shorthand for inflating with no parent and no attaching, so the root gets no
    // container LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIdentityVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent, if given, supplies LayoutParams while attachToRoot stays false. That keeps root as
    // the inflated LinearLayout instead of parent.
    View root = inflater.inflate(R.layout.activity_identity_verify, parent, false);
    // With attachToParent true, a null parent would throw NullPointerException on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIdentityVerifyBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and leave this labelled block at the first null. For example, if
    // etIdCode and tvSubmit are both absent, id equals R.id.et_id_code when the block exits, and
    // only that ID is reported.
    missingId: {
      id = R.id.cb_agreement;
      CheckBox cbAgreement = rootView.findViewById(id);
      if (cbAgreement == null) {
        break missingId;
      }

      id = R.id.et_id_code;
      EditText etIdCode = rootView.findViewById(id);
      if (etIdCode == null) {
        break missingId;
      }

      id = R.id.et_real_name;
      EditText etRealName = rootView.findViewById(id);
      if (etRealName == null) {
        break missingId;
      }

      id = R.id.panel_agreement;
      LinearLayout panelAgreement = rootView.findViewById(id);
      if (panelAgreement == null) {
        break missingId;
      }

      id = R.id.tv_agreement;
      TextView tvAgreement = rootView.findViewById(id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tv_attention;
      TextView tvAttention = rootView.findViewById(id);
      if (tvAttention == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      TextView tvSubmit = rootView.findViewById(id);
      if (tvSubmit == null) {
        break missingId;
      }

      // The cast is unchecked; a root of another type throws ClassCastException.
      return new ActivityIdentityVerifyBinding((LinearLayout) rootView, cbAgreement, etIdCode,
          etRealName, panelAgreement, tvAgreement, tvAttention, tvSubmit);
    }
    // Turns the failed numeric ID into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
