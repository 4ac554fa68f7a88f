/*
 * Binds the item_form_image_grid layout, a FrameLayout that holds a FrescoImage and a delete
 * ImageView. The inflate overloads feed bind, which checks both ids before it constructs the
 * binding. Each returned instance therefore has both views and the root set.
 */
package com.obdano.leaguefamily.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.teltaria.framework.widgets.FrescoImage;
import com.obdano.leaguefamily.R;

public final class ItemFormImageGridBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrescoImage fiImage;

  @NonNull
  public final ImageView ivDelete;

  private ItemFormImageGridBinding(@NonNull FrameLayout rootView, @NonNull FrescoImage fiImage,
      @NonNull ImageView ivDelete) {
    this.rootView = rootView;
    this.fiImage = fiImage;
    this.ivDelete = ivDelete;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFormImageGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFormImageGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false so parent only provides layout parameters.
    // The row is added by hand afterwards, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_form_image_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFormImageGridBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Both lookups run in order and the first null one breaks out. For example, if fi_image is
    // present but iv_delete is absent, id is left as R.id.iv_delete for the error message.
    missingId: {
      id = R.id.fi_image;
      FrescoImage fiImage = rootView.findViewById(id);
      if (fiImage == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = rootView.findViewById(id);
      if (ivDelete == null) {
        break missingId;
      }

      // This cast requires the inflated root to be a FrameLayout; a different root type throws
      // ClassCastException.
      return new ItemFormImageGridBinding((FrameLayout) rootView, fiImage, ivDelete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
