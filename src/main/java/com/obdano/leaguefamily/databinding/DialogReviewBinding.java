/*
 * Inflates R.layout.dialog_review, or binds an existing copy, and exposes seven child views as
 * public final fields, among them the reason input, its panel and the two radio buttons. Both
 * inflate overloads end in bind, which fills every field or throws, so callers can use the fields
 * without null checks.
 */
package com.obdano.leaguefamily.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obdano.leaguefamily.R;

/**
 * Holds the views of R.layout.dialog_review: pass or refuse a registration, with a reason for a
 * refusal.
 */
public final class DialogReviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etReason;

  @NonNull
  public final LinearLayout panelReason;

  @NonNull
  public final RadioButton rbPass;

  @NonNull
  public final RadioButton rbRefuse;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvCurrentReviewStatus;

  @NonNull
  public final TextView tvSave;

  private DialogReviewBinding(@NonNull LinearLayout rootView, @NonNull EditText etReason,
      @NonNull LinearLayout panelReason, @NonNull RadioButton rbPass, @NonNull RadioButton rbRefuse,
      @NonNull TextView tvCancel, @NonNull TextView tvCurrentReviewStatus,
      @NonNull TextView tvSave) {
    this.rootView = rootView;
    this.etReason = etReason;
    this.panelReason = panelReason;
    this.rbPass = rbPass;
    this.rbRefuse = rbRefuse;
    this.tvCancel = tvCancel;
    this.tvCurrentReviewStatus = tvCurrentReviewStatus;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReviewBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which goes into the error message.
    int id;
    // Ids are checked in the order et_reason, panel_reason, rb_pass, rb_refuse, tv_cancel,
    // tv_current_review_status, tv_save. With panel_reason and tv_save both absent, the exception
    // names only panel_reason.
    missingId: {
      id = R.id.et_reason;
      // A view found under this id must be an EditText. The assignment carries an implicit cast,
      // so a view of another class throws ClassCastException here instead of breaking out.
      EditText etReason = rootView.findViewById(id);
      if (etReason == null) {
        break missingId;
      }

      id = R.id.panel_reason;
      LinearLayout panelReason = rootView.findViewById(id);
      if (panelReason == null) {
        break missingId;
      }

      id = R.id.rb_pass;
      RadioButton rbPass = rootView.findViewById(id);
      if (rbPass == null) {
        break missingId;
      }

      id = R.id.rb_refuse;
      RadioButton rbRefuse = rootView.findViewById(id);
      if (rbRefuse == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_current_review_status;
      TextView tvCurrentReviewStatus = rootView.findViewById(id);
      if (tvCurrentReviewStatus == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = rootView.findViewById(id);
      if (tvSave == null) {
        break missingId;
      }

      // All seven lookups have succeeded here. The root cast comes last, so a root that is not a
      // LinearLayout fails with ClassCastException only after the children were resolved.
      return new DialogReviewBinding((LinearLayout) rootView, etReason, panelReason, rbPass,
          rbRefuse, tvCancel, tvCurrentReviewStatus, tvSave);
    }
    // getResourceName gives the full package:type/entry name of the id that broke out, and throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
