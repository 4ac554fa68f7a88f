/*
 * Binds the item_match_list_filter layout, whose root is itself its only TextView, so the
 * binding's root and tvItem are the same object. Inflate builds the view, optionally adds it to a
 * parent, and then passes it to bind. Bind needs no id lookups and has no missing-view case.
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

public final class ItemMatchListFilterBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvItem;

  private ItemMatchListFilterBinding(@NonNull TextView rootView, @NonNull TextView tvItem) {
    this.rootView = rootView;
    this.tvItem = tvItem;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMatchListFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMatchListFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_match_list_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMatchListFilterBinding bind(@NonNull View rootView) {
    // Guards against a null root even though the parameter is marked non-null, so the failure
    // names rootView instead of failing later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casting the root itself means tvItem and getRoot return the same view, and a root that is
    // not a TextView throws ClassCastException.
    TextView tvItem = (TextView) rootView;

    return new ItemMatchListFilterBinding((TextView) rootView, tvItem);
  }
}
