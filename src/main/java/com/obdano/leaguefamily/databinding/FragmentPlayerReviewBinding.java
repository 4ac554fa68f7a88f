/*
 * Wraps the fragment_player_review layout, giving callers its LinearLayout root and five child
 * views: a LoadingView, a RecyclerView, a PullRefreshLayout and two text views. Both inflate
 * overloads end in bind, which looks up the five ids in turn and constructs the instance only when
 * all of them resolve. The first missing id stops the process with a NullPointerException carrying
 * that id's resource name. So a built instance never has a null field and its references stay
 * fixed.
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
import com.teltaria.framework.widgets.pullrefresh.PullRefreshLayout;
import com.obdano.leaguefamily.R;

public final class FragmentPlayerReviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final RecyclerView rcvList;

  @NonNull
  public final PullRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvReviewPeriod;

  @NonNull
  public final TextView tvScaleDesc;

  /**
   * Private, so bind is the only caller. Its five view arguments all come from lookups that
   * already passed their null checks.
   */
  private FragmentPlayerReviewBinding(@NonNull LinearLayout rootView,
      @NonNull LoadingView loadingView, @NonNull RecyclerView rcvList,
      @NonNull PullRefreshLayout refreshLayout, @NonNull TextView tvReviewPeriod,
      @NonNull TextView tvScaleDesc) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.rcvList = rcvList;
    this.refreshLayout = refreshLayout;
    this.tvReviewPeriod = tvReviewPeriod;
    this.tvScaleDesc = tvScaleDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlayerReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayerReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches afterwards with addView. Passing attachToParent as true
    // together with a null parent therefore throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_player_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlayerReviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The lookups go in alphabetical order of their id names. For example, if tv_review_period and
    // tv_scale_desc are both absent, the reported id is tv_review_period.
    missingId: {
      id = R.id.loading_view;
      // The lookup searches the root and its descendants. A view found under this id but of
      // another class fails the assignment with ClassCastException instead of reaching the
      // missing-view path.
      LoadingView loadingView = rootView.findViewById(id);
      if (loadingView == null) {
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

      id = R.id.tv_review_period;
      TextView tvReviewPeriod = rootView.findViewById(id);
      if (tvReviewPeriod == null) {
        break missingId;
      }

      id = R.id.tv_scale_desc;
      TextView tvScaleDesc = rootView.findViewById(id);
      if (tvScaleDesc == null) {
        break missingId;
      }

      // Runs only after all five checks pass. The cast to LinearLayout throws ClassCastException
      // when the root has another type.
      return new FragmentPlayerReviewBinding((LinearLayout) rootView, loadingView, rcvList,
          refreshLayout, tvReviewPeriod, tvScaleDesc);
    }
    // Builds the message from the id left in place by the break, as a package:id/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
