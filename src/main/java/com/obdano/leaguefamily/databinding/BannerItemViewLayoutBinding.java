/*
 * Binds the three required views of the banner_item_view_layout layout, a CardView, a FrescoImage
 * and a TextView, under a FrameLayout root. The inflate overloads create the tree and pass its
 * root to bind. bind resolves each id once and throws on the first one it cannot find.
 */
package com.obdano.leaguefamily.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.teltaria.framework.widgets.FrescoImage;
import com.obdano.leaguefamily.R;

public final class BannerItemViewLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView bannerCard;

  @NonNull
  public final FrescoImage bannerItemImage;

  @NonNull
  public final TextView bannerItemTitle;

  private BannerItemViewLayoutBinding(@NonNull FrameLayout rootView, @NonNull CardView bannerCard,
      @NonNull FrescoImage bannerItemImage, @NonNull TextView bannerItemTitle) {
    this.rootView = rootView;
    this.bannerCard = bannerCard;
    this.bannerItemImage = bannerItemImage;
    this.bannerItemTitle = bannerItemTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerItemViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false gives the root no container layout parameters and leaves it
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerItemViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters. Attaching is done below, so the inflated root
    // itself is what goes to bind.
    View root = inflater.inflate(R.layout.banner_item_view_layout, parent, false);
    // A true flag needs a non-null parent, since parent is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerItemViewLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the id of the lookup that just ran, so a break leaves it naming the first missing
    // view.
    missingId: {
      id = R.id.banner_card;
      // The lookup is scoped to this root. banner_card is also looked up in
      // BannerViewLayoutBinding, but each binding finds only the card inside its own tree.
      CardView bannerCard = rootView.findViewById(id);
      if (bannerCard == null) {
        break missingId;
      }

      id = R.id.banner_item_image;
      FrescoImage bannerItemImage = rootView.findViewById(id);
      if (bannerItemImage == null) {
        break missingId;
      }

      id = R.id.banner_item_title;
      TextView bannerItemTitle = rootView.findViewById(id);
      if (bannerItemTitle == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast. It is reached only after all three lookups
      // succeed.
      return new BannerItemViewLayoutBinding((FrameLayout) rootView, bannerCard, bannerItemImage,
          bannerItemTitle);
    }
    // For example, if banner_item_title is missing, the card and image resolve, id is
    // R.id.banner_item_title, and the message ends in id/banner_item_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
