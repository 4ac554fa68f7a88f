/*
 * Binds the order-detail screen's layout, R.layout.activity_order_detail, to typed views,
 * including a nested holder for an included task item. The inflate overloads build the tree and
 * pass its root to bind. bind looks up ten ids in order, and for the included layout it wraps the
 * found view with ItemTaskBinding.bind instead of storing the raw view. All references end up,
 * with the LinearLayout root, in one immutable object. The first missing id aborts the whole bind
 * with an exception naming it.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.obdano.leaguefamily.R;

public final class ActivityOrderDetailBinding implements ViewBinding {
  /**
   * LinearLayout to match the cast in bind; getRoot returns it as is.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnRequestCloseOrder;

  @NonNull
  public final MaterialCardView cardApplyReason;

  @NonNull
  public final MaterialCardView cardAuditFail;

  /**
   * Holds a binding for the included task layout rather than a view; its root is the view found
   * under R.id.include_item_task.
   */
  @NonNull
  public final ItemTaskBinding includeItemTask;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout navigationBar;

  @NonNull
  public final RecyclerView rvStep;

  @NonNull
  public final TextView tvApplyReason;

  @NonNull
  public final TextView tvAuditFailReason;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so only bind creates instances, after every lookup and the nested bind have
   * succeeded.
   */
  private ActivityOrderDetailBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnRequestCloseOrder, @NonNull MaterialCardView cardApplyReason,
      @NonNull MaterialCardView cardAuditFail, @NonNull ItemTaskBinding includeItemTask,
      @NonNull ImageView ivBack, @NonNull RelativeLayout navigationBar,
      @NonNull RecyclerView rvStep, @NonNull TextView tvApplyReason,
      @NonNull TextView tvAuditFailReason, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnRequestCloseOrder = btnRequestCloseOrder;
    this.cardApplyReason = cardApplyReason;
    this.cardAuditFail = cardAuditFail;
    this.includeItemTask = includeItemTask;
    this.ivBack = ivBack;
    this.navigationBar = navigationBar;
    this.rvStep = rvStep;
    this.tvApplyReason = tvApplyReason;
    this.tvAuditFailReason = tvAuditFailReason;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed, so the inflater returns this layout's root even when a parent is
    // given; attaching is done below only if requested.
    View root = inflater.inflate(R.layout.activity_order_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in declaration order, and the first null breaks out with id still set to it.
    // Example: if card_audit_fail is absent, the button and apply-reason card are found first and
    // card_audit_fail is the one reported.
    missingId: {
      id = R.id.btn_request_close_order;
      MaterialButton btnRequestCloseOrder = rootView.findViewById(id);
      if (btnRequestCloseOrder == null) {
        break missingId;
      }

      id = R.id.card_apply_reason;
      MaterialCardView cardApplyReason = rootView.findViewById(id);
      if (cardApplyReason == null) {
        break missingId;
      }

      id = R.id.card_audit_fail;
      MaterialCardView cardAuditFail = rootView.findViewById(id);
      if (cardAuditFail == null) {
        break missingId;
      }

      // The included layout is found by the id set on its include element; if that is absent, the
      // nested bind never runs.
      id = R.id.include_item_task;
      View includeItemTask = rootView.findViewById(id);
      if (includeItemTask == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so anything ItemTaskBinding.bind throws for the
      // included tree propagates out of this method even when later views would also be missing.
      ItemTaskBinding binding_includeItemTask = ItemTaskBinding.bind(includeItemTask);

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

      id = R.id.rv_step;
      RecyclerView rvStep = rootView.findViewById(id);
      if (rvStep == null) {
        break missingId;
      }

      id = R.id.tv_apply_reason;
      TextView tvApplyReason = rootView.findViewById(id);
      if (tvApplyReason == null) {
        break missingId;
      }

      id = R.id.tv_audit_fail_reason;
      TextView tvAuditFailReason = rootView.findViewById(id);
      if (tvAuditFailReason == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast to LinearLayout fails with ClassCastException if bind was given a root of another
      // type.
      return new ActivityOrderDetailBinding((LinearLayout) rootView, btnRequestCloseOrder,
          cardApplyReason, cardAuditFail, binding_includeItemTask, ivBack, navigationBar, rvStep,
          tvApplyReason, tvAuditFailReason, tvTitle);
    }
    // The numeric id left by the break is turned into a readable package:id/name string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
