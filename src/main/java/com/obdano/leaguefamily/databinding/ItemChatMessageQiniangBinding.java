/*
 * Wraps the item_chat_message_qiniang layout: inflate creates the LinearLayout root, and bind
 * collects six children, an image, a LinearLayout named itemLink and four TextViews, into final
 * public fields. bind checks IDs in declaration order and throws a NullPointerException with the
 * resource name of the first missing one, so callers get either a fully populated binding or an
 * exception.
 */
package com.obdano.leaguefamily.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.teltaria.framework.widgets.FrescoImage;
import com.obdano.leaguefamily.R;

public final class ItemChatMessageQiniangBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrescoImage fiMsgImg;

  /**
   * Looked up by ID rather than taken from the root, so the layout must give some view the ID
   * item_link.
   */
  @NonNull
  public final LinearLayout itemLink;

  @NonNull
  public final TextView tvMsgContent;

  @NonNull
  public final TextView tvMsgMore;

  @NonNull
  public final TextView tvMsgTime;

  @NonNull
  public final TextView tvMsgTitle;

  private ItemChatMessageQiniangBinding(@NonNull LinearLayout rootView,
      @NonNull FrescoImage fiMsgImg, @NonNull LinearLayout itemLink, @NonNull TextView tvMsgContent,
      @NonNull TextView tvMsgMore, @NonNull TextView tvMsgTime, @NonNull TextView tvMsgTitle) {
    this.rootView = rootView;
    this.fiMsgImg = fiMsgImg;
    this.itemLink = itemLink;
    this.tvMsgContent = tvMsgContent;
    this.tvMsgMore = tvMsgMore;
    this.tvMsgTime = tvMsgTime;
    this.tvMsgTitle = tvMsgTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatMessageQiniangBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatMessageQiniangBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent for layout parameters but never attaches; the explicit addView
    // does that, and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_chat_message_qiniang, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatMessageQiniangBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first sets id, so the exception after this block reports exactly the view whose
    // lookup returned null.
    missingId: {
      id = R.id.fi_msg_img;
      FrescoImage fiMsgImg = (FrescoImage) rootView.findViewById(id);
      if (fiMsgImg == null) {
        break missingId;
      }

      id = R.id.item_link;
      LinearLayout itemLink = (LinearLayout) rootView.findViewById(id);
      if (itemLink == null) {
        break missingId;
      }

      id = R.id.tv_msg_content;
      TextView tvMsgContent = (TextView) rootView.findViewById(id);
      if (tvMsgContent == null) {
        break missingId;
      }

      id = R.id.tv_msg_more;
      TextView tvMsgMore = (TextView) rootView.findViewById(id);
      if (tvMsgMore == null) {
        break missingId;
      }

      id = R.id.tv_msg_time;
      TextView tvMsgTime = (TextView) rootView.findViewById(id);
      if (tvMsgTime == null) {
        break missingId;
      }

      id = R.id.tv_msg_title;
      TextView tvMsgTitle = (TextView) rootView.findViewById(id);
      if (tvMsgTitle == null) {
        break missingId;
      }

      // All six children were found; the root is cast to LinearLayout without a check and throws
      // ClassCastException for any other root type.
      return new ItemChatMessageQiniangBinding((LinearLayout) rootView, fiMsgImg, itemLink,
          tvMsgContent, tvMsgMore, tvMsgTime, tvMsgTitle);
    }
    // getResourceName gives the full name of the missing ID, and it is computed only on this
    // failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
