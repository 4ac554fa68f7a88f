/*
 * Holds typed references to the views of the item_goods layout so callers need no repeated
 * lookups. Either inflate overload creates the layout and hands its root to bind, or a caller
 * passes an already inflated root straight to bind. bind looks up all nine child views by ID and
 * builds the instance through the private constructor. The object keeps the LinearLayout root and
 * its children for as long as it is referenced, and getRoot returns that root for adding to a
 * hierarchy.
 */
package com.obdano.leaguefamily.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.teltaria.framework.widgets.FrescoImage;
import com.obdano.leaguefamily.R;

public final class ItemGoodsBinding implements ViewBinding {
  /**
   * Root of the layout, kept private and exposed through getRoot; bind requires it to be a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView coverContainer;

  @NonNull
  public final FrescoImage fiCover;

  @NonNull
  public final LinearLayout priceLayout;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPriceAgo;

  @NonNull
  public final TextView tvSellGoods;

  @NonNull
  public final TextView tvTimeLimitSign;

  /**
   * Private so that instances come only from bind, which has already checked every reference for
   * null.
   */
  private ItemGoodsBinding(@NonNull LinearLayout rootView, @NonNull CardView coverContainer,
      @NonNull FrescoImage fiCover, @NonNull LinearLayout priceLayout,
      @NonNull TextView tvDiscount, @NonNull TextView tvName, @NonNull TextView tvPrice,
      @NonNull TextView tvPriceAgo, @NonNull TextView tvSellGoods,
      @NonNull TextView tvTimeLimitSign) {
    this.rootView = rootView;
    this.coverContainer = coverContainer;
    this.fiCover = fiCover;
    this.priceLayout = priceLayout;
    this.tvDiscount = tvDiscount;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
    this.tvPriceAgo = tvPriceAgo;
    this.tvSellGoods = tvSellGoods;
    this.tvTimeLimitSign = tvTimeLimitSign;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_width, layout_height and other layout_* attributes have
   * nothing to build LayoutParams from and are ignored until the view gets a parent.
   */
  @NonNull
  public static ItemGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout_* attributes become LayoutParams. Attaching
    // stays false because attaching here would make inflate return the parent instead of the
    // layout root, and bind would then search from the wrong view.
    View root = inflater.inflate(R.layout.item_goods, parent, false);
    // When attachToParent is true the parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGoodsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Each step stores the ID in id before the lookup, so breaking out of this labeled block
    // leaves id naming the view that was not found. For example, if tv_price is absent, the first
    // five lookups succeed and id ends as R.id.tv_price.
    missingId: {
      id = R.id.cover_container;
      CardView coverContainer = rootView.findViewById(id);
      if (coverContainer == null) {
        break missingId;
      }

      id = R.id.fi_cover;
      FrescoImage fiCover = rootView.findViewById(id);
      if (fiCover == null) {
        break missingId;
      }

      id = R.id.price_layout;
      LinearLayout priceLayout = rootView.findViewById(id);
      if (priceLayout == null) {
        break missingId;
      }

      id = R.id.tv_discount;
      TextView tvDiscount = rootView.findViewById(id);
      if (tvDiscount == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_price_ago;
      TextView tvPriceAgo = rootView.findViewById(id);
      if (tvPriceAgo == null) {
        break missingId;
      }

      id = R.id.tv_sell_goods;
      TextView tvSellGoods = rootView.findViewById(id);
      if (tvSellGoods == null) {
        break missingId;
      }

      id = R.id.tv_time_limit_sign;
      TextView tvTimeLimitSign = rootView.findViewById(id);
      if (tvTimeLimitSign == null) {
        break missingId;
      }

      // Reached only when all nine lookups found a view; the cast throws ClassCastException if the
      // root passed in is not a LinearLayout.
      return new ItemGoodsBinding((LinearLayout) rootView, coverContainer, fiCover, priceLayout,
          tvDiscount, tvName, tvPrice, tvPriceAgo, tvSellGoods, tvTimeLimitSign);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
