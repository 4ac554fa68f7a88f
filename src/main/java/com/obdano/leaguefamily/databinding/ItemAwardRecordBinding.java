/*
 * Wraps the item_award_record layout, whose root is a MaterialCardView holding a button, a
 * divider, a FrescoImage and five TextViews. inflate builds the tree and delegates to bind, which
 * looks each child up by ID in order and throws a NullPointerException naming the first missing
 * one. panelTitleManage is not looked up: bind uses the root itself, so it and getRoot return the
 * same card.
 */
package com.obdano.leaguefamily.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.teltaria.framework.widgets.FrescoImage;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.obdano.leaguefamily.R;

public final class ItemAwardRecordBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnViewReason;

  /**
   * Held as a plain View, so any view type carrying the divider ID is accepted.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final FrescoImage fiGameIconManage;

  /**
   * Same object as rootView, so changes made through this field affect the whole card.
   */
  @NonNull
  public final MaterialCardView panelTitleManage;

  @NonNull
  public final TextView tvCompeteMode;

  @NonNull
  public final TextView tvMatchStatusManage;

  @NonNull
  public final TextView tvNameManage;

  @NonNull
  public final TextView tvRank;

  @NonNull
  public final TextView tvReward;

  private ItemAwardRecordBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton btnViewReason, @NonNull View divider,
      @NonNull FrescoImage fiGameIconManage, @NonNull MaterialCardView panelTitleManage,
      @NonNull TextView tvCompeteMode, @NonNull TextView tvMatchStatusManage,
      @NonNull TextView tvNameManage, @NonNull TextView tvRank, @NonNull TextView tvReward) {
    this.rootView = rootView;
    this.btnViewReason = btnViewReason;
    this.divider = divider;
    this.fiGameIconManage = fiGameIconManage;
    this.panelTitleManage = panelTitleManage;
    this.tvCompeteMode = tvCompeteMode;
    this.tvMatchStatusManage = tvMatchStatusManage;
    this.tvNameManage = tvNameManage;
    this.tvRank = tvRank;
    this.tvReward = tvReward;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAwardRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAwardRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since the view is added with addView rather
    // than by the inflater.
    View root = inflater.inflate(R.layout.item_award_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAwardRecordBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that a break leaves it naming the missing view;
    // panelTitleManage, taken from the root, never causes a break.
    missingId: {
      id = R.id.btn_view_reason;
      MaterialButton btnViewReason = (MaterialButton) rootView.findViewById(id);
      if (btnViewReason == null) {
        break missingId;
      }

      id = R.id.divider;
      // No cast is needed, since findViewById already returns a View.
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.fi_game_icon_manage;
      FrescoImage fiGameIconManage = (FrescoImage) rootView.findViewById(id);
      if (fiGameIconManage == null) {
        break missingId;
      }

      // The root is cast rather than searched, so a root that is not a MaterialCardView throws
      // ClassCastException here, before the remaining IDs are checked.
      MaterialCardView panelTitleManage = (MaterialCardView) rootView;

      id = R.id.tv_compete_mode;
      TextView tvCompeteMode = (TextView) rootView.findViewById(id);
      if (tvCompeteMode == null) {
        break missingId;
      }

      id = R.id.tv_match_status_manage;
      TextView tvMatchStatusManage = (TextView) rootView.findViewById(id);
      if (tvMatchStatusManage == null) {
        break missingId;
      }

      id = R.id.tv_name_manage;
      TextView tvNameManage = (TextView) rootView.findViewById(id);
      if (tvNameManage == null) {
        break missingId;
      }

      id = R.id.tv_rank;
      TextView tvRank = (TextView) rootView.findViewById(id);
      if (tvRank == null) {
        break missingId;
      }

      id = R.id.tv_reward;
      TextView tvReward = (TextView) rootView.findViewById(id);
      if (tvReward == null) {
        break missingId;
      }

      // Reached only after all eight ID lookups succeed; the root is passed twice, as rootView and
      // as panelTitleManage.
      return new ItemAwardRecordBinding((MaterialCardView) rootView, btnViewReason, divider,
          fiGameIconManage, panelTitleManage, tvCompeteMode, tvMatchStatusManage, tvNameManage,
          tvRank, tvReward);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
