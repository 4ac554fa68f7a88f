/*
 * Binds the activity_register_review_person layout. inflate builds the tree, bind finds the 12
 * child views by id, and the private constructor keeps them with the root that getRoot returns. It
 * carries the same avatar, nickname, match and form views as the personal detail binding, but a
 * review button and review panel take the place of the cancel, resubmit and edit controls. Fields
 * are final and set once, and bind throws rather than hand back a binding with a view missing.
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

import com.teltaria.framework.widgets.FrescoImage;
import com.teltaria.framework.widgets.LoadingView;
import com.obdano.leaguefamily.R;

/**
 * Holds the views of R.layout.activity_register_review_person: a player's registration as the
 * organiser reviews it.
 */
public final class ActivityRegisterReviewPersonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnReview;

  @NonNull
  public final FrescoImage fiAvatar;

  @NonNull
  public final FrescoImage fiMatchIcon;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final LinearLayout panelMatchDetail;

  @NonNull
  public final LinearLayout panelReviewManage;

  @NonNull
  public final RecyclerView rcvRegisterForm;

  @NonNull
  public final TextView tvMatchDesc;

  @NonNull
  public final TextView tvMatchName;

  @NonNull
  public final TextView tvReviewPeriod;

  @NonNull
  public final TextView tvStatusDesc;

  @NonNull
  public final TextView tvUserNickname;

  /**
   * Private, so every instance comes from bind, which calls this only after all twelve lookups
   * returned a view. Each argument is stored unchanged.
   */
  private ActivityRegisterReviewPersonBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnReview, @NonNull FrescoImage fiAvatar, @NonNull FrescoImage fiMatchIcon,
      @NonNull LoadingView loadingView, @NonNull LinearLayout panelMatchDetail,
      @NonNull LinearLayout panelReviewManage, @NonNull RecyclerView rcvRegisterForm,
      @NonNull TextView tvMatchDesc, @NonNull TextView tvMatchName,
      @NonNull TextView tvReviewPeriod, @NonNull TextView tvStatusDesc,
      @NonNull TextView tvUserNickname) {
    this.rootView = rootView;
    this.btnReview = btnReview;
    this.fiAvatar = fiAvatar;
    this.fiMatchIcon = fiMatchIcon;
    this.loadingView = loadingView;
    this.panelMatchDetail = panelMatchDetail;
    this.panelReviewManage = panelReviewManage;
    this.rcvRegisterForm = rcvRegisterForm;
    this.tvMatchDesc = tvMatchDesc;
    this.tvMatchName = tvMatchName;
    this.tvReviewPeriod = tvReviewPeriod;
    this.tvStatusDesc = tvStatusDesc;
    this.tvUserNickname = tvUserNickname;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterReviewPersonBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned detached, and layout_ attributes on the layout's root
    // element are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterReviewPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so the inflater returns the layout root instead of the
    // parent while still using the parent to build its layout params. Attaching is left to addView
    // below, so attachToParent true with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.activity_register_review_person, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterReviewPersonBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which goes into the error message.
    int id;
    // Each lookup writes its id first, so a break leaves id pointing at the view that was missing.
    // The order is alphabetical by id name, so if btn_review and tv_user_nickname are both
    // missing, btn_review is reported. A full set of views returns from inside the block.
    missingId: {
      id = R.id.btn_review;
      TextView btnReview = rootView.findViewById(id);
      if (btnReview == null) {
        break missingId;
      }

      id = R.id.fi_avatar;
      FrescoImage fiAvatar = rootView.findViewById(id);
      if (fiAvatar == null) {
        break missingId;
      }

      id = R.id.fi_match_icon;
      FrescoImage fiMatchIcon = rootView.findViewById(id);
      if (fiMatchIcon == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LoadingView loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.panel_match_detail;
      LinearLayout panelMatchDetail = rootView.findViewById(id);
      if (panelMatchDetail == null) {
        break missingId;
      }

      id = R.id.panel_review_manage;
      LinearLayout panelReviewManage = rootView.findViewById(id);
      if (panelReviewManage == null) {
        break missingId;
      }

      id = R.id.rcv_register_form;
      RecyclerView rcvRegisterForm = rootView.findViewById(id);
      if (rcvRegisterForm == null) {
        break missingId;
      }

      id = R.id.tv_match_desc;
      TextView tvMatchDesc = rootView.findViewById(id);
      if (tvMatchDesc == null) {
        break missingId;
      }

      id = R.id.tv_match_name;
      TextView tvMatchName = rootView.findViewById(id);
      if (tvMatchName == null) {
        break missingId;
      }

      id = R.id.tv_review_period;
      TextView tvReviewPeriod = rootView.findViewById(id);
      if (tvReviewPeriod == null) {
        break missingId;
      }

      id = R.id.tv_status_desc;
      TextView tvStatusDesc = rootView.findViewById(id);
      if (tvStatusDesc == null) {
        break missingId;
      }

      id = R.id.tv_user_nickname;
      TextView tvUserNickname = rootView.findViewById(id);
      if (tvUserNickname == null) {
        break missingId;
      }

      return new ActivityRegisterReviewPersonBinding((LinearLayout) rootView, btnReview, fiAvatar,
          fiMatchIcon, loadingView, panelMatchDetail, panelReviewManage, rcvRegisterForm,
          tvMatchDesc, tvMatchName, tvReviewPeriod, tvStatusDesc, tvUserNickname);
    }
    // getResourceName returns package:id/entry, so a missing panel_review_manage gives a message
    // ending in id/panel_review_manage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
