/*
 * Gives typed, final references to the views of the activity_person_page layout, including a
 * nested binding for an included layout. inflate builds the tree and passes its root to bind,
 * which can also wrap an existing tree. bind checks nine ids in a fixed order and binds the
 * included view through LayoutNotSettledBinding as soon as it is found. It returns an instance
 * only when every id resolves; otherwise it throws, naming the first missing id.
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

import com.teltaria.framework.widgets.FrescoImage;
import com.obdano.leaguefamily.R;

public final class ActivityPersonPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the object that LayoutNotSettledBinding.bind returned for the included view, not the
   * view itself.
   */
  @NonNull
  public final LayoutNotSettledBinding includeNotSettled;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final FrescoImage ivUserAvatar;

  @NonNull
  public final LinearLayout llAgency;

  @NonNull
  public final LinearLayout llWorker;

  @NonNull
  public final RelativeLayout navigationBar;

  @NonNull
  public final TextView tvEditData;

  @NonNull
  public final TextView tvIntroduction;

  @NonNull
  public final TextView tvUsername;

  private ActivityPersonPageBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutNotSettledBinding includeNotSettled, @NonNull ImageView ivBack,
      @NonNull FrescoImage ivUserAvatar, @NonNull LinearLayout llAgency,
      @NonNull LinearLayout llWorker, @NonNull RelativeLayout navigationBar,
      @NonNull TextView tvEditData, @NonNull TextView tvIntroduction,
      @NonNull TextView tvUsername) {
    this.rootView = rootView;
    this.includeNotSettled = includeNotSettled;
    this.ivBack = ivBack;
    this.ivUserAvatar = ivUserAvatar;
    this.llAgency = llAgency;
    this.llWorker = llWorker;
    this.navigationBar = navigationBar;
    this.tvEditData = tvEditData;
    this.tvIntroduction = tvIntroduction;
    this.tvUsername = tvUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. The add below needs a non-null parent and runs
    // before bind, so a missing view throws with the root already inside parent.
    View root = inflater.inflate(R.layout.activity_person_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the written order and stop at the first null. Example: if include_not_settled
   * and tv_username are both missing, the message names include_not_settled.
   */
  @NonNull
  public static ActivityPersonPageBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.include_not_settled;
      // Kept as a plain View and handed to LayoutNotSettledBinding.bind, whose result is stored
      // instead.
      View includeNotSettled = rootView.findViewById(id);
      if (includeNotSettled == null) {
        break missingId;
      }
      // The nested bind runs before iv_back is checked, so anything it throws surfaces before the
      // remaining ids are looked up.
      LayoutNotSettledBinding binding_includeNotSettled = LayoutNotSettledBinding.bind(includeNotSettled);

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_user_avatar;
      FrescoImage ivUserAvatar = rootView.findViewById(id);
      if (ivUserAvatar == null) {
        break missingId;
      }

      id = R.id.ll_agency;
      LinearLayout llAgency = rootView.findViewById(id);
      if (llAgency == null) {
        break missingId;
      }

      id = R.id.ll_worker;
      LinearLayout llWorker = rootView.findViewById(id);
      if (llWorker == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      RelativeLayout navigationBar = rootView.findViewById(id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.tv_edit_data;
      TextView tvEditData = rootView.findViewById(id);
      if (tvEditData == null) {
        break missingId;
      }

      id = R.id.tv_introduction;
      TextView tvIntroduction = rootView.findViewById(id);
      if (tvIntroduction == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView tvUsername = rootView.findViewById(id);
      if (tvUsername == null) {
        break missingId;
      }

      return new ActivityPersonPageBinding((LinearLayout) rootView, binding_includeNotSettled, ivBack,
          ivUserAvatar, llAgency, llWorker, navigationBar, tvEditData, tvIntroduction,
          tvUsername);
    }
    // The package:type/entry name of the failed id gives a readable message instead of a raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
