/*
 * Turns the activity_register_detail_team layout into typed view references. inflate builds the
 * tree, bind finds each of the 18 child views by id, and the private constructor stores them with
 * the root that getRoot returns. Calls run inflate, then bind, then the constructor, and bind is
 * public for a tree inflated elsewhere. Fields are final and assigned once, so a binding belongs
 * to one tree for its whole life. bind throws rather than return a binding with a view missing,
 * and a missing team icon, team name field, edit icon, save entry, invite entry or join button
 * stops binding just as a missing match view does.
 */
package com.obdano.leaguefamily.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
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
 * Holds the views of R.layout.activity_register_detail_team: a team registration with its team name
 * and icon, members and actions.
 */
public final class ActivityRegisterDetailTeamBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancelRegister;

  @NonNull
  public final TextView btnJoinTeam;

  @NonNull
  public final TextView btnResubmit;

  @NonNull
  public final EditText etTeamName;

  @NonNull
  public final FrescoImage fiMatchIcon;

  @NonNull
  public final FrescoImage fiTeamIcon;

  @NonNull
  public final ImageView ivEditTeamName;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final LinearLayout panelAction;

  @NonNull
  public final LinearLayout panelMatchDetail;

  @NonNull
  public final RecyclerView rcvList;

  @NonNull
  public final TextView tvInvite;

  @NonNull
  public final TextView tvMatchDesc;

  @NonNull
  public final TextView tvMatchName;

  @NonNull
  public final TextView tvReviewPeriod;

  @NonNull
  public final TextView tvSaveTeamName;

  @NonNull
  public final TextView tvScaleDesc;

  @NonNull
  public final TextView tvStatusDesc;

  /**
   * Private, so bind is the only source of instances, and it calls this only when none of the
   * eighteen lookups came back null. The arguments are stored as passed.
   */
  private ActivityRegisterDetailTeamBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCancelRegister, @NonNull TextView btnJoinTeam,
      @NonNull TextView btnResubmit, @NonNull EditText etTeamName, @NonNull FrescoImage fiMatchIcon,
      @NonNull FrescoImage fiTeamIcon, @NonNull ImageView ivEditTeamName,
      @NonNull LoadingView loadingView, @NonNull LinearLayout panelAction,
      @NonNull LinearLayout panelMatchDetail, @NonNull RecyclerView rcvList,
      @NonNull TextView tvInvite, @NonNull TextView tvMatchDesc, @NonNull TextView tvMatchName,
      @NonNull TextView tvReviewPeriod, @NonNull TextView tvSaveTeamName,
      @NonNull TextView tvScaleDesc, @NonNull TextView tvStatusDesc) {
    this.rootView = rootView;
    this.btnCancelRegister = btnCancelRegister;
    this.btnJoinTeam = btnJoinTeam;
    this.btnResubmit = btnResubmit;
    this.etTeamName = etTeamName;
    this.fiMatchIcon = fiMatchIcon;
    this.fiTeamIcon = fiTeamIcon;
    this.ivEditTeamName = ivEditTeamName;
    this.loadingView = loadingView;
    this.panelAction = panelAction;
    this.panelMatchDetail = panelMatchDetail;
    this.rcvList = rcvList;
    this.tvInvite = tvInvite;
    this.tvMatchDesc = tvMatchDesc;
    this.tvMatchName = tvMatchName;
    this.tvReviewPeriod = tvReviewPeriod;
    this.tvSaveTeamName = tvSaveTeamName;
    this.tvScaleDesc = tvScaleDesc;
    this.tvStatusDesc = tvStatusDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterDetailTeamBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and returns the root detached, so layout_ attributes on the layout's
    // root element are dropped rather than turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterDetailTeamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false, so inflate returns the layout root and not the parent. The
    // parent is still used to build the root's layout params. Attaching then happens through
    // addView below, which means attachToParent true with a null parent throws
    // NullPointerException there.
    View root = inflater.inflate(R.layout.activity_register_detail_team, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterDetailTeamBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which goes into the error message.
    int id;
    // id is set before each search, so when a lookup fails the break leaves id holding the id of
    // that view. The searches follow alphabetical order of id names, so if both et_team_name and
    // tv_invite are missing, et_team_name is the one named. If all of them succeed, the block
    // returns and the throw below is skipped.
    missingId: {
      id = R.id.btn_cancel_register;
      TextView btnCancelRegister = rootView.findViewById(id);
      if (btnCancelRegister == null) {
        break missingId;
      }

      id = R.id.btn_join_team;
      TextView btnJoinTeam = rootView.findViewById(id);
      if (btnJoinTeam == null) {
        break missingId;
      }

      id = R.id.btn_resubmit;
      TextView btnResubmit = rootView.findViewById(id);
      if (btnResubmit == null) {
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

      id = R.id.iv_edit_team_name;
      ImageView ivEditTeamName = rootView.findViewById(id);
      if (ivEditTeamName == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LoadingView loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.panel_action;
      LinearLayout panelAction = rootView.findViewById(id);
      if (panelAction == null) {
        break missingId;
      }

      id = R.id.panel_match_detail;
      LinearLayout panelMatchDetail = rootView.findViewById(id);
      if (panelMatchDetail == null) {
        break missingId;
      }

      id = R.id.rcv_list;
      RecyclerView rcvList = rootView.findViewById(id);
      if (rcvList == null) {
        break missingId;
      }

      id = R.id.tv_invite;
      TextView tvInvite = rootView.findViewById(id);
      if (tvInvite == null) {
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

      id = R.id.tv_save_team_name;
      TextView tvSaveTeamName = rootView.findViewById(id);
      if (tvSaveTeamName == null) {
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

      return new ActivityRegisterDetailTeamBinding((LinearLayout) rootView, btnCancelRegister,
          btnJoinTeam, btnResubmit, etTeamName, fiMatchIcon, fiTeamIcon, ivEditTeamName,
          loadingView, panelAction, panelMatchDetail, rcvList, tvInvite, tvMatchDesc, tvMatchName,
          tvReviewPeriod, tvSaveTeamName, tvScaleDesc, tvStatusDesc);
    }
    // getResourceName yields package:id/entry, so a missing tv_save_team_name produces a message
    // ending in id/tv_save_team_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
