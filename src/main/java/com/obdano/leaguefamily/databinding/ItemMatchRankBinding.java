/*
 * Binds the item_match_rank layout, whose LinearLayout root holds a team icon, a rank icon and
 * several count and score text fields. Inflate builds the tree, optionally adds it to a parent,
 * and passes it to bind. Bind finds each child by id in turn and stops at the first one missing,
 * then throws with that child's resource name. One field, panelData, is not looked up at all
 * because it is the root view itself.
 */
package com.obdano.leaguefamily.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.teltaria.framework.widgets.FrescoImage;
import com.obdano.leaguefamily.R;

public final class ItemMatchRankBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrescoImage fiTeamIcon;

  @NonNull
  public final ImageView ivRankIcon;

  /**
   * Refers to the same object as the root, so changing panelData's visibility or padding changes
   * the whole row.
   */
  @NonNull
  public final LinearLayout panelData;

  @NonNull
  public final FrameLayout panelRank;

  @NonNull
  public final LinearLayout panelTeam;

  @NonNull
  public final TextView tvDrawNum;

  @NonNull
  public final TextView tvLoseNum;

  @NonNull
  public final TextView tvRank;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvTeamName;

  @NonNull
  public final TextView tvWinNum;

  @NonNull
  public final TextView tvWinRate;

  private ItemMatchRankBinding(@NonNull LinearLayout rootView, @NonNull FrescoImage fiTeamIcon,
      @NonNull ImageView ivRankIcon, @NonNull LinearLayout panelData,
      @NonNull FrameLayout panelRank, @NonNull LinearLayout panelTeam,
      @NonNull TextView tvDrawNum, @NonNull TextView tvLoseNum, @NonNull TextView tvRank,
      @NonNull TextView tvScore, @NonNull TextView tvTeamName, @NonNull TextView tvWinNum,
      @NonNull TextView tvWinRate) {
    this.rootView = rootView;
    this.fiTeamIcon = fiTeamIcon;
    this.ivRankIcon = ivRankIcon;
    this.panelData = panelData;
    this.panelRank = panelRank;
    this.panelTeam = panelTeam;
    this.tvDrawNum = tvDrawNum;
    this.tvLoseNum = tvLoseNum;
    this.tvRank = tvRank;
    this.tvScore = tvScore;
    this.tvTeamName = tvTeamName;
    this.tvWinNum = tvWinNum;
    this.tvWinRate = tvWinRate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMatchRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMatchRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params during inflation; attaching to it happens separately, and
    // only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_match_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMatchRankBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each lookup writes its id before searching, so a break carries the id of the view that
    // failed; panelData sets no id because it is never searched for.
    missingId: {
      id = R.id.fi_team_icon;
      FrescoImage fiTeamIcon = rootView.findViewById(id);
      if (fiTeamIcon == null) {
        break missingId;
      }

      id = R.id.iv_rank_icon;
      ImageView ivRankIcon = rootView.findViewById(id);
      if (ivRankIcon == null) {
        break missingId;
      }

      // Taken from the root rather than found by id, so it cannot go missing and cannot trigger
      // the error below; a root that is not a LinearLayout makes this cast throw.
      LinearLayout panelData = (LinearLayout) rootView;

      id = R.id.panel_rank;
      FrameLayout panelRank = rootView.findViewById(id);
      if (panelRank == null) {
        break missingId;
      }

      id = R.id.panel_team;
      LinearLayout panelTeam = rootView.findViewById(id);
      if (panelTeam == null) {
        break missingId;
      }

      id = R.id.tv_draw_num;
      TextView tvDrawNum = rootView.findViewById(id);
      if (tvDrawNum == null) {
        break missingId;
      }

      id = R.id.tv_lose_num;
      TextView tvLoseNum = rootView.findViewById(id);
      if (tvLoseNum == null) {
        break missingId;
      }

      id = R.id.tv_rank;
      TextView tvRank = rootView.findViewById(id);
      if (tvRank == null) {
        break missingId;
      }

      id = R.id.tv_score;
      TextView tvScore = rootView.findViewById(id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.tv_team_name;
      TextView tvTeamName = rootView.findViewById(id);
      if (tvTeamName == null) {
        break missingId;
      }

      id = R.id.tv_win_num;
      TextView tvWinNum = rootView.findViewById(id);
      if (tvWinNum == null) {
        break missingId;
      }

      id = R.id.tv_win_rate;
      TextView tvWinRate = rootView.findViewById(id);
      if (tvWinRate == null) {
        break missingId;
      }

      // The root is cast a second time, which is the same value as panelData, and is passed as
      // both the root and panelData.
      return new ItemMatchRankBinding((LinearLayout) rootView, fiTeamIcon, ivRankIcon, panelData,
          panelRank, panelTeam, tvDrawNum, tvLoseNum, tvRank, tvScore, tvTeamName, tvWinNum,
          tvWinRate);
    }
    // For example, if fi_team_icon and iv_rank_icon are found but panel_rank is not, id holds
    // R.id.panel_rank, and the message ends with that resource's package:id/panel_rank name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
