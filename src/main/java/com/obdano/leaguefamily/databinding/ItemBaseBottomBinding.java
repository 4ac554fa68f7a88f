/*
 * Wraps the item_base_bottom layout, a single TextView root with no child fields, so the binding
 * exposes only getRoot.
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

public final class ItemBaseBottomBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemBaseBottomBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBaseBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBaseBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; addView attaches when attachToParent is true,
    // which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_base_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBaseBottomBinding bind(@NonNull View rootView) {
    // No IDs are looked up, so the only failure besides this null check is a ClassCastException
    // when the root is not a TextView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemBaseBottomBinding((TextView) rootView);
  }
}
