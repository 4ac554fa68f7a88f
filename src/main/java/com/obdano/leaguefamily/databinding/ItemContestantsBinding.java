/*
 * Wraps the item_contestants layout, a FrameLayout root holding an avatar FrescoImage, an
 * ImageView and a nickname TextView. inflate builds the layout and hands it to bind, which looks
 * up the three children by ID and throws a NullPointerException naming the first one that is
 * missing, so a returned binding has no null fields.
 */
package com.obdano.leaguefamily.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.teltaria.framework.widgets.FrescoImage;
import com.obdano.leaguefamily.R;

public final class ItemContestantsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrescoImage fiAvatar;

  @NonNull
  public final ImageView ivMatchHoldSign;

  @NonNull
  public final TextView tvNickname;

  /**
   * Private; instances are made only by bind after every lookup has succeeded.
   */
  private ItemContestantsBinding(@NonNull FrameLayout rootView, @NonNull FrescoImage fiAvatar,
      @NonNull ImageView ivMatchHoldSign, @NonNull TextView tvNickname) {
    this.rootView = rootView;
    this.fiAvatar = fiAvatar;
    this.ivMatchHoldSign = ivMatchHoldSign;
    this.tvNickname = tvNickname;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContestantsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContestantsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater; the addView below attaches only when attachToParent is true,
    // and then parent must be non-null.
    View root = inflater.inflate(R.layout.item_contestants, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContestantsBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labelled block with id set is the only way to reach the exception
    // below.
    missingId: {
      id = R.id.fi_avatar;
      FrescoImage fiAvatar = (FrescoImage) rootView.findViewById(id);
      if (fiAvatar == null) {
        break missingId;
      }

      id = R.id.iv_match_hold_sign;
      ImageView ivMatchHoldSign = (ImageView) rootView.findViewById(id);
      if (ivMatchHoldSign == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = (TextView) rootView.findViewById(id);
      if (tvNickname == null) {
        break missingId;
      }

      // The FrameLayout cast is unchecked, so a different root type throws ClassCastException
      // rather than the missing-ID exception.
      return new ItemContestantsBinding((FrameLayout) rootView, fiAvatar, ivMatchHoldSign,
          tvNickname);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
