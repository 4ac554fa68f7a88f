/*
 * Binds the item_form_multi_line_text layout, giving fields for an EditText, a spacer View and
 * three TextViews under a LinearLayout root. inflate(inflater) passes a null parent to the
 * three-argument inflate, which inflates and hands the root to bind. bind resolves all five ids in
 * sequence and builds the instance only when every one is found; otherwise it throws with the name
 * of the first missing id.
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

import com.obdano.leaguefamily.R;

public final class ItemFormMultiLineTextBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot with its concrete LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as EditText, so callers can read and edit its text directly without casting.
   */
  @NonNull
  public final EditText etInfoValue;

  @NonNull
  public final View sectionSpan;

  @NonNull
  public final TextView tvInfoName;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvRequired;

  private ItemFormMultiLineTextBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etInfoValue, @NonNull View sectionSpan, @NonNull TextView tvInfoName,
      @NonNull TextView tvRemark, @NonNull TextView tvRequired) {
    this.rootView = rootView;
    this.etInfoValue = etInfoValue;
    this.sectionSpan = sectionSpan;
    this.tvInfoName = tvInfoName;
    this.tvRemark = tvRemark;
    this.tvRequired = tvRequired;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFormMultiLineTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFormMultiLineTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so the parent's layout parameters apply without adding the
    // view. attachToParent true then adds it by hand, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_form_multi_line_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFormMultiLineTextBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Order: et_info_value, section_span, tv_info_name, tv_remark, tv_required. If only tv_remark
    // were absent, three lookups succeed and the break leaves id = R.id.tv_remark, so tv_required
    // is never checked.
    missingId: {
      id = R.id.et_info_value;
      EditText etInfoValue = rootView.findViewById(id);
      if (etInfoValue == null) {
        break missingId;
      }

      id = R.id.section_span;
      View sectionSpan = rootView.findViewById(id);
      if (sectionSpan == null) {
        break missingId;
      }

      id = R.id.tv_info_name;
      TextView tvInfoName = rootView.findViewById(id);
      if (tvInfoName == null) {
        break missingId;
      }

      id = R.id.tv_remark;
      TextView tvRemark = rootView.findViewById(id);
      if (tvRemark == null) {
        break missingId;
      }

      id = R.id.tv_required;
      TextView tvRequired = rootView.findViewById(id);
      if (tvRequired == null) {
        break missingId;
      }

      return new ItemFormMultiLineTextBinding((LinearLayout) rootView, etInfoValue, sectionSpan,
          tvInfoName, tvRemark, tvRequired);
    }
    // getResourceName turns the stored int id into its package:type/entry name for the
    // NullPointerException text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
