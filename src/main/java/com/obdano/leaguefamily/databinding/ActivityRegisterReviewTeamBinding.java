/*
 * Binds the activity_register_review_team layout. inflate builds the tree, bind looks up each of
 * the 13 child views by id, and the private constructor stores them with the root that getRoot
 * returns. Compared with the team detail binding, it keeps the team name, team icon, scale and
 * member list views, but has a review button and review panel in place of the cancel, resubmit,
 * join, invite and team name editing controls. Fields are final and set once, and bind throws
 * rather than return a binding with a view missing.
 */
package com.obdano.leaguefamily.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.teltaria.framework.widgets.FrescoImage;
import com.teltaria.framework.widgets.LoadingView;
import com.obdano.leaguefamily.R;

/**
 * Holds the views of R.layout.activity_register_review_team: a team's registration as the organiser
 * reviews it.
 */
public final class ActivityRegisterReviewTeamBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnReview;

  @NonNull
  public final EditText etTeamName;

  @NonNull
  public final FrescoImage fiMatchIcon;

  @NonNull
  public final FrescoImage fiTeamIcon;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final LinearLayout panelMatchDetail;

  @NonNull
  public final LinearLayout panelReviewManage;

  @NonNull
  public final RecyclerView rcvList;

  @NonNull
  public final TextView tvMatchDesc;

  @NonNull
  public final TextView tvMatchName;

  @NonNull
  public final TextView tvReviewPeriod;

  @NonNull
  public final TextView tvScaleDesc;

  @NonNull
  public final TextView tvStatusDesc;

  /**
   * Private, so instances come only from bind, which calls this only after every one of the
   * thirteen lookups returned a view. The arguments are stored as passed.
   */
  private ActivityRegisterReviewTeamBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnReview, @NonNull EditText etTeamName, @NonNull FrescoImage fiMatchIcon,
      @NonNull FrescoImage fiTeamIcon, @NonNull LoadingView loadingView,
      @NonNull LinearLayout panelMatchDetail, @NonNull LinearLayout panelReviewManage,
      @NonNull RecyclerView rcvList, @NonNull TextView tvMatchDesc, @NonNull TextView tvMatchName,
      @NonNull TextView tvReviewPeriod, @NonNull TextView tvScaleDesc,
      @NonNull TextView tvStatusDesc) {
    this.rootView = rootView;
    this.btnReview = btnReview;
    this.etTeamName = etTeamName;
    this.fiMatchIcon = fiMatchIcon;
    this.fiTeamIcon = fiTeamIcon;
    this.loadingView = loadingView;
    this.panelMatchDetail = panelMatchDetail;
    this.panelReviewManage = panelReviewManage;
    this.rcvList = rcvList;
    this.tvMatchDesc = tvMatchDesc;
    this.tvMatchName = tvMatchName;
    this.tvReviewPeriod = tvReviewPeriod;
    this.tvScaleDesc = tvScaleDesc;
    this.tvStatusDesc = tvStatusDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterReviewTeamBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and returns the root detached, so layout_ attributes on the layout's
    // root element are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterReviewTeamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root itself while still
    // taking layout params from the parent. addView below does the attaching, so attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_register_review_team, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterReviewTeamBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which goes into the error message.
    int id;
    // id is written before each search, so a break leaves it naming the view that was not found.
    // Searches follow alphabetical order of id names, so if et_team_name and tv_scale_desc are
    // both absent, et_team_name is reported. When all succeed, the block returns and the throw is
    // skipped.
    missingId: {
      id = R.id.btn_review;
      TextView btnReview = rootView.findViewById(id);
      if (btnReview == null) {
        break missingId;
      }

      id = R.id.et_team_name;
      EditText etTeamName = rootView.findViewById(id);
      if (etTeamName == null) {
        break missingId;
      }

      id = R.id.fi_match_icon;
      FrescoImage fiMatchIcon = rootView.findViewById(id);
      if (fiMatchIcon == null) {
        break missingId;
      }

      id = R.id.fi_team_icon;
      FrescoImage fiTeamIcon = rootView.findViewById(id);
      if (fiTeamIcon == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LoadingView loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.panel_match_detail;
      LinearLayout panelMatchDetail = rootView.findViewById(id);
      if (panelMatchDetail == null) {
        break missingId;
      }

      id = R.id.panel_review_manage;
      LinearLayout panelReviewManage = rootView.findViewById(id);
      if (panelReviewManage == null) {
        break missingId;
      }

      id = R.id.rcv_list;
      RecyclerView rcvList = rootView.findViewById(id);
      if (rcvList == null) {
        break missingId;
      }

      id = R.id.tv_match_desc;
      TextView tvMatchDesc = rootView.findViewById(id);
      if (tvMatchDesc == null) {
        break missingId;
      }

      id = R.id.tv_match_name;
      TextView tvMatchName = rootView.findViewById(id);
      if (tvMatchName == null) {
        break missingId;
      }

      id = R.id.tv_review_period;
      TextView tvReviewPeriod = rootView.findViewById(id);
      if (tvReviewPeriod == null) {
        break missingId;
      }

      id = R.id.tv_scale_desc;
      TextView tvScaleDesc = rootView.findViewById(id);
      if (tvScaleDesc == null) {
        break missingId;
      }

      id = R.id.tv_status_desc;
      TextView tvStatusDesc = rootView.findViewById(id);
      if (tvStatusDesc == null) {
        break missingId;
      }

      return new ActivityRegisterReviewTeamBinding((LinearLayout) rootView, btnReview, etTeamName,
          fiMatchIcon, fiTeamIcon, loadingView, panelMatchDetail, panelReviewManage, rcvList,
          tvMatchDesc, tvMatchName, tvReviewPeriod, tvScaleDesc, tvStatusDesc);
    }
    // getResourceName yields package:id/entry, so a missing fi_team_icon produces a message ending
    // in id/fi_team_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
