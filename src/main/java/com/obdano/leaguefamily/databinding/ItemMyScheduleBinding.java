/*
 * Holds typed references to the views of the item_my_schedule layout, so a schedule row can be
 * filled without repeated lookups. Either inflate overload creates the layout and passes its root
 * to bind. bind looks up twelve child views by id and hands them, with the RelativeLayout root, to
 * the private constructor. An instance is built only after every lookup has succeeded, so each
 * public field is non-null and refers to a view inside the tree returned by getRoot.
 */
package com.obdano.leaguefamily.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.teltaria.framework.widgets.FrescoImage;
import com.obdano.leaguefamily.R;

public final class ItemMyScheduleBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed only through getRoot; it is typed
   * RelativeLayout because bind casts the given view to that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrescoImage fiTeamIconGuest;

  @NonNull
  public final FrescoImage fiTeamIconHome;

  @NonNull
  public final ImageView ivAlarm;

  @NonNull
  public final ImageView ivDetailStatus;

  @NonNull
  public final LinearLayout panelTeam;

  @NonNull
  public final TextView tvAgainstStatus;

  @NonNull
  public final TextView tvArbitrationDesc;

  @NonNull
  public final TextView tvMatchRound;

  @NonNull
  public final TextView tvTeamNameGuest;

  @NonNull
  public final TextView tvTeamNameHome;

  @NonNull
  public final TextView tvTeamScoreGuest;

  @NonNull
  public final TextView tvTeamScoreHome;

  /**
   * Only bind calls this, after checking every view, so the non-null annotations hold for all
   * fields.
   */
  private ItemMyScheduleBinding(@NonNull RelativeLayout rootView,
      @NonNull FrescoImage fiTeamIconGuest, @NonNull FrescoImage fiTeamIconHome,
      @NonNull ImageView ivAlarm, @NonNull ImageView ivDetailStatus,
      @NonNull LinearLayout panelTeam, @NonNull TextView tvAgainstStatus,
      @NonNull TextView tvArbitrationDesc, @NonNull TextView tvMatchRound,
      @NonNull TextView tvTeamNameGuest, @NonNull TextView tvTeamNameHome,
      @NonNull TextView tvTeamScoreGuest, @NonNull TextView tvTeamScoreHome) {
    this.rootView = rootView;
    this.fiTeamIconGuest = fiTeamIconGuest;
    this.fiTeamIconHome = fiTeamIconHome;
    this.ivAlarm = ivAlarm;
    this.ivDetailStatus = ivDetailStatus;
    this.panelTeam = panelTeam;
    this.tvAgainstStatus = tvAgainstStatus;
    this.tvArbitrationDesc = tvArbitrationDesc;
    this.tvMatchRound = tvMatchRound;
    this.tvTeamNameGuest = tvTeamNameGuest;
    this.tvTeamNameHome = tvTeamNameHome;
    this.tvTeamScoreGuest = tvTeamScoreGuest;
    this.tvTeamScoreHome = tvTeamScoreHome;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout parameters from a container until it is
   * added to one.
   */
  @NonNull
  public static ItemMyScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes false to the inflater and attaches by hand afterwards, so the view bound is always the
   * inflated layout itself rather than parent. When parent is given, it still supplies the layout
   * parameters for the root.
   */
  @NonNull
  public static ItemMyScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_my_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails fast: the search ends at the first id, in the listed order, that findViewById cannot
   * find under rootView, including rootView itself.
   */
  @NonNull
  public static ItemMyScheduleBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Each step stores its id before the lookup, so when a break leaves the block, id still names
    // the view that was not found, and the views found before it are discarded.
    missingId: {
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

      id = R.id.iv_alarm;
      ImageView ivAlarm = rootView.findViewById(id);
      if (ivAlarm == null) {
        break missingId;
      }

      id = R.id.iv_detail_status;
      ImageView ivDetailStatus = rootView.findViewById(id);
      if (ivDetailStatus == null) {
        break missingId;
      }

      id = R.id.panel_team;
      LinearLayout panelTeam = rootView.findViewById(id);
      if (panelTeam == null) {
        break missingId;
      }

      id = R.id.tv_against_status;
      TextView tvAgainstStatus = rootView.findViewById(id);
      if (tvAgainstStatus == null) {
        break missingId;
      }

      id = R.id.tv_arbitration_desc;
      TextView tvArbitrationDesc = rootView.findViewById(id);
      if (tvArbitrationDesc == null) {
        break missingId;
      }

      id = R.id.tv_match_round;
      TextView tvMatchRound = rootView.findViewById(id);
      if (tvMatchRound == null) {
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

      // The cast throws ClassCastException if rootView is not a RelativeLayout, even when every
      // child was found.
      return new ItemMyScheduleBinding((RelativeLayout) rootView, fiTeamIconGuest, fiTeamIconHome,
          ivAlarm, ivDetailStatus, panelTeam, tvAgainstStatus, tvArbitrationDesc, tvMatchRound,
          tvTeamNameGuest, tvTeamNameHome, tvTeamScoreGuest, tvTeamScoreHome);
    }
    // getResourceName gives the full resource name, for example
    // com.obdano.leaguefamily:id/iv_alarm when the alarm icon is absent, so the message names the
    // layout entry rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
