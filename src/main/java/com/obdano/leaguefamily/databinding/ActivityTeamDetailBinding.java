/*
 * Gives typed access to the required child views of the activity_team_detail layout, whose root is
 * a LinearLayout. Both inflate overloads build the view tree and pass its root to bind. bind looks
 * up all eight ids once, in a fixed order, and either returns a binding holding every view or
 * throws naming the first id it could not find. All fields are final and set only in the private
 * constructor, so a binding keeps the views found at bind time.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.teltaria.framework.widgets.FrescoImage;
import com.teltaria.framework.widgets.LoadingView;
import com.teltaria.framework.widgets.pullrefresh.PullRefreshLayout;
import com.obdano.leaguefamily.R;

public final class ActivityTeamDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final RelativeLayout navigationBar;

  @NonNull
  public final RecyclerView rcvList;

  @NonNull
  public final PullRefreshLayout refreshLayout;

  @NonNull
  public final FrescoImage tvAvatar;

  @NonNull
  public final TextView tvCountry;

  @NonNull
  public final TextView tvMatchGame;

  @NonNull
  public final TextView tvTitle;

  private ActivityTeamDetailBinding(@NonNull LinearLayout rootView,
      @NonNull LoadingView loadingView, @NonNull RelativeLayout navigationBar,
      @NonNull RecyclerView rcvList, @NonNull PullRefreshLayout refreshLayout,
      @NonNull FrescoImage tvAvatar, @NonNull TextView tvCountry, @NonNull TextView tvMatchGame,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.navigationBar = navigationBar;
    this.rcvList = rcvList;
    this.refreshLayout = refreshLayout;
    this.tvAvatar = tvAvatar;
    this.tvCountry = tvCountry;
    this.tvMatchGame = tvMatchGame;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTeamDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTeamDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters that suit it.
    // Attaching is done separately below, so the value returned here is always the inflated root
    // rather than the parent.
    View root = inflater.inflate(R.layout.activity_team_detail, parent, false);
    // The one-argument overload passes a null parent together with false, so this branch never
    // runs for it. A caller that passes true must also pass a non-null parent, because parent is
    // dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTeamDetailBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path. id always holds
    // the id of the most recent lookup, so the message names the first view missing in this order.
    missingId: {
      id = R.id.loading_view;
      LoadingView loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      RelativeLayout navigationBar = rootView.findViewById(id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.rcv_list;
      RecyclerView rcvList = rootView.findViewById(id);
      if (rcvList == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      PullRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_avatar;
      FrescoImage tvAvatar = rootView.findViewById(id);
      if (tvAvatar == null) {
        break missingId;
      }

      id = R.id.tv_country;
      TextView tvCountry = rootView.findViewById(id);
      if (tvCountry == null) {
        break missingId;
      }

      id = R.id.tv_match_game;
      TextView tvMatchGame = rootView.findViewById(id);
      if (tvMatchGame == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout. It runs only after all eight lookups
      // succeed, so a wrong root type appears as a ClassCastException rather than the missing-view
      // error.
      return new ActivityTeamDetailBinding((LinearLayout) rootView, loadingView, navigationBar,
          rcvList, refreshLayout, tvAvatar, tvCountry, tvMatchGame, tvTitle);
    }
    // This line is reached only through a break. For example, if there is no tv_country in the
    // tree, id is R.id.tv_country and the message ends in id/tv_country, because getResourceName
    // returns the package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
