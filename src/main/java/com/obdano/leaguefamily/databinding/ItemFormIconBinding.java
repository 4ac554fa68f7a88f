/*
 * Keeps direct references to seven child views of the item_form_icon layout: three TextViews, an
 * ImageView, a FrescoImage and two plain Views. A built instance therefore never needs
 * findViewById again. inflate(inflater) delegates with no parent, the three-argument inflate
 * inflates and then binds, and bind verifies every id before it calls the private constructor. As
 * a result, no instance exists with a null field.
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

import com.teltaria.framework.widgets.FrescoImage;
import com.obdano.leaguefamily.R;

public final class ItemFormIconBinding implements ViewBinding {
  /**
   * Private, and exposed only through getRoot, which hands it back typed as LinearLayout rather
   * than View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final FrescoImage fiImage;

  @NonNull
  public final ImageView ivArrowMore;

  @NonNull
  public final View sectionSpan;

  @NonNull
  public final TextView tvInfoName;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvRequired;

  private ItemFormIconBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull FrescoImage fiImage, @NonNull ImageView ivArrowMore, @NonNull View sectionSpan,
      @NonNull TextView tvInfoName, @NonNull TextView tvRemark, @NonNull TextView tvRequired) {
    this.rootView = rootView;
    this.divider = divider;
    this.fiImage = fiImage;
    this.ivArrowMore = ivArrowMore;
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
  public static ItemFormIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFormIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly. Passing parent still lets its layout parameters apply,
    // and addView below is the only place the row joins the parent, so attachToParent true
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_form_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFormIconBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Ids are checked in this order: divider, fi_image, iv_arrow_more, section_span, tv_info_name,
    // tv_remark, tv_required. If divider and fi_image exist but iv_arrow_more does not, the block
    // breaks with id = R.id.iv_arrow_more and none of the later ids is looked up.
    missingId: {
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.fi_image;
      // findViewById is generic, so its result is cast to FrescoImage on assignment. A view with
      // this id but of another type throws ClassCastException here instead of taking the
      // missing-view path.
      FrescoImage fiImage = rootView.findViewById(id);
      if (fiImage == null) {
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

      return new ItemFormIconBinding((LinearLayout) rootView, divider, fiImage, ivArrowMore,
          sectionSpan, tvInfoName, tvRemark, tvRequired);
    }
    // Reached only through a break. getResourceName returns the package:type/entry form, so in the
    // example above the message ends in id/iv_arrow_more.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
