/*
 * Gives typed access to the views of the activity_id_card layout, including four included sections
 * that are each wrapped in their own LayoutItemBankBinding. The inflate overloads build the tree
 * and pass its root to bind. bind looks up every required view in a fixed order and throws a
 * NullPointerException that names the first absent ID. For each included section, bind first
 * checks that the container view exists and only then hands that view to
 * LayoutItemBankBinding.bind, storing the result in place of the raw view.
 */
package com.obdano.leaguefamily.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.obdano.leaguefamily.R;

public final class ActivityIdCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton btnSave;

  /**
   * The four LayoutItemBankBinding fields share one type, so they differ only in which included
   * view ID each was bound from.
   */
  @NonNull
  public final LayoutItemBankBinding itemAccountHolder;

  @NonNull
  public final LayoutItemBankBinding itemBankInfo;

  @NonNull
  public final LayoutItemBankBinding itemDepositBank;

  @NonNull
  public final LayoutItemBankBinding itemSubBank;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout navigationBar;

  @NonNull
  public final TextView tvNavigationTitle;

  private ActivityIdCardBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton btnSave,
      @NonNull LayoutItemBankBinding itemAccountHolder,
      @NonNull LayoutItemBankBinding itemBankInfo,
      @NonNull LayoutItemBankBinding itemDepositBank, @NonNull LayoutItemBankBinding itemSubBank,
      @NonNull ImageView ivBack, @NonNull RelativeLayout navigationBar,
      @NonNull TextView tvNavigationTitle) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.itemAccountHolder = itemAccountHolder;
    this.itemBankInfo = itemBankInfo;
    this.itemDepositBank = itemDepositBank;
    this.itemSubBank = itemSubBank;
    this.ivBack = ivBack;
    this.navigationBar = navigationBar;
    this.tvNavigationTitle = tvNavigationTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the FrameLayout the layout inflated to; its type matches the cast made in bind.
    return rootView;
  }

  @NonNull
  public static ActivityIdCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIdCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only to generate the root's LayoutParams. Any attaching happens below,
    // so bind receives the inflated root and not parent.
    View root = inflater.inflate(R.layout.activity_id_card, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIdCardBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so the message after the block names the ID that failed.
    int id;
    missingId: {
      id = R.id.btn_save;
      MaterialButton btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.item_account_holder;
      // The section is looked up as a plain View because only its existence is checked here; its
      // children are handled by LayoutItemBankBinding.bind.
      View itemAccountHolder = rootView.findViewById(id);
      if (itemAccountHolder == null) {
        break missingId;
      }
      // The nested bind runs before the later lookups, so any exception it raises surfaces before
      // a view missing further down would be reported.
      LayoutItemBankBinding binditemAccountHolder = LayoutItemBankBinding.bind(itemAccountHolder);

      id = R.id.item_bank_info;
      View itemBankInfo = rootView.findViewById(id);
      if (itemBankInfo == null) {
        break missingId;
      }
      LayoutItemBankBinding binditemBankInfo = LayoutItemBankBinding.bind(itemBankInfo);

      id = R.id.item_deposit_bank;
      View itemDepositBank = rootView.findViewById(id);
      if (itemDepositBank == null) {
        break missingId;
      }
      LayoutItemBankBinding binditemDepositBank = LayoutItemBankBinding.bind(itemDepositBank);

      id = R.id.item_sub_bank;
      View itemSubBank = rootView.findViewById(id);
      if (itemSubBank == null) {
        break missingId;
      }
      LayoutItemBankBinding binditemSubBank = LayoutItemBankBinding.bind(itemSubBank);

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

      id = R.id.tv_navigation_title;
      TextView tvNavigationTitle = rootView.findViewById(id);
      if (tvNavigationTitle == null) {
        break missingId;
      }

      // The unchecked FrameLayout cast throws ClassCastException if the layout's top element is
      // another type.
      return new ActivityIdCardBinding((FrameLayout) rootView, btnSave, binditemAccountHolder,
          binditemBankInfo, binditemDepositBank, binditemSubBank, ivBack, navigationBar,
          tvNavigationTitle);
    }
    // This is reached only by a break, with id holding the failed ID; getResourceName gives its
    // full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
