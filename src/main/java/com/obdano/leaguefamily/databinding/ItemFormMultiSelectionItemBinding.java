/*
 * Binds the item_form_multi_selection_item layout, a LinearLayout row holding a CheckBox, a
 * FrescoImage icon and two plain Views. Both inflate overloads delegate to bind after inflating.
 * bind looks the four ids up in order and constructs the binding only if all resolve; otherwise it
 * names the first missing one in a NullPointerException.
 */
package com.obdano.leaguefamily.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.teltaria.framework.widgets.FrescoImage;
import com.obdano.leaguefamily.R;

public final class ItemFormMultiSelectionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as CheckBox, so its checked state can be read or set without a cast.
   */
  @NonNull
  public final CheckBox cbItem;

  @NonNull
  public final View divider;

  @NonNull
  public final FrescoImage fiIcon;

  @NonNull
  public final View sectionSpan;

  private ItemFormMultiSelectionItemBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbItem, @NonNull View divider, @NonNull FrescoImage fiIcon,
      @NonNull View sectionSpan) {
    this.rootView = rootView;
    this.cbItem = cbItem;
    this.divider = divider;
    this.fiIcon = fiIcon;
    this.sectionSpan = sectionSpan;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFormMultiSelectionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFormMultiSelectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so parent supplies only layout parameters. The manual
    // addView means attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_form_multi_selection_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFormMultiSelectionItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Checked in the order cb_item, divider, fi_icon, section_span. For example, a layout without
    // fi_icon breaks after two hits with id = R.id.fi_icon, and section_span is not looked up.
    missingId: {
      id = R.id.cb_item;
      CheckBox cbItem = rootView.findViewById(id);
      if (cbItem == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.fi_icon;
      // The assignment casts the generic result to FrescoImage. A view with this id but of another
      // type throws ClassCastException instead of breaking out.
      FrescoImage fiIcon = rootView.findViewById(id);
      if (fiIcon == null) {
        break missingId;
      }

      id = R.id.section_span;
      View sectionSpan = rootView.findViewById(id);
      if (sectionSpan == null) {
        break missingId;
      }

      return new ItemFormMultiSelectionItemBinding((LinearLayout) rootView, cbItem, divider, fiIcon,
          sectionSpan);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
