/*
 * Wraps the row layout item_against_match: inflate builds the view tree and hands it to bind,
 * which looks up nine child views by ID and stores them, with the root RelativeLayout, in final
 * fields. Callers either inflate a new row or call bind on a view they already hold, then set
 * content through the public fields. bind stops at the first ID it cannot find, so any instance it
 * returns has every field non-null.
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
import androidx.viewbinding.ViewBinding;

import com.teltaria.framework.widgets.FrescoImage;
import com.obdano.leaguefamily.R;

public final class ItemAgainstMatchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrescoImage fiTeamIconGuest;

  @NonNull
  public final FrescoImage fiTeamIconHome;

  @NonNull
  public final LinearLayout panelTeam;

  @NonNull
  public final TextView tvMatchRound;

  @NonNull
  public final TextView tvMatchStatus;

  @NonNull
  public final TextView tvTeamNameGuest;

  @NonNull
  public final TextView tvTeamNameHome;

  @NonNull
  public final TextView tvTeamScoreGuest;

  @NonNull
  public final TextView tvTeamScoreHome;

  /**
   * Private so that instances come only from bind, which has already null-checked every view.
   */
  private ItemAgainstMatchBinding(@NonNull RelativeLayout rootView,
      @NonNull FrescoImage fiTeamIconGuest, @NonNull FrescoImage fiTeamIconHome,
      @NonNull LinearLayout panelTeam, @NonNull TextView tvMatchRound,
      @NonNull TextView tvMatchStatus, @NonNull TextView tvTeamNameGuest,
      @NonNull TextView tvTeamNameHome, @NonNull TextView tvTeamScoreGuest,
      @NonNull TextView tvTeamScoreHome) {
    this.rootView = rootView;
    this.fiTeamIconGuest = fiTeamIconGuest;
    this.fiTeamIconHome = fiTeamIconHome;
    this.panelTeam = panelTeam;
    this.tvMatchRound = tvMatchRound;
    this.tvMatchStatus = tvMatchStatus;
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

  @NonNull
  public static ItemAgainstMatchBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false leaves the row detached and without any
    // parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAgainstMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so its layout parameters apply, but the inflater never attaches here;
    // addView below does that only when asked, and with attachToParent true the parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.item_against_match, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAgainstMatchBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: each lookup first stores its ID in id, so a break leaves id naming the view
    // that was missing, and reaching the return means all nine were found.
    missingId: {
      id = R.id.fi_team_icon_guest;
      FrescoImage fiTeamIconGuest = (FrescoImage) rootView.findViewById(id);
      if (fiTeamIconGuest == null) {
        break missingId;
      }

      id = R.id.fi_team_icon_home;
      FrescoImage fiTeamIconHome = (FrescoImage) rootView.findViewById(id);
      if (fiTeamIconHome == null) {
        break missingId;
      }

      id = R.id.panel_team;
      LinearLayout panelTeam = (LinearLayout) rootView.findViewById(id);
      if (panelTeam == null) {
        break missingId;
      }

      id = R.id.tv_match_round;
      TextView tvMatchRound = (TextView) rootView.findViewById(id);
      if (tvMatchRound == null) {
        break missingId;
      }

      id = R.id.tv_match_status;
      TextView tvMatchStatus = (TextView) rootView.findViewById(id);
      if (tvMatchStatus == null) {
        break missingId;
      }

      id = R.id.tv_team_name_guest;
      TextView tvTeamNameGuest = (TextView) rootView.findViewById(id);
      if (tvTeamNameGuest == null) {
        break missingId;
      }

      id = R.id.tv_team_name_home;
      TextView tvTeamNameHome = (TextView) rootView.findViewById(id);
      if (tvTeamNameHome == null) {
        break missingId;
      }

      id = R.id.tv_team_score_guest;
      TextView tvTeamScoreGuest = (TextView) rootView.findViewById(id);
      if (tvTeamScoreGuest == null) {
        break missingId;
      }

      id = R.id.tv_team_score_home;
      TextView tvTeamScoreHome = (TextView) rootView.findViewById(id);
      if (tvTeamScoreHome == null) {
        break missingId;
      }

      // The root is cast without a check, so a view tree whose root is not a RelativeLayout fails
      // here with ClassCastException rather than the missing-ID error.
      return new ItemAgainstMatchBinding((RelativeLayout) rootView, fiTeamIconGuest, fiTeamIconHome,
          panelTeam, tvMatchRound, tvMatchStatus, tvTeamNameGuest, tvTeamNameHome, tvTeamScoreGuest,
          tvTeamScoreHome);
    }
    // getResourceName turns the numeric ID into its full resource name, such as
    // package:id/tv_match_status, so the message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
