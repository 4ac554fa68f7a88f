/*
 * Binds the item_prepay_record card layout, giving direct access to its confirm button, divider,
 * game icon, and seven text views for money, award, scale and status. The inflate overloads create
 * the layout and delegate to bind, which finds ten children by id; the constructor stores them
 * with the root. panelTitleManage is not looked up: bind reuses the root card for it, so that
 * field and getRoot return the same MaterialCardView.
 */
package com.obdano.leaguefamily.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.teltaria.framework.widgets.FrescoImage;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.obdano.leaguefamily.R;

public final class ItemPrepayRecordBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnConfirm;

  /**
   * Held as a plain View because bind asks findViewById for no narrower type, so any view class
   * under the divider id is accepted.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final FrescoImage fiGameIconManage;

  /**
   * Same object as rootView, not a separate child card, so changes made through this field apply
   * to the whole item.
   */
  @NonNull
  public final MaterialCardView panelTitleManage;

  @NonNull
  public final TextView tvAward;

  @NonNull
  public final TextView tvMatchStatusManage;

  @NonNull
  public final TextView tvNameManage;

  @NonNull
  public final TextView tvPrepayMoney;

  @NonNull
  public final TextView tvPrepayMoneyLabel;

  @NonNull
  public final TextView tvScale;

  @NonNull
  public final TextView tvStatus;

  private ItemPrepayRecordBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton btnConfirm, @NonNull View divider,
      @NonNull FrescoImage fiGameIconManage, @NonNull MaterialCardView panelTitleManage,
      @NonNull TextView tvAward, @NonNull TextView tvMatchStatusManage,
      @NonNull TextView tvNameManage, @NonNull TextView tvPrepayMoney,
      @NonNull TextView tvPrepayMoneyLabel, @NonNull TextView tvScale, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.divider = divider;
    this.fiGameIconManage = fiGameIconManage;
    this.panelTitleManage = panelTitleManage;
    this.tvAward = tvAward;
    this.tvMatchStatusManage = tvMatchStatusManage;
    this.tvNameManage = tvNameManage;
    this.tvPrepayMoney = tvPrepayMoney;
    this.tvPrepayMoneyLabel = tvPrepayMoneyLabel;
    this.tvScale = tvScale;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPrepayRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPrepayRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_prepay_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPrepayRecordBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // id is assigned before each lookup so a break reports the right view; the panelTitleManage
    // step sets no id because it cannot fail by a missing id.
    missingId: {
      id = R.id.btn_confirm;
      MaterialButton btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.fi_game_icon_manage;
      FrescoImage fiGameIconManage = rootView.findViewById(id);
      if (fiGameIconManage == null) {
        break missingId;
      }

      // Casting the root here means a non-card root throws ClassCastException before the text
      // views are looked up, while children missing before this point are still reported as
      // missing ids.
      MaterialCardView panelTitleManage = (MaterialCardView) rootView;

      id = R.id.tv_award;
      TextView tvAward = rootView.findViewById(id);
      if (tvAward == null) {
        break missingId;
      }

      id = R.id.tv_match_status_manage;
      TextView tvMatchStatusManage = rootView.findViewById(id);
      if (tvMatchStatusManage == null) {
        break missingId;
      }

      id = R.id.tv_name_manage;
      TextView tvNameManage = rootView.findViewById(id);
      if (tvNameManage == null) {
        break missingId;
      }

      id = R.id.tv_prepay_money;
      TextView tvPrepayMoney = rootView.findViewById(id);
      if (tvPrepayMoney == null) {
        break missingId;
      }

      id = R.id.tv_prepay_money_label;
      TextView tvPrepayMoneyLabel = rootView.findViewById(id);
      if (tvPrepayMoneyLabel == null) {
        break missingId;
      }

      id = R.id.tv_scale;
      TextView tvScale = rootView.findViewById(id);
      if (tvScale == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      // This cast repeats the one made for panelTitleManage, so by now it always succeeds.
      return new ItemPrepayRecordBinding((MaterialCardView) rootView, btnConfirm, divider,
          fiGameIconManage, panelTitleManage, tvAward, tvMatchStatusManage, tvNameManage,
          tvPrepayMoney, tvPrepayMoneyLabel, tvScale, tvStatus);
    }
    // Gives the qualified name of the missing id, for example com.obdano.leaguefamily:id/tv_scale,
    // in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
