/*
 * Holds the game icon, game name, match description, show-all entry and nested battle list of one
 * daily schedule row in final fields. Creation always passes through bind, which looks up the five
 * ids in sequence and constructs the binding only after each lookup succeeded. A caller can
 * inflate through this class or hand an inflated row to bind.
 */
package com.obdano.leaguefamily.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.teltaria.framework.widgets.FrescoImage;
import com.obdano.leaguefamily.R;

/**
 * Holds the views of R.layout.item_schedule_daily_game: one match of the day with its game,
 * description, "show all" entry and its battle list.
 */
public final class ItemScheduleDailyGameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrescoImage fiGameIcon;

  /**
   * Shares the id name rcv_list with other layouts; the lookup in bind only searches this row's
   * root and its descendants, so those other lists are not reached from here.
   */
  @NonNull
  public final RecyclerView rcvList;

  @NonNull
  public final TextView tvGameName;

  @NonNull
  public final TextView tvMatchDesc;

  @NonNull
  public final TextView tvShowAll;

  private ItemScheduleDailyGameBinding(@NonNull LinearLayout rootView,
      @NonNull FrescoImage fiGameIcon, @NonNull RecyclerView rcvList, @NonNull TextView tvGameName,
      @NonNull TextView tvMatchDesc, @NonNull TextView tvShowAll) {
    this.rootView = rootView;
    this.fiGameIcon = fiGameIcon;
    this.rcvList = rcvList;
    this.tvGameName = tvGameName;
    this.tvMatchDesc = tvMatchDesc;
    this.tvShowAll = tvShowAll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScheduleDailyGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemScheduleDailyGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params during inflation; attaching happens only when requested,
    // and then parent cannot be null.
    View root = inflater.inflate(R.layout.item_schedule_daily_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScheduleDailyGameBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which goes into the error message.
    int id;
    missingId: {
      // Checked icon, list, game name, description, show-all; the first id found absent stops the
      // checks and is the one named.
      id = R.id.fi_game_icon;
      FrescoImage fiGameIcon = rootView.findViewById(id);
      if (fiGameIcon == null) {
        break missingId;
      }

      id = R.id.rcv_list;
      RecyclerView rcvList = rootView.findViewById(id);
      if (rcvList == null) {
        break missingId;
      }

      id = R.id.tv_game_name;
      TextView tvGameName = rootView.findViewById(id);
      if (tvGameName == null) {
        break missingId;
      }

      id = R.id.tv_match_desc;
      TextView tvMatchDesc = rootView.findViewById(id);
      if (tvMatchDesc == null) {
        break missingId;
      }

      id = R.id.tv_show_all;
      TextView tvShowAll = rootView.findViewById(id);
      if (tvShowAll == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, which throws ClassCastException for any other root type.
      return new ItemScheduleDailyGameBinding((LinearLayout) rootView, fiGameIcon, rcvList,
          tvGameName, tvMatchDesc, tvShowAll);
    }
    // The exception text carries the full resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
