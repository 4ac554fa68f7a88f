/*
 * Binds the item_im_conversation layout, exposing its eight child views, among them a badge, a
 * title row, icons, an avatar and three text views, as final fields on one object. Creation goes
 * through inflate, which inflates the layout resource and forwards its root to bind. A caller with
 * an already inflated root can call bind directly. bind resolves each child by ID in a fixed
 * order, throws at the first absent one, and otherwise hands all of them with the RelativeLayout
 * root to the private constructor.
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

import com.teltaria.framework.widgets.BadgeView;
import com.teltaria.framework.widgets.FrescoImage;
import com.obdano.leaguefamily.R;

public final class ItemImConversationBinding implements ViewBinding {
  /**
   * Private so the root is only reachable through getRoot, whose return type is the concrete
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BadgeView badgeUnread;

  @NonNull
  public final LinearLayout contentTitle;

  @NonNull
  public final ImageView ivBlockSign;

  @NonNull
  public final ImageView ivGender;

  @NonNull
  public final FrescoImage sdvAvatar;

  @NonNull
  public final TextView tvLastMsg;

  @NonNull
  public final TextView tvLastMsgTime;

  @NonNull
  public final TextView tvMsgTitle;

  private ItemImConversationBinding(@NonNull RelativeLayout rootView,
      @NonNull BadgeView badgeUnread, @NonNull LinearLayout contentTitle,
      @NonNull ImageView ivBlockSign, @NonNull ImageView ivGender, @NonNull FrescoImage sdvAvatar,
      @NonNull TextView tvLastMsg, @NonNull TextView tvLastMsgTime, @NonNull TextView tvMsgTitle) {
    this.rootView = rootView;
    this.badgeUnread = badgeUnread;
    this.contentTitle = contentTitle;
    this.ivBlockSign = ivBlockSign;
    this.ivGender = ivGender;
    this.sdvAvatar = sdvAvatar;
    this.tvLastMsg = tvLastMsg;
    this.tvLastMsgTime = tvLastMsgTime;
    this.tvMsgTitle = tvMsgTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImConversationBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false; the view is left unattached for the caller to
    // add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view equal to the layout root, which
    // bind casts to RelativeLayout.
    View root = inflater.inflate(R.layout.item_im_conversation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImConversationBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // findViewById searches rootView and its descendants, so a matching ID anywhere in the tree
    // satisfies a check. The order matters only for which missing ID is reported when several are
    // absent.
    missingId: {
      id = R.id.badge_unread;
      BadgeView badgeUnread = rootView.findViewById(id);
      if (badgeUnread == null) {
        break missingId;
      }

      id = R.id.content_title;
      LinearLayout contentTitle = rootView.findViewById(id);
      if (contentTitle == null) {
        break missingId;
      }

      id = R.id.iv_block_sign;
      ImageView ivBlockSign = rootView.findViewById(id);
      if (ivBlockSign == null) {
        break missingId;
      }

      id = R.id.iv_gender;
      ImageView ivGender = rootView.findViewById(id);
      if (ivGender == null) {
        break missingId;
      }

      id = R.id.sdv_avatar;
      FrescoImage sdvAvatar = rootView.findViewById(id);
      if (sdvAvatar == null) {
        break missingId;
      }

      id = R.id.tv_last_msg;
      TextView tvLastMsg = rootView.findViewById(id);
      if (tvLastMsg == null) {
        break missingId;
      }

      id = R.id.tv_last_msg_time;
      TextView tvLastMsgTime = rootView.findViewById(id);
      if (tvLastMsgTime == null) {
        break missingId;
      }

      id = R.id.tv_msg_title;
      TextView tvMsgTitle = rootView.findViewById(id);
      if (tvMsgTitle == null) {
        break missingId;
      }

      return new ItemImConversationBinding((RelativeLayout) rootView, badgeUnread, contentTitle,
          ivBlockSign, ivGender, sdvAvatar, tvLastMsg, tvLastMsgTime, tvMsgTitle);
    }
    // The message joins the fixed prefix with the full resource name, in the form
    // package:id/tv_last_msg for that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
