/*
 * Gives typed, final references to the five views of the activity_qiniang_message layout: back
 * icon, navigation bar, the plrView refresh container, a message list and a title. inflate builds
 * the tree and passes its root to bind, which looks each id up in order and throws, naming the
 * first one that is absent.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.teltaria.framework.widgets.pullrefresh.PullRefreshLayout;
import com.obdano.leaguefamily.R;

public final class ActivityQiniangMessageBinding implements ViewBinding {
  /**
   * The root is a RelativeLayout, as is navigationBar. They are told apart by id, and bind casts
   * the given root view to this type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout navigationBar;

  @NonNull
  public final PullRefreshLayout plrView;

  @NonNull
  public final RecyclerView rcvQiniangMessage;

  @NonNull
  public final TextView tvTitle;

  private ActivityQiniangMessageBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivBack, @NonNull RelativeLayout navigationBar,
      @NonNull PullRefreshLayout plrView, @NonNull RecyclerView rcvQiniangMessage,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.navigationBar = navigationBar;
    this.plrView = plrView;
    this.rcvQiniangMessage = rcvQiniangMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQiniangMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQiniangMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root. A true attachToParent needs a non-null parent, and the
    // add happens before any id is checked.
    View root = inflater.inflate(R.layout.activity_qiniang_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the written order. Example: if plr_view and tv_title are both missing, the
   * message names plr_view.
   */
  @NonNull
  public static ActivityQiniangMessageBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      RelativeLayout navigationBar = rootView.findViewById(id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.plr_view;
      PullRefreshLayout plrView = rootView.findViewById(id);
      if (plrView == null) {
        break missingId;
      }

      id = R.id.rcv_qiniang_message;
      RecyclerView rcvQiniangMessage = rootView.findViewById(id);
      if (rcvQiniangMessage == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityQiniangMessageBinding((RelativeLayout) rootView, ivBack, navigationBar,
          plrView, rcvQiniangMessage, tvTitle);
    }
    // The package:type/entry name of the failed id makes the message point at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
