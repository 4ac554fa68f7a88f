/*
 * Wraps the item_award_list layout: bind finds an avatar FrescoImage, a LinearLayout named llUser
 * and two TextViews beneath a LinearLayout root, and inflate just inflates that layout and
 * delegates to bind. Lookups run in a fixed order and stop at the first absent ID, which is
 * reported by resource name in a NullPointerException.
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

import com.teltaria.framework.widgets.FrescoImage;
import com.obdano.leaguefamily.R;

public final class ItemAwardListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrescoImage ivAvatar;

  @NonNull
  public final LinearLayout llUser;

  @NonNull
  public final TextView tvBounds;

  @NonNull
  public final TextView tvRank;

  /**
   * Private; bind is the only caller and passes views it has already checked for null.
   */
  private ItemAwardListBinding(@NonNull LinearLayout rootView, @NonNull FrescoImage ivAvatar,
      @NonNull LinearLayout llUser, @NonNull TextView tvBounds, @NonNull TextView tvRank) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.llUser = llUser;
    this.tvBounds = tvBounds;
    this.tvRank = tvRank;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAwardListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAwardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent makes addView throw; false returns a view that is not
    // yet in any parent.
    View root = inflater.inflate(R.layout.item_award_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAwardListBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to that view's ID; the code
    // after the block is reached only by such a break.
    missingId: {
      id = R.id.iv_avatar;
      FrescoImage ivAvatar = (FrescoImage) rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ll_user;
      LinearLayout llUser = (LinearLayout) rootView.findViewById(id);
      if (llUser == null) {
        break missingId;
      }

      id = R.id.tv_bounds;
      TextView tvBounds = (TextView) rootView.findViewById(id);
      if (tvBounds == null) {
        break missingId;
      }

      id = R.id.tv_rank;
      TextView tvRank = (TextView) rootView.findViewById(id);
      if (tvRank == null) {
        break missingId;
      }

      return new ItemAwardListBinding((LinearLayout) rootView, ivAvatar, llUser, tvBounds, tvRank);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
