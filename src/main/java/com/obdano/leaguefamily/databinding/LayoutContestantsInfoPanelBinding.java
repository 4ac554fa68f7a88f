/*
 * Wraps the contestants info panel layout, whose root is a ConstraintLayout. It exposes one final
 * field per required child: the result image card, four images (avatar, result, guest and home
 * team icons), the info and score panels, and ten text views. Bind resolves all seventeen children
 * in a fixed order. The constructor runs only after every lookup succeeds, so each field is
 * non-null for the life of the object. The inflate methods give a new view to bind, and bind can
 * also wrap a view that was already inflated, for example in a list holder.
 */
package com.obdano.leaguefamily.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.teltaria.framework.widgets.FrescoImage;
import com.obdano.leaguefamily.R;

public final class LayoutContestantsInfoPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardResultImage;

  @NonNull
  public final FrescoImage fiAvatar;

  @NonNull
  public final FrescoImage fiResultImage;

  @NonNull
  public final FrescoImage fiTeamIconGuest;

  @NonNull
  public final FrescoImage fiTeamIconHome;

  @NonNull
  public final RelativeLayout panelInfo;

  @NonNull
  public final LinearLayout panelScore;

  @NonNull
  public final TextView tvJudgeStatus;

  @NonNull
  public final TextView tvMobile;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvQq;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final TextView tvTeamNameGuest;

  @NonNull
  public final TextView tvTeamNameHome;

  @NonNull
  public final TextView tvTeamScoreGuest;

  @NonNull
  public final TextView tvTeamScoreHome;

  @NonNull
  public final TextView tvWechat;

  /**
   * The constructor is private, so bind is the only way to build an instance, and every argument
   * has already passed its null check.
   */
  private LayoutContestantsInfoPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardResultImage, @NonNull FrescoImage fiAvatar,
      @NonNull FrescoImage fiResultImage, @NonNull FrescoImage fiTeamIconGuest,
      @NonNull FrescoImage fiTeamIconHome, @NonNull RelativeLayout panelInfo,
      @NonNull LinearLayout panelScore, @NonNull TextView tvJudgeStatus,
      @NonNull TextView tvMobile, @NonNull TextView tvName, @NonNull TextView tvQq,
      @NonNull TextView tvTag, @NonNull TextView tvTeamNameGuest,
      @NonNull TextView tvTeamNameHome, @NonNull TextView tvTeamScoreGuest,
      @NonNull TextView tvTeamScoreHome, @NonNull TextView tvWechat) {
    this.rootView = rootView;
    this.cardResultImage = cardResultImage;
    this.fiAvatar = fiAvatar;
    this.fiResultImage = fiResultImage;
    this.fiTeamIconGuest = fiTeamIconGuest;
    this.fiTeamIconHome = fiTeamIconHome;
    this.panelInfo = panelInfo;
    this.panelScore = panelScore;
    this.tvJudgeStatus = tvJudgeStatus;
    this.tvMobile = tvMobile;
    this.tvName = tvName;
    this.tvQq = tvQq;
    this.tvTag = tvTag;
    this.tvTeamNameGuest = tvTeamNameGuest;
    this.tvTeamNameHome = tvTeamNameHome;
    this.tvTeamScoreGuest = tvTeamScoreGuest;
    this.tvTeamScoreHome = tvTeamScoreHome;
    this.tvWechat = tvWechat;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutContestantsInfoPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutContestantsInfoPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view equal to the inflated root, which bind
    // needs. The parent is still used to build LayoutParams. Passing attachToParent true with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.layout_contestants_info_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutContestantsInfoPanelBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id in id before searching. When a break leaves the labelled block, id
    // therefore holds the first view that was not found. The code after the block is reached only
    // through such a break.
    missingId: {
      // Lookups run in the order listed and stop at the first miss. For example, if tv_qq and
      // tv_wechat are both absent, the exception names only tv_qq.
      id = R.id.card_result_image;
      CardView cardResultImage = rootView.findViewById(id);
      if (cardResultImage == null) {
        break missingId;
      }

      id = R.id.fi_avatar;
      FrescoImage fiAvatar = rootView.findViewById(id);
      if (fiAvatar == null) {
        break missingId;
      }

      id = R.id.fi_result_image;
      FrescoImage fiResultImage = rootView.findViewById(id);
      if (fiResultImage == null) {
        break missingId;
      }

      id = R.id.fi_team_icon_guest;
      FrescoImage fiTeamIconGuest = rootView.findViewById(id);
      if (fiTeamIconGuest == null) {
        break missingId;
      }

      id = R.id.fi_team_icon_home;
      FrescoImage fiTeamIconHome = rootView.findViewById(id);
      if (fiTeamIconHome == null) {
        break missingId;
      }

      id = R.id.panel_info;
      RelativeLayout panelInfo = rootView.findViewById(id);
      if (panelInfo == null) {
        break missingId;
      }

      id = R.id.panel_score;
      LinearLayout panelScore = rootView.findViewById(id);
      if (panelScore == null) {
        break missingId;
      }

      id = R.id.tv_judge_status;
      TextView tvJudgeStatus = rootView.findViewById(id);
      if (tvJudgeStatus == null) {
        break missingId;
      }

      id = R.id.tv_mobile;
      TextView tvMobile = rootView.findViewById(id);
      if (tvMobile == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_qq;
      TextView tvQq = rootView.findViewById(id);
      if (tvQq == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      TextView tvTag = rootView.findViewById(id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.tv_team_name_guest;
      TextView tvTeamNameGuest = rootView.findViewById(id);
      if (tvTeamNameGuest == null) {
        break missingId;
      }

      id = R.id.tv_team_name_home;
      TextView tvTeamNameHome = rootView.findViewById(id);
      if (tvTeamNameHome == null) {
        break missingId;
      }

      id = R.id.tv_team_score_guest;
      TextView tvTeamScoreGuest = rootView.findViewById(id);
      if (tvTeamScoreGuest == null) {
        break missingId;
      }

      id = R.id.tv_team_score_home;
      TextView tvTeamScoreHome = rootView.findViewById(id);
      if (tvTeamScoreHome == null) {
        break missingId;
      }

      id = R.id.tv_wechat;
      TextView tvWechat = rootView.findViewById(id);
      if (tvWechat == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. If bind is given a view of another type, this cast
      // throws ClassCastException after all the lookups have succeeded.
      return new LayoutContestantsInfoPanelBinding((ConstraintLayout) rootView, cardResultImage,
          fiAvatar, fiResultImage, fiTeamIconGuest, fiTeamIconHome, panelInfo, panelScore,
          tvJudgeStatus, tvMobile, tvName, tvQq, tvTag, tvTeamNameGuest, tvTeamNameHome,
          tvTeamScoreGuest, tvTeamScoreHome, tvWechat);
    }
    // getResourceName returns the full package:type/entry form, so the message ends in something
    // like id/tv_qq rather than the raw integer. The lookup failure is reported as a
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
