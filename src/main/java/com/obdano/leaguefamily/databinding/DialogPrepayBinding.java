/*
 * Inflates R.layout.dialog_prepay, or binds an already inflated copy, and resolves eight child
 * views into public final fields for the caller to fill and listen to. Every inflate path goes
 * through bind, which looks the ids up one by one and builds the object only when all are found,
 * so a binding never holds a null view. The root must be a LinearLayout, since bind casts it.
 */
package com.obdano.leaguefamily.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obdano.leaguefamily.R;

/**
 * Holds the views of R.layout.dialog_prepay: what has to be prepaid, the payment method (Alipay
 * checked at first) and the pay and cancel buttons.
 */
public final class DialogPrepayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton crbAlipay;

  @NonNull
  public final RadioButton crbWxpay;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvPay;

  @NonNull
  public final TextView tvPrepayDesc;

  @NonNull
  public final TextView tvPrepayDetail;

  @NonNull
  public final TextView tvPrepayTips;

  @NonNull
  public final TextView tvTitle;

  private DialogPrepayBinding(@NonNull LinearLayout rootView, @NonNull RadioButton crbAlipay,
      @NonNull RadioButton crbWxpay, @NonNull TextView tvCancel, @NonNull TextView tvPay,
      @NonNull TextView tvPrepayDesc, @NonNull TextView tvPrepayDetail,
      @NonNull TextView tvPrepayTips, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.crbAlipay = crbAlipay;
    this.crbWxpay = crbWxpay;
    this.tvCancel = tvCancel;
    this.tvPay = tvPay;
    this.tvPrepayDesc = tvPrepayDesc;
    this.tvPrepayDetail = tvPrepayDetail;
    this.tvPrepayTips = tvPrepayTips;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrepayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrepayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_prepay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrepayBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which goes into the error message.
    int id;
    // Lookups run in field order and stop at the first null, so only that id is reported: if both
    // tv_pay and tv_title were absent, the message would name tv_pay alone.
    missingId: {
      id = R.id.crb_alipay;
      // findViewById searches rootView and its descendants, and its generic return lets the result
      // be assigned to RadioButton without a written cast. A view with this id but of another
      // class fails at this point with a ClassCastException.
      RadioButton crbAlipay = rootView.findViewById(id);
      if (crbAlipay == null) {
        break missingId;
      }

      id = R.id.crb_wxpay;
      RadioButton crbWxpay = rootView.findViewById(id);
      if (crbWxpay == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_pay;
      TextView tvPay = rootView.findViewById(id);
      if (tvPay == null) {
        break missingId;
      }

      id = R.id.tv_prepay_desc;
      TextView tvPrepayDesc = rootView.findViewById(id);
      if (tvPrepayDesc == null) {
        break missingId;
      }

      id = R.id.tv_prepay_detail;
      TextView tvPrepayDetail = rootView.findViewById(id);
      if (tvPrepayDetail == null) {
        break missingId;
      }

      id = R.id.tv_prepay_tips;
      TextView tvPrepayTips = rootView.findViewById(id);
      if (tvPrepayTips == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a root that is not a LinearLayout
      // throws ClassCastException rather than the missing-view message.
      return new DialogPrepayBinding((LinearLayout) rootView, crbAlipay, crbWxpay, tvCancel, tvPay,
          tvPrepayDesc, tvPrepayDetail, tvPrepayTips, tvTitle);
    }
    // id still holds the first id not found; getResourceName turns it into the package:type/entry
    // form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
