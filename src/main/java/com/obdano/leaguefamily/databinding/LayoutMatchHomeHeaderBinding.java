/*
 * Wraps the home header layout, whose root is a NestedScrollView. It gathers eighteen required
 * children: an activity image, four entry text views, a loading view, three panels, two recycler
 * lists, four section containers and three "more" text views. The inflate methods load the layout
 * and pass the new view to bind. Bind looks up each child in a fixed order and throws on the first
 * one missing. Only then does it build the binding, so every public field is non-null afterwards.
 * The same instance serves for reading and toggling all sections without further lookups.
 */
package com.obdano.leaguefamily.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.teltaria.framework.widgets.FrescoImage;
import com.teltaria.framework.widgets.LoadingView;
import com.obdano.leaguefamily.R;

/**
 * Instances are immutable. The fields only reference views, so changing visibility or content goes
 * through these views directly.
 */
public final class LayoutMatchHomeHeaderBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final FrescoImage fiActivity;

  @NonNull
  public final TextView itemAgencyMoveIn;

  @NonNull
  public final TextView itemExpertMoveIn;

  @NonNull
  public final TextView itemMatchHold;

  @NonNull
  public final TextView itemMatchJoin;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final LinearLayout panelNoData;

  @NonNull
  public final LinearLayout panelNotLogin;

  @NonNull
  public final LinearLayout panelTab;

  @NonNull
  public final RecyclerView rcvExpertList;

  @NonNull
  public final RecyclerView rcvHotList;

  @NonNull
  public final LinearLayout sectionHot;

  @NonNull
  public final FrameLayout sectionJoinedMatches;

  @NonNull
  public final LinearLayout sectionMatchGames;

  @NonNull
  public final LinearLayout sectionRecommendActivity;

  @NonNull
  public final TextView tvExpertMore;

  @NonNull
  public final TextView tvHotMore;

  @NonNull
  public final TextView tvRecordMore;

  /**
   * Called only from bind, after all eighteen lookups returned a view; the argument order must
   * match the order of the call in bind.
   */
  private LayoutMatchHomeHeaderBinding(@NonNull NestedScrollView rootView,
      @NonNull FrescoImage fiActivity, @NonNull TextView itemAgencyMoveIn,
      @NonNull TextView itemExpertMoveIn, @NonNull TextView itemMatchHold,
      @NonNull TextView itemMatchJoin, @NonNull LoadingView loadingView,
      @NonNull LinearLayout panelNoData, @NonNull LinearLayout panelNotLogin,
      @NonNull LinearLayout panelTab, @NonNull RecyclerView rcvExpertList,
      @NonNull RecyclerView rcvHotList, @NonNull LinearLayout sectionHot,
      @NonNull FrameLayout sectionJoinedMatches, @NonNull LinearLayout sectionMatchGames,
      @NonNull LinearLayout sectionRecommendActivity, @NonNull TextView tvExpertMore,
      @NonNull TextView tvHotMore, @NonNull TextView tvRecordMore) {
    this.rootView = rootView;
    this.fiActivity = fiActivity;
    this.itemAgencyMoveIn = itemAgencyMoveIn;
    this.itemExpertMoveIn = itemExpertMoveIn;
    this.itemMatchHold = itemMatchHold;
    this.itemMatchJoin = itemMatchJoin;
    this.loadingView = loadingView;
    this.panelNoData = panelNoData;
    this.panelNotLogin = panelNotLogin;
    this.panelTab = panelTab;
    this.rcvExpertList = rcvExpertList;
    this.rcvHotList = rcvHotList;
    this.sectionHot = sectionHot;
    this.sectionJoinedMatches = sectionJoinedMatches;
    this.sectionMatchGames = sectionMatchGames;
    this.sectionRecommendActivity = sectionRecommendActivity;
    this.tvExpertMore = tvExpertMore;
    this.tvHotMore = tvHotMore;
    this.tvRecordMore = tvRecordMore;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMatchHomeHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMatchHomeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so that inflate returns the scroll view itself, which bind
    // requires. It is added to the parent separately, and that step throws if attachToParent is
    // true while parent is null.
    View root = inflater.inflate(R.layout.layout_match_home_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMatchHomeHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // findViewById searches the whole subtree, so these children may sit inside the scroll view's
    // single child at any depth. Only their ids must be present.
    missingId: {
      // Lookup order fixes which id is reported. If fi_activity and tv_record_more are both
      // absent, the message names fi_activity because it is checked first.
      id = R.id.fi_activity;
      FrescoImage fiActivity = rootView.findViewById(id);
      if (fiActivity == null) {
        break missingId;
      }

      id = R.id.item_agency_move_in;
      TextView itemAgencyMoveIn = rootView.findViewById(id);
      if (itemAgencyMoveIn == null) {
        break missingId;
      }

      id = R.id.item_expert_move_in;
      TextView itemExpertMoveIn = rootView.findViewById(id);
      if (itemExpertMoveIn == null) {
        break missingId;
      }

      id = R.id.item_match_hold;
      TextView itemMatchHold = rootView.findViewById(id);
      if (itemMatchHold == null) {
        break missingId;
      }

      id = R.id.item_match_join;
      TextView itemMatchJoin = rootView.findViewById(id);
      if (itemMatchJoin == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LoadingView loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.panel_no_data;
      LinearLayout panelNoData = rootView.findViewById(id);
      if (panelNoData == null) {
        break missingId;
      }

      id = R.id.panel_not_login;
      LinearLayout panelNotLogin = rootView.findViewById(id);
      if (panelNotLogin == null) {
        break missingId;
      }

      id = R.id.panel_tab;
      LinearLayout panelTab = rootView.findViewById(id);
      if (panelTab == null) {
        break missingId;
      }

      // The two RecyclerView fields are returned without an adapter or layout manager; setting
      // those up is left to the caller.
      id = R.id.rcv_expert_list;
      RecyclerView rcvExpertList = rootView.findViewById(id);
      if (rcvExpertList == null) {
        break missingId;
      }

      id = R.id.rcv_hot_list;
      RecyclerView rcvHotList = rootView.findViewById(id);
      if (rcvHotList == null) {
        break missingId;
      }

      id = R.id.section_hot;
      LinearLayout sectionHot = rootView.findViewById(id);
      if (sectionHot == null) {
        break missingId;
      }

      id = R.id.section_joined_matches;
      FrameLayout sectionJoinedMatches = rootView.findViewById(id);
      if (sectionJoinedMatches == null) {
        break missingId;
      }

      id = R.id.section_match_games;
      LinearLayout sectionMatchGames = rootView.findViewById(id);
      if (sectionMatchGames == null) {
        break missingId;
      }

      id = R.id.section_recommend_activity;
      LinearLayout sectionRecommendActivity = rootView.findViewById(id);
      if (sectionRecommendActivity == null) {
        break missingId;
      }

      id = R.id.tv_expert_more;
      TextView tvExpertMore = rootView.findViewById(id);
      if (tvExpertMore == null) {
        break missingId;
      }

      id = R.id.tv_hot_more;
      TextView tvHotMore = rootView.findViewById(id);
      if (tvHotMore == null) {
        break missingId;
      }

      id = R.id.tv_record_more;
      TextView tvRecordMore = rootView.findViewById(id);
      if (tvRecordMore == null) {
        break missingId;
      }

      // The root must be a NestedScrollView, otherwise this cast throws ClassCastException even
      // though every child was found.
      return new LayoutMatchHomeHeaderBinding((NestedScrollView) rootView, fiActivity,
          itemAgencyMoveIn, itemExpertMoveIn, itemMatchHold, itemMatchJoin, loadingView,
          panelNoData, panelNotLogin, panelTab, rcvExpertList, rcvHotList, sectionHot,
          sectionJoinedMatches, sectionMatchGames, sectionRecommendActivity, tvExpertMore,
          tvHotMore, tvRecordMore);
    }
    // id holds the id whose lookup failed just before the break, so the message names that view in
    // package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
