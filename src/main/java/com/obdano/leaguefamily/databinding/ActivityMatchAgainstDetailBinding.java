/*
 * Gives typed access to the battle detail screen: both teams' names, icons and scores, the round
 * text and title, the share and submit controls, the upload image, and two contestant panels. The
 * panels are held as bindings of their own. bind looks up every id in turn and throws a
 * NullPointerException naming the first missing one. The two inflate overloads only inflate the
 * layout and call bind, and getRoot returns the top LinearLayout.
 */
package com.obdano.leaguefamily.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.teltaria.framework.widgets.FrescoImage;
import com.obdano.leaguefamily.R;

/**
 * Holds the views of R.layout.activity_match_against_detail: the battle's score panel, the result
 * upload and the two contestants' info panels, which are included rows of
 * layout_contestants_info_panel. The score panel comes first so that its ids are found before the
 * panels' ones.
 */
public final class ActivityMatchAgainstDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final FrescoImage fiTeamIconGuest;

  @NonNull
  public final FrescoImage fiTeamIconHome;

  @NonNull
  public final FrescoImage fiUploadResult;

  @NonNull
  public final ImageView ibShare;

  @NonNull
  public final LayoutContestantsInfoPanelBinding panelContestants1;

  @NonNull
  public final LayoutContestantsInfoPanelBinding panelContestants2;

  @NonNull
  public final TextView tvRoundDesc;

  @NonNull
  public final TextView tvTeamNameGuest;

  @NonNull
  public final TextView tvTeamNameHome;

  @NonNull
  public final TextView tvTeamScoreGuest;

  @NonNull
  public final TextView tvTeamScoreHome;

  @NonNull
  public final TextView tvTitle;

  private ActivityMatchAgainstDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnSubmit, @NonNull FrescoImage fiTeamIconGuest,
      @NonNull FrescoImage fiTeamIconHome, @NonNull FrescoImage fiUploadResult,
      @NonNull ImageView ibShare, @NonNull LayoutContestantsInfoPanelBinding panelContestants1,
      @NonNull LayoutContestantsInfoPanelBinding panelContestants2, @NonNull TextView tvRoundDesc,
      @NonNull TextView tvTeamNameGuest, @NonNull TextView tvTeamNameHome,
      @NonNull TextView tvTeamScoreGuest, @NonNull TextView tvTeamScoreHome,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.fiTeamIconGuest = fiTeamIconGuest;
    this.fiTeamIconHome = fiTeamIconHome;
    this.fiUploadResult = fiUploadResult;
    this.ibShare = ibShare;
    this.panelContestants1 = panelContestants1;
    this.panelContestants2 = panelContestants2;
    this.tvRoundDesc = tvRoundDesc;
    this.tvTeamNameGuest = tvTeamNameGuest;
    this.tvTeamNameHome = tvTeamNameHome;
    this.tvTeamScoreGuest = tvTeamScoreGuest;
    this.tvTeamScoreHome = tvTeamScoreHome;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMatchAgainstDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root stays detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMatchAgainstDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root; a parent, if given, supplies only
    // the layout params.
    View root = inflater.inflate(R.layout.activity_match_against_detail, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws here, so a parent is required in that case.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMatchAgainstDetailBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which goes into the error message.
    int id;
    missingId: {
      id = R.id.btn_submit;
      TextView btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        // Lookups run in this fixed order, so with several views missing only the first in this
        // order, btn_submit, then the icons and so on, is reported.
        break missingId;
      }

      id = R.id.fi_team_icon_guest;
      // Each FrescoImage lookup is cast to that type on assignment, so an id held by another kind
      // of view throws a ClassCastException rather than breaking out.
      FrescoImage fiTeamIconGuest = rootView.findViewById(id);
      if (fiTeamIconGuest == null) {
        break missingId;
      }

      id = R.id.fi_team_icon_home;
      FrescoImage fiTeamIconHome = rootView.findViewById(id);
      if (fiTeamIconHome == null) {
        break missingId;
      }

      id = R.id.fi_upload_result;
      FrescoImage fiUploadResult = rootView.findViewById(id);
      if (fiUploadResult == null) {
        break missingId;
      }

      id = R.id.ib_share;
      ImageView ibShare = rootView.findViewById(id);
      if (ibShare == null) {
        break missingId;
      }

      // The include's id is looked up on the outer root and yields the panel's top view, not one
      // of its children.
      id = R.id.panel_contestants_1;
      View panelContestants1 = rootView.findViewById(id);
      if (panelContestants1 == null) {
        break missingId;
      }
      // bind is handed panel 1's own view rather than rootView. This keeps the two panels apart
      // even though both are built from the same inner layout.
      LayoutContestantsInfoPanelBinding binding_panelContestants1 =
          LayoutContestantsInfoPanelBinding.bind(panelContestants1);

      id = R.id.panel_contestants_2;
      View panelContestants2 = rootView.findViewById(id);
      if (panelContestants2 == null) {
        break missingId;
      }
      // Panel 2 is bound the same way. If a later view is missing, both panel bindings are
      // dropped, because the method throws instead of returning.
      LayoutContestantsInfoPanelBinding binding_panelContestants2 =
          LayoutContestantsInfoPanelBinding.bind(panelContestants2);

      // After the panels, the lookup goes back to the outer root for the round, name, score and
      // title text views.
      id = R.id.tv_round_desc;
      TextView tvRoundDesc = rootView.findViewById(id);
      if (tvRoundDesc == null) {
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

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the layout's top element must be one.
      return new ActivityMatchAgainstDetailBinding((LinearLayout) rootView, btnSubmit,
          fiTeamIconGuest, fiTeamIconHome, fiUploadResult, ibShare, binding_panelContestants1,
          binding_panelContestants2, tvRoundDesc, tvTeamNameGuest, tvTeamNameHome, tvTeamScoreGuest,
          tvTeamScoreHome, tvTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
