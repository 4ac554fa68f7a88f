/*
 * Binds the item_player_review layout, a FrameLayout holding an avatar image plus nickname and
 * review text views. bind looks up the three children by id and reports the first missing one by
 * its resource name. It then casts the root to FrameLayout before handing everything to the
 * private constructor.
 */
package com.obdano.leaguefamily.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.teltaria.framework.widgets.FrescoImage;
import com.obdano.leaguefamily.R;

public final class ItemPlayerReviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrescoImage fiAvatar;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvReview;

  /**
   * Reachable only from bind, after all three lookups have returned non-null views.
   */
  private ItemPlayerReviewBinding(@NonNull FrameLayout rootView, @NonNull FrescoImage fiAvatar,
      @NonNull TextView tvNickname, @NonNull TextView tvReview) {
    this.rootView = rootView;
    this.fiAvatar = fiAvatar;
    this.tvNickname = tvNickname;
    this.tvReview = tvReview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlayerReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with parent for layout parameters but attaches only through addView when
   * attachToParent is true, then binds the new root, not parent.
   */
  @NonNull
  public static ItemPlayerReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_player_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlayerReviewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // If fi_avatar is found but tv_nickname is not, the break leaves id equal to R.id.tv_nickname
    // and the review lookup never runs.
    missingId: {
      id = R.id.fi_avatar;
      FrescoImage fiAvatar = rootView.findViewById(id);
      if (fiAvatar == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = rootView.findViewById(id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_review;
      TextView tvReview = rootView.findViewById(id);
      if (tvReview == null) {
        break missingId;
      }

      return new ItemPlayerReviewBinding((FrameLayout) rootView, fiAvatar, tvNickname, tvReview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
