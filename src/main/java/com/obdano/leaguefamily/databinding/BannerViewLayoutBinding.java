/*
 * Gives typed access to the three required views of the banner_view_layout layout, a CardView, a
 * LinearLayout and a LoopViewPager, under a ConstraintLayout root. The inflate overloads build the
 * tree and delegate to bind. bind checks the ids in a fixed order and builds the binding only when
 * all three views are found.
 */
package com.obdano.leaguefamily.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.teltaria.framework.widgets.LoopViewPager.LoopViewPager;
import com.obdano.leaguefamily.R;

public final class BannerViewLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView bannerCard;

  @NonNull
  public final LinearLayout bannerIndicator;

  @NonNull
  public final LoopViewPager bannerViewpager;

  private BannerViewLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView bannerCard, @NonNull LinearLayout bannerIndicator,
      @NonNull LoopViewPager bannerViewpager) {
    this.rootView = rootView;
    this.bannerCard = bannerCard;
    this.bannerIndicator = bannerIndicator;
    this.bannerViewpager = bannerViewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent with false, so the root gets no container layout parameters and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching gives the root matching layout parameters, while the
    // returned view stays the layout's own root.
    View root = inflater.inflate(R.layout.banner_view_layout, parent, false);
    // When this flag is true, parent is dereferenced, so it must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerViewLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block sends any failed lookup to the error path below, with id still holding the
    // id that was not found.
    missingId: {
      id = R.id.banner_card;
      CardView bannerCard = rootView.findViewById(id);
      if (bannerCard == null) {
        break missingId;
      }

      id = R.id.banner_indicator;
      LinearLayout bannerIndicator = rootView.findViewById(id);
      if (bannerIndicator == null) {
        break missingId;
      }

      id = R.id.banner_viewpager;
      LoopViewPager bannerViewpager = rootView.findViewById(id);
      if (bannerViewpager == null) {
        break missingId;
      }

      // This cast requires a ConstraintLayout root and runs only after the card, indicator and
      // pager are all found.
      return new BannerViewLayoutBinding((ConstraintLayout) rootView, bannerCard, bannerIndicator,
          bannerViewpager);
    }
    // For example, if banner_indicator is missing, the card resolves, id is R.id.banner_indicator,
    // and the message ends in id/banner_indicator.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
