/*
 * Wraps the item_award_list_header layout, binding two TextViews under a LinearLayout root; bind
 * throws a NullPointerException naming the first of the two IDs it cannot find.
 */
package com.obdano.leaguefamily.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obdano.leaguefamily.R;

public final class ItemAwardListHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvEffectiveBounds;

  @NonNull
  public final TextView tvTotalBounds;

  private ItemAwardListHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvEffectiveBounds, @NonNull TextView tvTotalBounds) {
    this.rootView = rootView;
    this.tvEffectiveBounds = tvEffectiveBounds;
    this.tvTotalBounds = tvTotalBounds;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAwardListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAwardListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then added to parent only when attachToParent is true, so parent must be
    // non-null in that case.
    View root = inflater.inflate(R.layout.item_award_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAwardListHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // tv_effective_bounds is checked first, so if both views are missing the error names this
      // one.
      id = R.id.tv_effective_bounds;
      TextView tvEffectiveBounds = (TextView) rootView.findViewById(id);
      if (tvEffectiveBounds == null) {
        break missingId;
      }

      id = R.id.tv_total_bounds;
      TextView tvTotalBounds = (TextView) rootView.findViewById(id);
      if (tvTotalBounds == null) {
        break missingId;
      }

      // The root is cast to LinearLayout without a check; another root type raises
      // ClassCastException.
      return new ItemAwardListHeaderBinding((LinearLayout) rootView, tvEffectiveBounds,
          tvTotalBounds);
    }
    // Converts the failing numeric ID into its resource name so the message identifies the view
    // rather than giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
