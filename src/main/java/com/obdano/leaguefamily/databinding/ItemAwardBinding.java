/*
 * Wraps the item_award layout: inflate builds the view and passes it to bind, which finds a rank
 * ImageView, a RecyclerView and two TextViews by ID under a LinearLayout root. Any missing ID
 * aborts with a NullPointerException naming it, so every field of a returned binding is non-null.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.obdano.leaguefamily.R;

public final class ItemAwardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivRankIcon;

  /**
   * Only the view is held here; nothing in this class sets an adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rcvAwardPlayers;

  @NonNull
  public final TextView tvAwardName;

  @NonNull
  public final TextView tvRank;

  private ItemAwardBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivRankIcon,
      @NonNull RecyclerView rcvAwardPlayers, @NonNull TextView tvAwardName,
      @NonNull TextView tvRank) {
    this.rootView = rootView;
    this.ivRankIcon = ivRankIcon;
    this.rcvAwardPlayers = rcvAwardPlayers;
    this.tvAwardName = tvAwardName;
    this.tvRank = tvRank;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAwardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAwardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout parameters only; addView below attaches when asked, and needs
    // a non-null parent then.
    View root = inflater.inflate(R.layout.item_award, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAwardBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so that, after a break, it holds the ID that was not found,
    // which is turned into a readable name below.
    missingId: {
      id = R.id.iv_rank_icon;
      ImageView ivRankIcon = (ImageView) rootView.findViewById(id);
      if (ivRankIcon == null) {
        break missingId;
      }

      id = R.id.rcv_award_players;
      RecyclerView rcvAwardPlayers = (RecyclerView) rootView.findViewById(id);
      if (rcvAwardPlayers == null) {
        break missingId;
      }

      id = R.id.tv_award_name;
      TextView tvAwardName = (TextView) rootView.findViewById(id);
      if (tvAwardName == null) {
        break missingId;
      }

      id = R.id.tv_rank;
      TextView tvRank = (TextView) rootView.findViewById(id);
      if (tvRank == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the root cast throws ClassCastException if
      // the layout root is not a LinearLayout.
      return new ItemAwardBinding((LinearLayout) rootView, ivRankIcon, rcvAwardPlayers, tvAwardName,
          tvRank);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
