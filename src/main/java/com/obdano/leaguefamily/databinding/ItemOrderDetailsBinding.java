/*
 * Wraps the item_order_details layout, whose root is a single TextView, so the step text can be
 * set through tvStep; bind needs no child lookups and only casts the given view.
 */
package com.obdano.leaguefamily.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obdano.leaguefamily.R;

public final class ItemOrderDetailsBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Same object as the root: bind stores the one TextView in both fields.
   */
  @NonNull
  public final TextView tvStep;

  private ItemOrderDetailsBinding(@NonNull TextView rootView, @NonNull TextView tvStep) {
    this.rootView = rootView;
    this.tvStep = tvStep;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_order_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderDetailsBinding bind(@NonNull View rootView) {
    // Casting null would succeed silently, so this explicit check is what keeps a null root from
    // producing a binding with null fields; a root of another type fails at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView tvStep = (TextView) rootView;

    return new ItemOrderDetailsBinding((TextView) rootView, tvStep);
  }
}
