/*
 * Binds the personal-info screen's layout, R.layout.activity_my_info, to typed fields. The inflate
 * overloads build the tree and pass its root to bind. bind looks up eight views in a fixed order
 * (three ItemLayout rows, the back image, the introduction container, the navigation bar and two
 * text views) and wraps them with the LinearLayout root. The first view that cannot be found stops
 * the lookup and raises an exception naming its resource id, so callers either get every reference
 * or none.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.obdano.leaguefamily.R;
import com.obdano.leaguefamily.mine.edit.widgets.ItemLayout;

public final class ActivityMyInfoBinding implements ViewBinding {
  /**
   * LinearLayout because bind casts the given root to that type; returned unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ItemLayout itemAvatar;

  @NonNull
  public final ItemLayout itemGender;

  @NonNull
  public final ItemLayout itemNickname;

  @NonNull
  public final ImageView ivBack;

  /**
   * Holds the introduction section, whose text is shown in tvIntroduction; both are looked up
   * separately, so each id must exist in the layout.
   */
  @NonNull
  public final ConstraintLayout layoutPersonnelIntruduction;

  @NonNull
  public final RelativeLayout navigationBar;

  @NonNull
  public final TextView tvIntroduction;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, after confirming that each of the eight views is non-null.
   */
  private ActivityMyInfoBinding(@NonNull LinearLayout rootView, @NonNull ItemLayout itemAvatar,
      @NonNull ItemLayout itemGender, @NonNull ItemLayout itemNickname, @NonNull ImageView ivBack,
      @NonNull ConstraintLayout layoutPersonnelIntruduction,
      @NonNull RelativeLayout navigationBar, @NonNull TextView tvIntroduction,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.itemAvatar = itemAvatar;
    this.itemGender = itemGender;
    this.itemNickname = itemNickname;
    this.ivBack = ivBack;
    this.layoutPersonnelIntruduction = layoutPersonnelIntruduction;
    this.navigationBar = navigationBar;
    this.tvIntroduction = tvIntroduction;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater itself; passing parent only lets the inflater
    // build layout parameters for it, and attachToParent decides below whether it is added.
    View root = inflater.inflate(R.layout.activity_my_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in declaration order, so when several views are absent the exception reports the
    // first one in this sequence. Example: if item_avatar and tv_title are both missing, only
    // item_avatar is named.
    missingId: {
      id = R.id.item_avatar;
      ItemLayout itemAvatar = rootView.findViewById(id);
      if (itemAvatar == null) {
        break missingId;
      }

      id = R.id.item_gender;
      ItemLayout itemGender = rootView.findViewById(id);
      if (itemGender == null) {
        break missingId;
      }

      id = R.id.item_nickname;
      ItemLayout itemNickname = rootView.findViewById(id);
      if (itemNickname == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.layout_personnel_intruduction;
      ConstraintLayout layoutPersonnelIntruduction = rootView.findViewById(id);
      if (layoutPersonnelIntruduction == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      RelativeLayout navigationBar = rootView.findViewById(id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.tv_introduction;
      TextView tvIntroduction = rootView.findViewById(id);
      if (tvIntroduction == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the cast to LinearLayout throws
      // ClassCastException if bind was handed a root of another type.
      return new ActivityMyInfoBinding((LinearLayout) rootView, itemAvatar, itemGender, itemNickname,
          ivBack, layoutPersonnelIntruduction, navigationBar, tvIntroduction, tvTitle);
    }
    // getResourceName turns the numeric id held at the break into a readable package:id/name
    // string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
