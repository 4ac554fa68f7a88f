/*
 * Binds the item_layout layout, whose ConstraintLayout root holds two FrescoImage avatars, an
 * ImageView and two text views. inflate creates the layout and delegates to bind, which looks up
 * each of the five children by ID and builds the instance only when all are present. The resulting
 * fields are read-only references for the life of the object.
 */
package com.obdano.leaguefamily.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.teltaria.framework.widgets.FrescoImage;
import com.obdano.leaguefamily.R;

public final class ItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrescoImage ivLeftAvatar;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final FrescoImage ivRightAvatar;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; bind is the only path to it, after every argument has passed a null check.
   */
  private ItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrescoImage ivLeftAvatar, @NonNull ImageView ivMore,
      @NonNull FrescoImage ivRightAvatar, @NonNull TextView tvDesc, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivLeftAvatar = ivLeftAvatar;
    this.ivMore = ivMore;
    this.ivRightAvatar = ivRightAvatar;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build LayoutParams. Attachment, if requested, happens in the next
    // step through addView, which throws on a null parent.
    View root = inflater.inflate(R.layout.item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // If iv_more is missing, for example, only the iv_left_avatar check passes first, id ends as
    // R.id.iv_more, and the remaining three lookups never run.
    missingId: {
      id = R.id.iv_left_avatar;
      FrescoImage ivLeftAvatar = rootView.findViewById(id);
      if (ivLeftAvatar == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = rootView.findViewById(id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_right_avatar;
      FrescoImage ivRightAvatar = rootView.findViewById(id);
      if (ivRightAvatar == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException when the given root is not a ConstraintLayout.
      return new ItemLayoutBinding((ConstraintLayout) rootView, ivLeftAvatar, ivMore,
          ivRightAvatar, tvDesc, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
