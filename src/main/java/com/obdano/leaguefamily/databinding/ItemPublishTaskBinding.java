/*
 * Binds the item_publish_task card layout: a person button, a divider, and text views for title,
 * status, appeal status, countdown, location, salary and work date. bind finds each of the nine
 * children by id in turn and builds the binding only when all are present; otherwise it throws
 * with the first missing id's resource name. The inflate overloads only create the view tree and
 * pass its root to bind.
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

public final class ItemPublishTaskBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnPerson;

  /**
   * Declared as View, so whatever widget the layout puts under the divider id satisfies bind.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView tvAppealStatus;

  @NonNull
  public final TextView tvCountdown;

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

  private ItemPublishTaskBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton btnPerson, @NonNull View divider, @NonNull TextView tvAppealStatus,
      @NonNull TextView tvCountdown, @NonNull TextView tvLocation, @NonNull TextView tvSalary,
      @NonNull TextView tvStatus, @NonNull TextView tvTitle, @NonNull TextView tvWorkDate) {
    this.rootView = rootView;
    this.btnPerson = btnPerson;
    this.divider = divider;
    this.tvAppealStatus = tvAppealStatus;
    this.tvCountdown = tvCountdown;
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
  public static ItemPublishTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is given to the inflater only for layout parameters; with attachToParent false, the
   * caller must add getRoot to a container itself.
   */
  @NonNull
  public static ItemPublishTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_publish_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPublishTaskBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Nine checks run in a fixed order; a layout missing both tv_status and tv_title reports only
    // tv_status, since the first break leaves the block.
    missingId: {
      id = R.id.btn_person;
      MaterialButton btnPerson = rootView.findViewById(id);
      if (btnPerson == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.tv_appeal_status;
      TextView tvAppealStatus = rootView.findViewById(id);
      if (tvAppealStatus == null) {
        break missingId;
      }

      id = R.id.tv_countdown;
      TextView tvCountdown = rootView.findViewById(id);
      if (tvCountdown == null) {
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

      // The root cast comes last, so a missing child is always reported before a wrong root type
      // is detected.
      return new ItemPublishTaskBinding((MaterialCardView) rootView, btnPerson, divider,
          tvAppealStatus, tvCountdown, tvLocation, tvSalary, tvStatus, tvTitle, tvWorkDate);
    }
    // getResourceName maps the stored id back to its package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
