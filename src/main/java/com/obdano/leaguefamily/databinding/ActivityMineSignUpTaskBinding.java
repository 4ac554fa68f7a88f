/*
 * Gives typed access to the activity_mine_sign_up_task layout: a LinearLayout root with a back
 * ImageView, a RelativeLayout navigation bar, a material TabLayout, a title TextView and a
 * ViewPager2. Both inflate methods end in bind, which finds the five children once and throws on
 * the first absent one. The resulting object then only hands out the stored references.
 */
package com.obdano.leaguefamily.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.obdano.leaguefamily.R;

public final class ActivityMineSignUpTaskBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout navigationBar;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, so instances exist only after bind has found all five views non-null, which the
   * NonNull fields depend on.
   */
  private ActivityMineSignUpTaskBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull RelativeLayout navigationBar, @NonNull TabLayout tabLayout,
      @NonNull TextView tvTitle, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.navigationBar = navigationBar;
    this.tabLayout = tabLayout;
    this.tvTitle = tvTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMineSignUpTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false; the root's XML layout_ attributes then go
    // unused.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMineSignUpTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the layout's own root instead of parent, which is the view bind
    // must search. Attaching is done by addView afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_mine_sign_up_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMineSignUpTaskBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // Lookups run in a fixed order and the first null result breaks out with id set to that view's
    // ID. For example, a layout lacking both tab_layout and view_pager reports tab_layout.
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

      id = R.id.tab_layout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // If rootView is not a LinearLayout, this cast throws ClassCastException.
      return new ActivityMineSignUpTaskBinding((LinearLayout) rootView, ivBack, navigationBar,
          tabLayout, tvTitle, viewPager);
    }
    // Only reached by a break; the numeric id is turned into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
