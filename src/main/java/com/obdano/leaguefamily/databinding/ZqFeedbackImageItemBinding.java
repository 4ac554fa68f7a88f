/*
 * Binds an inflated feedback-image item layout, whose root is a FrameLayout, and keeps direct
 * references to its FrescoImage and its ImageView with the remove ID. Both inflate overloads
 * inflate the layout resource and pass the root to bind. bind looks up each child by ID and builds
 * the binding. If a child is missing, bind throws an exception naming that ID.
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

public final class ZqFeedbackImageItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrescoImage zqFeedbackImage;

  @NonNull
  public final ImageView zqFeedbackImgRemove;

  private ZqFeedbackImageItemBinding(@NonNull FrameLayout rootView,
      @NonNull FrescoImage zqFeedbackImage, @NonNull ImageView zqFeedbackImgRemove) {
    this.rootView = rootView;
    this.zqFeedbackImage = zqFeedbackImage;
    this.zqFeedbackImgRemove = zqFeedbackImgRemove;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZqFeedbackImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZqFeedbackImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still uses parent for layout params, and attaching is
    // done by hand just below. With attachToParent true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.zq_feedback_image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZqFeedbackImageItemBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found, for the error message.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the missing view's
    // ID, so the code after the block reports exactly which one failed.
    missingId: {
      id = R.id.zq_feedback_image;
      FrescoImage zqFeedbackImage = (FrescoImage) rootView.findViewById(id);
      if (zqFeedbackImage == null) {
        break missingId;
      }

      id = R.id.zq_feedback_img_remove;
      ImageView zqFeedbackImgRemove = (ImageView) rootView.findViewById(id);
      if (zqFeedbackImgRemove == null) {
        break missingId;
      }

      // Reached only when both lookups succeed. The cast assumes the layout root is a FrameLayout;
      // any other root type throws ClassCastException.
      return new ZqFeedbackImageItemBinding((FrameLayout) rootView, zqFeedbackImage,
          zqFeedbackImgRemove);
    }
    // getResourceName turns the numeric ID into its full name, such as
    // package:id/zq_feedback_img_remove when the second lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
