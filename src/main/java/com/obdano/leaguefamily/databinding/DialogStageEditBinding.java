/*
 * Inflates R.layout.dialog_stage_edit, or binds an existing copy, and resolves six child views
 * into public final fields: the name input, the start and end time views, the BO number picker,
 * and tvSave and tvCancel. bind fills all of them or throws, and every inflate path passes through
 * it.
 */
package com.obdano.leaguefamily.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.teltaria.framework.widgets.HorizontalNumberPicker;
import com.obdano.leaguefamily.R;

/**
 * Holds the views of R.layout.dialog_stage_edit: a stage's name, games per battle (BO) and time
 * window.
 */
public final class DialogStageEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed TextView, while etStageName is an EditText, so callers get only TextView methods on
   * etEndTime and etStartTime without a cast.
   */
  @NonNull
  public final TextView etEndTime;

  @NonNull
  public final EditText etStageName;

  @NonNull
  public final TextView etStartTime;

  @NonNull
  public final HorizontalNumberPicker hnpBo;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSave;

  private DialogStageEditBinding(@NonNull LinearLayout rootView, @NonNull TextView etEndTime,
      @NonNull EditText etStageName, @NonNull TextView etStartTime,
      @NonNull HorizontalNumberPicker hnpBo, @NonNull TextView tvCancel, @NonNull TextView tvSave) {
    this.rootView = rootView;
    this.etEndTime = etEndTime;
    this.etStageName = etStageName;
    this.etStartTime = etStartTime;
    this.hnpBo = hnpBo;
    this.tvCancel = tvCancel;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStageEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStageEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_stage_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStageEditBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which goes into the error message.
    int id;
    // Lookup order is et_end_time, et_stage_name, et_start_time, hnp_bo, tv_cancel, tv_save. With
    // et_start_time and hnp_bo both missing, only et_start_time is named.
    missingId: {
      id = R.id.et_end_time;
      TextView etEndTime = rootView.findViewById(id);
      if (etEndTime == null) {
        break missingId;
      }

      id = R.id.et_stage_name;
      EditText etStageName = rootView.findViewById(id);
      if (etStageName == null) {
        break missingId;
      }

      id = R.id.et_start_time;
      TextView etStartTime = rootView.findViewById(id);
      if (etStartTime == null) {
        break missingId;
      }

      id = R.id.hnp_bo;
      // The id must resolve to a HorizontalNumberPicker or a subclass. The generic findViewById
      // casts on assignment, so any other view class throws ClassCastException rather than
      // reaching the missing-id message.
      HorizontalNumberPicker hnpBo = rootView.findViewById(id);
      if (hnpBo == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = rootView.findViewById(id);
      if (tvSave == null) {
        break missingId;
      }

      return new DialogStageEditBinding((LinearLayout) rootView, etEndTime, etStageName,
          etStartTime, hnpBo, tvCancel, tvSave);
    }
    // Reached only by a break, when id holds the first id not found; getResourceName turns it into
    // the package:type/entry name appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
