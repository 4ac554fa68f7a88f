/*
 * Binds the item_match_arbitration layout, which holds paired home and guest views, an icon, a
 * name and a score for each side, plus status, panel, description and round views under a
 * RelativeLayout root. inflate builds the layout and passes its root to bind. bind resolves all
 * ten children by ID and stops at the first absent one with a NullPointerException that names it.
 * Otherwise it creates the instance through the private constructor. The public fields are final,
 * so a binding stays tied to the views it was created for.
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

public final class ItemMatchArbitrationBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot, typed as RelativeLayout because bind casts to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrescoImage fiTeamIconGuest;

  @NonNull
  public final FrescoImage fiTeamIconHome;

  @NonNull
  public final ImageView ivArbitrationStatus;

  @NonNull
  public final LinearLayout panelTeam;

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
   * Argument order must match the call in bind. Home and guest views share types, so swapping two
   * of them still compiles but wires the wrong view to a field.
   */
  private ItemMatchArbitrationBinding(@NonNull RelativeLayout rootView,
      @NonNull FrescoImage fiTeamIconGuest, @NonNull FrescoImage fiTeamIconHome,
      @NonNull ImageView ivArbitrationStatus, @NonNull LinearLayout panelTeam,
      @NonNull TextView tvArbitrationDesc, @NonNull TextView tvMatchRound,
      @NonNull TextView tvTeamNameGuest, @NonNull TextView tvTeamNameHome,
      @NonNull TextView tvTeamScoreGuest, @NonNull TextView tvTeamScoreHome) {
    this.rootView = rootView;
    this.fiTeamIconGuest = fiTeamIconGuest;
    this.fiTeamIconHome = fiTeamIconHome;
    this.ivArbitrationStatus = ivArbitrationStatus;
    this.panelTeam = panelTeam;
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

  @NonNull
  public static ItemMatchArbitrationBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, leaving the caller to add the view and its
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMatchArbitrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the call returns the layout root for bind; a non-null
    // parent only shapes the root's LayoutParams.
    View root = inflater.inflate(R.layout.item_match_arbitration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMatchArbitrationBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Checks run guest before home for icons, names and scores, following field order. If both
    // score views are absent, the message names tv_team_score_guest because it is checked first.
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

      id = R.id.iv_arbitration_status;
      ImageView ivArbitrationStatus = rootView.findViewById(id);
      if (ivArbitrationStatus == null) {
        break missingId;
      }

      id = R.id.panel_team;
      LinearLayout panelTeam = rootView.findViewById(id);
      if (panelTeam == null) {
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

      return new ItemMatchArbitrationBinding((RelativeLayout) rootView, fiTeamIconGuest,
          fiTeamIconHome, ivArbitrationStatus, panelTeam, tvArbitrationDesc, tvMatchRound,
          tvTeamNameGuest, tvTeamNameHome, tvTeamScoreGuest, tvTeamScoreHome);
    }
    // Reached only by a break, with id set to the unresolved view's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
