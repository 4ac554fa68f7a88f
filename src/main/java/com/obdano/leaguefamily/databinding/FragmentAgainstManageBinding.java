/*
 * Inflates R.layout.fragment_against_manage, or binds an existing copy, and resolves nine child
 * views into public final fields: a LoadingView, a panel LinearLayout, two RecyclerViews and six
 * TextViews. Every inflate path ends in bind, which looks the ids up in a fixed order and builds
 * the binding only when all nine are found, so no field is ever null. The root must be a
 * LinearLayout because bind casts it.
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

import com.teltaria.framework.widgets.LoadingView;
import com.obdano.leaguefamily.R;

/**
 * Holds the views of R.layout.fragment_against_manage: the stage list, the battles of the selected
 * stage and the manager's and judge's actions.
 */
public final class FragmentAgainstManageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The loading_view lookup casts to LoadingView on assignment, so the layout must use that class
   * or a subclass.
   */
  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final LinearLayout panelAgainstManage;

  /**
   * rcvAgainstStage and rcvMatchList are separate lists. A RecyclerView shows nothing until the
   * caller sets a layout manager and an adapter on it.
   */
  @NonNull
  public final RecyclerView rcvAgainstStage;

  @NonNull
  public final RecyclerView rcvMatchList;

  @NonNull
  public final TextView tvAgainstManage;

  @NonNull
  public final TextView tvAgainstManagePeriod;

  @NonNull
  public final TextView tvCancelSubmitResult;

  @NonNull
  public final TextView tvStagePeriod;

  @NonNull
  public final TextView tvSubmitResult;

  private FragmentAgainstManageBinding(@NonNull LinearLayout rootView,
      @NonNull LoadingView loadingView, @NonNull LinearLayout panelAgainstManage,
      @NonNull RecyclerView rcvAgainstStage, @NonNull RecyclerView rcvMatchList,
      @NonNull TextView tvAgainstManage, @NonNull TextView tvAgainstManagePeriod,
      @NonNull TextView tvCancelSubmitResult, @NonNull TextView tvStagePeriod,
      @NonNull TextView tvSubmitResult) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.panelAgainstManage = panelAgainstManage;
    this.rcvAgainstStage = rcvAgainstStage;
    this.rcvMatchList = rcvMatchList;
    this.tvAgainstManage = tvAgainstManage;
    this.tvAgainstManagePeriod = tvAgainstManagePeriod;
    this.tvCancelSubmitResult = tvCancelSubmitResult;
    this.tvStagePeriod = tvStagePeriod;
    this.tvSubmitResult = tvSubmitResult;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAgainstManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAgainstManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the result is the fragment layout's own root. With the
    // one-argument overload, parent is null and the root gets no layout parameters from it.
    View root = inflater.inflate(R.layout.fragment_against_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAgainstManageBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which goes into the error message.
    int id;
    // The order is loading_view, panel_against_manage, rcv_against_stage, rcv_match_list and then
    // the five TextViews. A layout missing both rcv_match_list and tv_submit_result reports only
    // rcv_match_list.
    missingId: {
      id = R.id.loading_view;
      LoadingView loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.panel_against_manage;
      LinearLayout panelAgainstManage = rootView.findViewById(id);
      if (panelAgainstManage == null) {
        break missingId;
      }

      id = R.id.rcv_against_stage;
      RecyclerView rcvAgainstStage = rootView.findViewById(id);
      if (rcvAgainstStage == null) {
        break missingId;
      }

      id = R.id.rcv_match_list;
      RecyclerView rcvMatchList = rootView.findViewById(id);
      if (rcvMatchList == null) {
        break missingId;
      }

      id = R.id.tv_against_manage;
      TextView tvAgainstManage = rootView.findViewById(id);
      if (tvAgainstManage == null) {
        break missingId;
      }

      id = R.id.tv_against_manage_period;
      TextView tvAgainstManagePeriod = rootView.findViewById(id);
      if (tvAgainstManagePeriod == null) {
        break missingId;
      }

      id = R.id.tv_cancel_submit_result;
      TextView tvCancelSubmitResult = rootView.findViewById(id);
      if (tvCancelSubmitResult == null) {
        break missingId;
      }

      id = R.id.tv_stage_period;
      TextView tvStagePeriod = rootView.findViewById(id);
      if (tvStagePeriod == null) {
        break missingId;
      }

      id = R.id.tv_submit_result;
      TextView tvSubmitResult = rootView.findViewById(id);
      if (tvSubmitResult == null) {
        break missingId;
      }

      // All nine views are found at this point. The root cast comes last, so a root that is not a
      // LinearLayout throws ClassCastException rather than the missing-view message.
      return new FragmentAgainstManageBinding((LinearLayout) rootView, loadingView,
          panelAgainstManage, rcvAgainstStage, rcvMatchList, tvAgainstManage, tvAgainstManagePeriod,
          tvCancelSubmitResult, tvStagePeriod, tvSubmitResult);
    }
    // getResourceName gives the package:type/entry name of the id that broke out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
