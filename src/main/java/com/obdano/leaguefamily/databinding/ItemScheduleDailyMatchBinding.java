/*
 * Binds the eight views of one daily battle row, an icon, name and score for each of the two teams
 * plus a status text and an alarm image, to final fields. Inflation goes through bind, which
 * requires all eight ids under the root and throws otherwise. Guest and home views are separate
 * fields, so code filling the row must set both sides.
 */
package com.obdano.leaguefamily.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.teltaria.framework.widgets.FrescoImage;
import com.obdano.leaguefamily.R;

/**
 * Holds the views of R.layout.item_schedule_daily_match: one battle of the day, home against guest,
 * with its status or its reminder toggle.
 */
public final class ItemScheduleDailyMatchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The guest fields come before the home fields here and in bind, following alphabetical id order
   * rather than any order on screen.
   */
  @NonNull
  public final FrescoImage fiTeamIconGuest;

  @NonNull
  public final FrescoImage fiTeamIconHome;

  /**
   * A plain ImageView, unlike the two team icons, which are FrescoImage.
   */
  @NonNull
  public final ImageView ivAlarm;

  @NonNull
  public final TextView tvAgainstStatus;

  @NonNull
  public final TextView tvTeamNameGuest;

  @NonNull
  public final TextView tvTeamNameHome;

  @NonNull
  public final TextView tvTeamScoreGuest;

  @NonNull
  public final TextView tvTeamScoreHome;

  /**
   * Private, so the nine arguments only come from bind after every lookup succeeded.
   */
  private ItemScheduleDailyMatchBinding(@NonNull RelativeLayout rootView,
      @NonNull FrescoImage fiTeamIconGuest, @NonNull FrescoImage fiTeamIconHome,
      @NonNull ImageView ivAlarm, @NonNull TextView tvAgainstStatus,
      @NonNull TextView tvTeamNameGuest, @NonNull TextView tvTeamNameHome,
      @NonNull TextView tvTeamScoreGuest, @NonNull TextView tvTeamScoreHome) {
    this.rootView = rootView;
    this.fiTeamIconGuest = fiTeamIconGuest;
    this.fiTeamIconHome = fiTeamIconHome;
    this.ivAlarm = ivAlarm;
    this.tvAgainstStatus = tvAgainstStatus;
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
  public static ItemScheduleDailyMatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemScheduleDailyMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater; when attachToParent is true the row is added to parent below,
    // which then has to be non-null.
    View root = inflater.inflate(R.layout.item_schedule_daily_match, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScheduleDailyMatchBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which goes into the error message.
    int id;
    missingId: {
      // The eight ids are searched in this order and the first one absent ends the checks: with
      // both icons missing, fi_team_icon_guest is reported and fi_team_icon_home is never looked
      // up.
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

      // The view with this id must be an ImageView or a subclass of it for the assignment to hold.
      id = R.id.iv_alarm;
      ImageView ivAlarm = rootView.findViewById(id);
      if (ivAlarm == null) {
        break missingId;
      }

      id = R.id.tv_against_status;
      TextView tvAgainstStatus = rootView.findViewById(id);
      if (tvAgainstStatus == null) {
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

      // The cast requires a RelativeLayout at the root of the layout; anything else throws
      // ClassCastException.
      return new ItemScheduleDailyMatchBinding((RelativeLayout) rootView, fiTeamIconGuest,
          fiTeamIconHome, ivAlarm, tvAgainstStatus, tvTeamNameGuest, tvTeamNameHome,
          tvTeamScoreGuest, tvTeamScoreHome);
    }
    // The full resource name makes the failing id readable in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
