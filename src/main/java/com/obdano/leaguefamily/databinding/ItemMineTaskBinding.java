/*
 * Binds the item_mine_task layout, a MaterialCardView holding two MaterialButtons, a plain divider
 * view and six text fields. Inflate builds the card and may attach it to a parent, then passes it
 * to bind. Bind looks up the nine children by id in a fixed order. It returns a binding only when
 * all nine are found, and otherwise throws with the resource name of the first one missing.
 */
package com.obdano.leaguefamily.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.obdano.leaguefamily.R;

public final class ItemMineTaskBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnNegative;

  @NonNull
  public final MaterialButton btnPositive;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView tvAcceptStatus;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvSalary;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWorkDate;

  private ItemMineTaskBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton btnNegative, @NonNull MaterialButton btnPositive,
      @NonNull View divider, @NonNull TextView tvAcceptStatus, @NonNull TextView tvLocation,
      @NonNull TextView tvSalary, @NonNull TextView tvStatus, @NonNull TextView tvTitle,
      @NonNull TextView tvWorkDate) {
    this.rootView = rootView;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.divider = divider;
    this.tvAcceptStatus = tvAcceptStatus;
    this.tvLocation = tvLocation;
    this.tvSalary = tvSalary;
    this.tvStatus = tvStatus;
    this.tvTitle = tvTitle;
    this.tvWorkDate = tvWorkDate;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMineTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMineTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses the parent only for layout params; the card joins the parent solely through
    // addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_mine_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMineTaskBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Buttons are checked first, then the divider, then the text fields, so a card missing both
    // btn_positive and tv_title reports btn_positive.
    missingId: {
      id = R.id.btn_negative;
      MaterialButton btnNegative = rootView.findViewById(id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.btn_positive;
      MaterialButton btnPositive = rootView.findViewById(id);
      if (btnPositive == null) {
        break missingId;
      }

      // No cast narrows this lookup, so any view carrying the divider id satisfies it regardless
      // of its class.
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.tv_accept_status;
      TextView tvAcceptStatus = rootView.findViewById(id);
      if (tvAcceptStatus == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = rootView.findViewById(id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_salary;
      TextView tvSalary = rootView.findViewById(id);
      if (tvSalary == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_work_date;
      TextView tvWorkDate = rootView.findViewById(id);
      if (tvWorkDate == null) {
        break missingId;
      }

      // The card root is cast to MaterialCardView; a layout with any other root type throws
      // ClassCastException here even when all nine children exist.
      return new ItemMineTaskBinding((MaterialCardView) rootView, btnNegative, btnPositive, divider,
          tvAcceptStatus, tvLocation, tvSalary, tvStatus, tvTitle, tvWorkDate);
    }
    // The id left over from the failed lookup is turned into its resource name; if only
    // tv_work_date is absent, the last lookup breaks and the message names tv_work_date.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
