/*
 * Wraps the fragment_mine layout, whose root is a NestedScrollView, exposing 26 child views as
 * typed public fields. These are an avatar image, two image views, a ConstraintLayout, two
 * MaterialCardView panels and twenty text views. Callers either inflate the layout through inflate
 * or pass an existing view to bind. bind resolves all 26 ids one after another and builds the
 * instance only when every one is found. A single absent id aborts the whole binding with a
 * NullPointerException naming it, so code holding an instance can use any field without a null
 * check.
 */
package com.obdano.leaguefamily.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.teltaria.framework.widgets.FrescoImage;
import com.google.android.material.card.MaterialCardView;
import com.obdano.leaguefamily.R;

public final class FragmentMineBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final FrescoImage ivAvatar;

  @NonNull
  public final ImageView ivChat;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final ConstraintLayout personPanel;

  @NonNull
  public final MaterialCardView publishedPanel;

  @NonNull
  public final MaterialCardView signUpPanel;

  @NonNull
  public final TextView tvCompete;

  @NonNull
  public final TextView tvMine;

  @NonNull
  public final TextView tvOtherFavorites;

  @NonNull
  public final TextView tvOtherFeedback;

  @NonNull
  public final TextView tvOtherFunc;

  @NonNull
  public final TextView tvOtherTCode;

  @NonNull
  public final TextView tvPersonalPage;

  @NonNull
  public final TextView tvPublished;

  @NonNull
  public final TextView tvPublishedEnd;

  @NonNull
  public final TextView tvPublishedProgress;

  @NonNull
  public final TextView tvPublishedSettleProgress;

  @NonNull
  public final TextView tvPublishedTaskViewMore;

  @NonNull
  public final TextView tvRegistered;

  @NonNull
  public final TextView tvRegisteredEnd;

  @NonNull
  public final TextView tvRegisteredProgress;

  @NonNull
  public final TextView tvRegisteredSettleProgress;

  @NonNull
  public final TextView tvRegisteredTaskViewMore;

  @NonNull
  public final TextView tvRunGame;

  @NonNull
  public final TextView tvSignUp;

  @NonNull
  public final TextView tvUsername;

  /**
   * Takes the root plus 26 views. Twenty of the parameters share the type TextView, so the
   * compiler cannot catch two of them passed in swapped order; the call in bind must list them in
   * exactly this order.
   */
  private FragmentMineBinding(@NonNull NestedScrollView rootView, @NonNull FrescoImage ivAvatar,
      @NonNull ImageView ivChat, @NonNull ImageView ivSetting,
      @NonNull ConstraintLayout personPanel, @NonNull MaterialCardView publishedPanel,
      @NonNull MaterialCardView signUpPanel, @NonNull TextView tvCompete, @NonNull TextView tvMine,
      @NonNull TextView tvOtherFavorites, @NonNull TextView tvOtherFeedback,
      @NonNull TextView tvOtherFunc, @NonNull TextView tvOtherTCode,
      @NonNull TextView tvPersonalPage, @NonNull TextView tvPublished,
      @NonNull TextView tvPublishedEnd, @NonNull TextView tvPublishedProgress,
      @NonNull TextView tvPublishedSettleProgress, @NonNull TextView tvPublishedTaskViewMore,
      @NonNull TextView tvRegistered, @NonNull TextView tvRegisteredEnd,
      @NonNull TextView tvRegisteredProgress, @NonNull TextView tvRegisteredSettleProgress,
      @NonNull TextView tvRegisteredTaskViewMore, @NonNull TextView tvRunGame,
      @NonNull TextView tvSignUp, @NonNull TextView tvUsername) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivChat = ivChat;
    this.ivSetting = ivSetting;
    this.personPanel = personPanel;
    this.publishedPanel = publishedPanel;
    this.signUpPanel = signUpPanel;
    this.tvCompete = tvCompete;
    this.tvMine = tvMine;
    this.tvOtherFavorites = tvOtherFavorites;
    this.tvOtherFeedback = tvOtherFeedback;
    this.tvOtherFunc = tvOtherFunc;
    this.tvOtherTCode = tvOtherTCode;
    this.tvPersonalPage = tvPersonalPage;
    this.tvPublished = tvPublished;
    this.tvPublishedEnd = tvPublishedEnd;
    this.tvPublishedProgress = tvPublishedProgress;
    this.tvPublishedSettleProgress = tvPublishedSettleProgress;
    this.tvPublishedTaskViewMore = tvPublishedTaskViewMore;
    this.tvRegistered = tvRegistered;
    this.tvRegisteredEnd = tvRegisteredEnd;
    this.tvRegisteredProgress = tvRegisteredProgress;
    this.tvRegisteredSettleProgress = tvRegisteredSettleProgress;
    this.tvRegisteredTaskViewMore = tvRegisteredTaskViewMore;
    this.tvRunGame = tvRunGame;
    this.tvSignUp = tvSignUp;
    this.tvUsername = tvUsername;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view afterwards. With attachToParent true, parent
    // must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The 26 lookups run in alphabetical order of their id names, from iv_avatar to tv_username.
    // That order decides which id appears in the error when several are missing.
    missingId: {
      id = R.id.iv_avatar;
      // findViewById returns its result typed to the variable it is assigned to. A view that has
      // this id but is not a FrescoImage therefore fails here with ClassCastException rather than
      // with the missing-view error.
      FrescoImage ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_chat;
      ImageView ivChat = rootView.findViewById(id);
      if (ivChat == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      ImageView ivSetting = rootView.findViewById(id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.person_panel;
      // The panel lookups follow the same rule as the text views: each has its own id, and the two
      // MaterialCardView panels are distinct views despite sharing a type.
      ConstraintLayout personPanel = rootView.findViewById(id);
      if (personPanel == null) {
        break missingId;
      }

      id = R.id.published_panel;
      MaterialCardView publishedPanel = rootView.findViewById(id);
      if (publishedPanel == null) {
        break missingId;
      }

      id = R.id.sign_up_panel;
      MaterialCardView signUpPanel = rootView.findViewById(id);
      if (signUpPanel == null) {
        break missingId;
      }

      id = R.id.tv_compete;
      TextView tvCompete = rootView.findViewById(id);
      if (tvCompete == null) {
        break missingId;
      }

      id = R.id.tv_mine;
      TextView tvMine = rootView.findViewById(id);
      if (tvMine == null) {
        break missingId;
      }

      id = R.id.tv_other_favorites;
      TextView tvOtherFavorites = rootView.findViewById(id);
      if (tvOtherFavorites == null) {
        break missingId;
      }

      id = R.id.tv_other_feedback;
      TextView tvOtherFeedback = rootView.findViewById(id);
      if (tvOtherFeedback == null) {
        break missingId;
      }

      id = R.id.tv_other_func;
      TextView tvOtherFunc = rootView.findViewById(id);
      if (tvOtherFunc == null) {
        break missingId;
      }

      id = R.id.tv_other_t_code;
      TextView tvOtherTCode = rootView.findViewById(id);
      if (tvOtherTCode == null) {
        break missingId;
      }

      id = R.id.tv_personal_page;
      TextView tvPersonalPage = rootView.findViewById(id);
      if (tvPersonalPage == null) {
        break missingId;
      }

      id = R.id.tv_published;
      TextView tvPublished = rootView.findViewById(id);
      if (tvPublished == null) {
        break missingId;
      }

      // The published text views form a run of five consecutive lookups. The registered ones below
      // form a matching run of five, so a layout change to one group is easy to mirror in the
      // other.
      id = R.id.tv_published_end;
      TextView tvPublishedEnd = rootView.findViewById(id);
      if (tvPublishedEnd == null) {
        break missingId;
      }

      id = R.id.tv_published_progress;
      TextView tvPublishedProgress = rootView.findViewById(id);
      if (tvPublishedProgress == null) {
        break missingId;
      }

      id = R.id.tv_published_settle_progress;
      TextView tvPublishedSettleProgress = rootView.findViewById(id);
      if (tvPublishedSettleProgress == null) {
        break missingId;
      }

      id = R.id.tv_published_task_view_more;
      TextView tvPublishedTaskViewMore = rootView.findViewById(id);
      if (tvPublishedTaskViewMore == null) {
        break missingId;
      }

      id = R.id.tv_registered;
      TextView tvRegistered = rootView.findViewById(id);
      if (tvRegistered == null) {
        break missingId;
      }

      id = R.id.tv_registered_end;
      TextView tvRegisteredEnd = rootView.findViewById(id);
      if (tvRegisteredEnd == null) {
        break missingId;
      }

      id = R.id.tv_registered_progress;
      TextView tvRegisteredProgress = rootView.findViewById(id);
      if (tvRegisteredProgress == null) {
        break missingId;
      }

      id = R.id.tv_registered_settle_progress;
      TextView tvRegisteredSettleProgress = rootView.findViewById(id);
      if (tvRegisteredSettleProgress == null) {
        break missingId;
      }

      id = R.id.tv_registered_task_view_more;
      TextView tvRegisteredTaskViewMore = rootView.findViewById(id);
      if (tvRegisteredTaskViewMore == null) {
        break missingId;
      }

      id = R.id.tv_run_game;
      TextView tvRunGame = rootView.findViewById(id);
      if (tvRunGame == null) {
        break missingId;
      }

      id = R.id.tv_sign_up;
      TextView tvSignUp = rootView.findViewById(id);
      if (tvSignUp == null) {
        break missingId;
      }

      // Last of the 26 checks. Only after it passes does control reach the return, which skips the
      // throw below.
      id = R.id.tv_username;
      TextView tvUsername = rootView.findViewById(id);
      if (tvUsername == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order field by field. Reordering one of
      // the TextView arguments still compiles but would bind the wrong view to that field.
      return new FragmentMineBinding((NestedScrollView) rootView, ivAvatar, ivChat, ivSetting,
          personPanel, publishedPanel, signUpPanel, tvCompete, tvMine, tvOtherFavorites,
          tvOtherFeedback, tvOtherFunc, tvOtherTCode, tvPersonalPage, tvPublished, tvPublishedEnd,
          tvPublishedProgress, tvPublishedSettleProgress, tvPublishedTaskViewMore, tvRegistered,
          tvRegisteredEnd, tvRegisteredProgress, tvRegisteredSettleProgress,
          tvRegisteredTaskViewMore, tvRunGame, tvSignUp, tvUsername);
    }
    // Turns the id left from the failed lookup into a readable name for the message. If tv_mine
    // and tv_username are both absent, the loop stopped at tv_mine, so the message ends in
    // id/tv_mine.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
