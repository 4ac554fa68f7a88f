/*
 * Collects the three filter lists, the hold-type heading and the reset and confirm buttons of the
 * match list filter popup into final fields. Each inflate call ends in bind, which checks the six
 * ids one after another and constructs the binding only once all are found; a missing one raises
 * an exception naming it.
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

import com.obdano.leaguefamily.R;

/**
 * Holds the views of R.layout.popup_match_list_filter: the status, hold type and game filters with
 * reset and confirm.
 */
public final class PopupMatchListFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A TextView serving as the confirm control; the field type fixes what the layout must declare
   * under btn_confirm.
   */
  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final TextView btnReset;

  @NonNull
  public final RecyclerView rcvGameFilter;

  @NonNull
  public final RecyclerView rcvHoldTypeFilter;

  @NonNull
  public final RecyclerView rcvStatusFilter;

  /**
   * Heading above the hold-type list, kept as its own field so it can be changed together with
   * rcvHoldTypeFilter.
   */
  @NonNull
  public final TextView tvFilterByHoldType;

  /**
   * Private, so only bind creates instances, with all six views non-null.
   */
  private PopupMatchListFilterBinding(@NonNull LinearLayout rootView, @NonNull TextView btnConfirm,
      @NonNull TextView btnReset, @NonNull RecyclerView rcvGameFilter,
      @NonNull RecyclerView rcvHoldTypeFilter, @NonNull RecyclerView rcvStatusFilter,
      @NonNull TextView tvFilterByHoldType) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.btnReset = btnReset;
    this.rcvGameFilter = rcvGameFilter;
    this.rcvHoldTypeFilter = rcvHoldTypeFilter;
    this.rcvStatusFilter = rcvStatusFilter;
    this.tvFilterByHoldType = tvFilterByHoldType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupMatchListFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupMatchListFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is separate from inflating; attachToParent true adds the root to parent, so parent
    // must then not be null.
    View root = inflater.inflate(R.layout.popup_match_list_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupMatchListFilterBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which goes into the error message.
    int id;
    missingId: {
      // Lookups run confirm, reset, game, hold type, status, heading; if btn_reset and
      // rcv_status_filter are both absent, btn_reset is named.
      id = R.id.btn_confirm;
      TextView btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btn_reset;
      TextView btnReset = rootView.findViewById(id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.rcv_game_filter;
      RecyclerView rcvGameFilter = rootView.findViewById(id);
      if (rcvGameFilter == null) {
        break missingId;
      }

      id = R.id.rcv_hold_type_filter;
      RecyclerView rcvHoldTypeFilter = rootView.findViewById(id);
      if (rcvHoldTypeFilter == null) {
        break missingId;
      }

      id = R.id.rcv_status_filter;
      RecyclerView rcvStatusFilter = rootView.findViewById(id);
      if (rcvStatusFilter == null) {
        break missingId;
      }

      id = R.id.tv_filter_by_hold_type;
      TextView tvFilterByHoldType = rootView.findViewById(id);
      if (tvFilterByHoldType == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new PopupMatchListFilterBinding((LinearLayout) rootView, btnConfirm, btnReset,
          rcvGameFilter, rcvHoldTypeFilter, rcvStatusFilter, tvFilterByHoldType);
    }
    // The exception message names the first missing id by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
