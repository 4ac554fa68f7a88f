/*
 * Binds the item_form_single_line_text layout, giving typed fields for an EditText, two plain
 * Views and four TextViews under a LinearLayout root. The single-argument inflate calls the
 * three-argument one with no parent, and that one inflates and then calls bind. bind resolves all
 * seven ids one after another and reaches the private constructor only when every lookup succeeds.
 * So each instance it returns holds seven non-null views.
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

public final class ItemFormSingleLineTextBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which returns it as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider;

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

  /**
   * The only field of this shape not found in the other form rows shown here; it is bound and
   * checked like the rest.
   */
  @NonNull
  public final TextView tvUnit;

  private ItemFormSingleLineTextBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull EditText etInfoValue, @NonNull View sectionSpan, @NonNull TextView tvInfoName,
      @NonNull TextView tvRemark, @NonNull TextView tvRequired, @NonNull TextView tvUnit) {
    this.rootView = rootView;
    this.divider = divider;
    this.etInfoValue = etInfoValue;
    this.sectionSpan = sectionSpan;
    this.tvInfoName = tvInfoName;
    this.tvRemark = tvRemark;
    this.tvRequired = tvRequired;
    this.tvUnit = tvUnit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFormSingleLineTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFormSingleLineTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; parent is passed so its layout parameters are used. The
    // explicit addView below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_form_single_line_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFormSingleLineTextBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookup order: divider, et_info_value, section_span, tv_info_name, tv_remark, tv_required,
    // tv_unit. If the layout lacked only tv_unit, six lookups succeed and the break leaves id =
    // R.id.tv_unit.
    missingId: {
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.et_info_value;
      // The generic result is cast to EditText on assignment. An et_info_value view of another
      // type throws ClassCastException rather than being reported as missing.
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

      id = R.id.tv_unit;
      TextView tvUnit = rootView.findViewById(id);
      if (tvUnit == null) {
        break missingId;
      }

      return new ItemFormSingleLineTextBinding((LinearLayout) rootView, divider, etInfoValue,
          sectionSpan, tvInfoName, tvRemark, tvRequired, tvUnit);
    }
    // Reached only via break. The resource name, ending in id/tv_unit for the example above, is
    // appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
