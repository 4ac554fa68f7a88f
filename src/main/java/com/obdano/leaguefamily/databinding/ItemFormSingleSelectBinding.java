/*
 * Binds the item_form_single_select layout, a LinearLayout row with a divider, an arrow ImageView,
 * a spacer and four TextViews. Unlike the text-entry rows, the value here is a TextView rather
 * than an EditText. Both inflate overloads end in bind. bind checks the seven ids in sequence and
 * constructs the instance only once all are present, so no field is ever null afterwards.
 */
package com.obdano.leaguefamily.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obdano.leaguefamily.R;

public final class ItemFormSingleSelectBinding implements ViewBinding {
  /**
   * Private root; getRoot exposes it with its LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivArrowMore;

  @NonNull
  public final View sectionSpan;

  @NonNull
  public final TextView tvInfoName;

  /**
   * A TextView, not an EditText, so the value is shown here but this binding offers no text-entry
   * field for it.
   */
  @NonNull
  public final TextView tvInfoValue;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvRequired;

  private ItemFormSingleSelectBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull ImageView ivArrowMore, @NonNull View sectionSpan, @NonNull TextView tvInfoName,
      @NonNull TextView tvInfoValue, @NonNull TextView tvRemark, @NonNull TextView tvRequired) {
    this.rootView = rootView;
    this.divider = divider;
    this.ivArrowMore = ivArrowMore;
    this.sectionSpan = sectionSpan;
    this.tvInfoName = tvInfoName;
    this.tvInfoValue = tvInfoValue;
    this.tvRemark = tvRemark;
    this.tvRequired = tvRequired;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFormSingleSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFormSingleSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so parent only contributes layout parameters. Because
    // addView is called by hand, attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_form_single_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFormSingleSelectBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Order: divider, iv_arrow_more, section_span, tv_info_name, tv_info_value, tv_remark,
    // tv_required. If tv_info_value were missing, four lookups succeed and the break keeps id =
    // R.id.tv_info_value for the message.
    missingId: {
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iv_arrow_more;
      ImageView ivArrowMore = rootView.findViewById(id);
      if (ivArrowMore == null) {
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

      id = R.id.tv_info_value;
      TextView tvInfoValue = rootView.findViewById(id);
      if (tvInfoValue == null) {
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

      // The root cast needs a LinearLayout at the top of the layout; any other root throws
      // ClassCastException here.
      return new ItemFormSingleSelectBinding((LinearLayout) rootView, divider, ivArrowMore,
          sectionSpan, tvInfoName, tvInfoValue, tvRemark, tvRequired);
    }
    // Runs only after a break. getResourceName maps the last id tried to its package:type/entry
    // name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
