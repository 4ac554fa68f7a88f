/*
 * Inflates R.layout.dialog_set_against, or binds an existing copy, and exposes four TextViews: the
 * home and guest team labels plus tvSave and tvCancel. bind fills them all or throws, and both
 * inflate overloads route through it.
 */
package com.obdano.leaguefamily.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obdano.leaguefamily.R;

/**
 * Holds the views of R.layout.dialog_set_against: the two teams of a battle, each picked from the
 * joined teams.
 */
public final class DialogSetAgainstBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvTeamGuest;

  @NonNull
  public final TextView tvTeamHome;

  private DialogSetAgainstBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCancel,
      @NonNull TextView tvSave, @NonNull TextView tvTeamGuest, @NonNull TextView tvTeamHome) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvSave = tvSave;
    this.tvTeamGuest = tvTeamGuest;
    this.tvTeamHome = tvTeamHome;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSetAgainstBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSetAgainstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps root as the layout's own top view, which bind needs
    // for its cast. Adding it to parent happens afterwards, and only when asked.
    View root = inflater.inflate(R.layout.dialog_set_against, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSetAgainstBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which goes into the error message.
    int id;
    // The four lookups go in the order tv_cancel, tv_save, tv_team_guest, tv_team_home. If tv_save
    // and tv_team_home are both missing, the message names tv_save only.
    missingId: {
      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = rootView.findViewById(id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_team_guest;
      TextView tvTeamGuest = rootView.findViewById(id);
      if (tvTeamGuest == null) {
        break missingId;
      }

      id = R.id.tv_team_home;
      TextView tvTeamHome = rootView.findViewById(id);
      if (tvTeamHome == null) {
        break missingId;
      }

      // The root is cast last, so it must be a LinearLayout; any other root class gives
      // ClassCastException even though all four children were found.
      return new DialogSetAgainstBinding((LinearLayout) rootView, tvCancel, tvSave, tvTeamGuest,
          tvTeamHome);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
