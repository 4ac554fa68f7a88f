/*
 * Wraps the fragment_mine_sign_up_task layout, whose root view is itself a PullRefreshLayout, and
 * exposes that root together with the RecyclerView inside it. inflate builds the view and hands it
 * to bind. bind finds the one child by id and throws a NullPointerException naming it when it is
 * absent.
 */
package com.obdano.leaguefamily.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.teltaria.framework.widgets.pullrefresh.PullRefreshLayout;
import com.obdano.leaguefamily.R;

public final class FragmentMineSignUpTaskBinding implements ViewBinding {
  @NonNull
  private final PullRefreshLayout rootView;

  @NonNull
  public final PullRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvTask;

  /**
   * rootView and refreshLayout receive the same object from bind, so getRoot and the refreshLayout
   * field refer to one view.
   */
  private FragmentMineSignUpTaskBinding(@NonNull PullRefreshLayout rootView,
      @NonNull PullRefreshLayout refreshLayout, @NonNull RecyclerView rvTask) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.rvTask = rvTask;
  }

  @Override
  @NonNull
  public PullRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineSignUpTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineSignUpTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached. Attaching is a separate addView, so attachToParent set to true requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_mine_sign_up_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineSignUpTaskBinding bind(@NonNull View rootView) {
    // The root view itself is the refresh layout.
    PullRefreshLayout refreshLayout = (PullRefreshLayout) rootView;

    // The cast above runs first, so a root of another type fails with ClassCastException before
    // rv_task is ever looked up.
    int id = R.id.rv_task;
    RecyclerView rvTask = rootView.findViewById(id);
    if (rvTask == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Only one lookup exists here, so no labelled block is needed: the check just above is the
    // sole failure path before construction.
    return new FragmentMineSignUpTaskBinding((PullRefreshLayout) rootView, refreshLayout, rvTask);
  }
}
