/*
 * Wraps the item_match layout so callers can reach its seventeen views through typed fields
 * instead of repeated id lookups. Either inflate overload builds the view tree and then hands it
 * to bind, which looks up each required child by id in a fixed order. Finding every child yields a
 * binding whose fields all hold views. A single missing child ends the lookup and raises an error
 * naming that child's resource. A built binding does not change, since every field is final and is
 * set only in the private constructor.
 */
package com.obdano.leaguefamily.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.teltaria.framework.widgets.FrescoImage;
import com.obdano.leaguefamily.R;

/**
 * Holds one row's views so that filling the row needs no further id lookups; instances come only
 * from bind, directly or through inflate.
 */
public final class ItemMatchBinding implements ViewBinding {
  /**
   * Outermost FrameLayout of the layout, kept private and exposed through getRoot as the view to
   * attach to a parent.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrescoImage fiCover;

  @NonNull
  public final FrescoImage fiGameIconManage;

  @NonNull
  public final FrescoImage fiGameIconView;

  @NonNull
  public final FrameLayout itemTitle;

  @NonNull
  public final ImageView ivMatchReviewStatus;

  @NonNull
  public final ImageView ivMatchStatus;

  @NonNull
  public final RelativeLayout panelTitleManage;

  @NonNull
  public final LinearLayout panelTitleView;

  @NonNull
  public final TextView tvMatchDate;

  @NonNull
  public final TextView tvMatchHoldType;

  @NonNull
  public final TextView tvMatchPeopleNum;

  @NonNull
  public final TextView tvMatchPrise;

  @NonNull
  public final TextView tvMatchStatus;

  @NonNull
  public final TextView tvMatchStatusManage;

  @NonNull
  public final TextView tvNameManage;

  @NonNull
  public final TextView tvNameView;

  /**
   * Private, so bind is the only way to build an instance, and bind calls it only after each
   * lookup has returned a view, which keeps every field non-null.
   */
  private ItemMatchBinding(@NonNull FrameLayout rootView, @NonNull FrescoImage fiCover,
      @NonNull FrescoImage fiGameIconManage, @NonNull FrescoImage fiGameIconView,
      @NonNull FrameLayout itemTitle, @NonNull ImageView ivMatchReviewStatus,
      @NonNull ImageView ivMatchStatus, @NonNull RelativeLayout panelTitleManage,
      @NonNull LinearLayout panelTitleView, @NonNull TextView tvMatchDate,
      @NonNull TextView tvMatchHoldType, @NonNull TextView tvMatchPeopleNum,
      @NonNull TextView tvMatchPrise, @NonNull TextView tvMatchStatus,
      @NonNull TextView tvMatchStatusManage, @NonNull TextView tvNameManage,
      @NonNull TextView tvNameView) {
    this.rootView = rootView;
    this.fiCover = fiCover;
    this.fiGameIconManage = fiGameIconManage;
    this.fiGameIconView = fiGameIconView;
    this.itemTitle = itemTitle;
    this.ivMatchReviewStatus = ivMatchReviewStatus;
    this.ivMatchStatus = ivMatchStatus;
    this.panelTitleManage = panelTitleManage;
    this.panelTitleView = panelTitleView;
    this.tvMatchDate = tvMatchDate;
    this.tvMatchHoldType = tvMatchHoldType;
    this.tvMatchPeopleNum = tvMatchPeopleNum;
    this.tvMatchPrise = tvMatchPrise;
    this.tvMatchStatus = tvMatchStatus;
    this.tvMatchStatusManage = tvMatchStatusManage;
    this.tvNameManage = tvNameManage;
    this.tvNameView = tvNameView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMatchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root's layout params come only from the
    // layout file and the caller adds the root wherever it wants.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even though the inflater is told not to attach, so the root gets layout
    // params that fit that parent; attaching happens on the next lines.
    View root = inflater.inflate(R.layout.item_match, parent, false);
    // Passing true with a null parent makes addView fail, so attaching needs a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so a missing child throws only once the root has already
    // been added to the parent.
    return bind(root);
  }

  @NonNull
  public static ItemMatchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The lookups run in this order, and the first failure decides which id is reported; if
    // fi_cover and tv_name_view are both absent, only fi_cover is named.
    missingId: {
      id = R.id.fi_cover;
      FrescoImage fiCover = rootView.findViewById(id);
      if (fiCover == null) {
        break missingId;
      }

      id = R.id.fi_game_icon_manage;
      FrescoImage fiGameIconManage = rootView.findViewById(id);
      if (fiGameIconManage == null) {
        break missingId;
      }

      id = R.id.fi_game_icon_view;
      FrescoImage fiGameIconView = rootView.findViewById(id);
      if (fiGameIconView == null) {
        break missingId;
      }

      id = R.id.item_title;
      FrameLayout itemTitle = rootView.findViewById(id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.iv_match_review_status;
      ImageView ivMatchReviewStatus = rootView.findViewById(id);
      if (ivMatchReviewStatus == null) {
        break missingId;
      }

      id = R.id.iv_match_status;
      ImageView ivMatchStatus = rootView.findViewById(id);
      if (ivMatchStatus == null) {
        break missingId;
      }

      id = R.id.panel_title_manage;
      RelativeLayout panelTitleManage = rootView.findViewById(id);
      if (panelTitleManage == null) {
        break missingId;
      }

      id = R.id.panel_title_view;
      LinearLayout panelTitleView = rootView.findViewById(id);
      if (panelTitleView == null) {
        break missingId;
      }

      id = R.id.tv_match_date;
      TextView tvMatchDate = rootView.findViewById(id);
      if (tvMatchDate == null) {
        break missingId;
      }

      id = R.id.tv_match_hold_type;
      TextView tvMatchHoldType = rootView.findViewById(id);
      if (tvMatchHoldType == null) {
        break missingId;
      }

      id = R.id.tv_match_people_num;
      TextView tvMatchPeopleNum = rootView.findViewById(id);
      if (tvMatchPeopleNum == null) {
        break missingId;
      }

      id = R.id.tv_match_prise;
      TextView tvMatchPrise = rootView.findViewById(id);
      if (tvMatchPrise == null) {
        break missingId;
      }

      id = R.id.tv_match_status;
      TextView tvMatchStatus = rootView.findViewById(id);
      if (tvMatchStatus == null) {
        break missingId;
      }

      id = R.id.tv_match_status_manage;
      TextView tvMatchStatusManage = rootView.findViewById(id);
      if (tvMatchStatusManage == null) {
        break missingId;
      }

      id = R.id.tv_name_manage;
      TextView tvNameManage = rootView.findViewById(id);
      if (tvNameManage == null) {
        break missingId;
      }

      id = R.id.tv_name_view;
      TextView tvNameView = rootView.findViewById(id);
      if (tvNameView == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other root type makes this cast throw
      // ClassCastException rather than the missing-view error.
      return new ItemMatchBinding((FrameLayout) rootView, fiCover, fiGameIconManage,
          fiGameIconView, itemTitle, ivMatchReviewStatus, ivMatchStatus, panelTitleManage,
          panelTitleView, tvMatchDate, tvMatchHoldType, tvMatchPeopleNum, tvMatchPrise,
          tvMatchStatus, tvMatchStatusManage, tvNameManage, tvNameView);
    }
    // Reached only through a break, at which point id still holds the id that failed;
    // getResourceName turns it into the package:id/name form, such as package:id/tv_match_date.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as NullPointerException so callers see the same failure type for every missing
    // child, with the resource name after the fixed prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
