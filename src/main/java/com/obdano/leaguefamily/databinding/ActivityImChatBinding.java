/*
 * Gives typed access to the fifteen child views of the activity_im_chat layout. These include a
 * message RecyclerView, a pull-refresh container and the widgets of the input panel. The inflate
 * overloads inflate the layout and pass the root to bind. bind looks up every ID in a fixed order
 * and keeps the last ID tried in a single local, so a missing view is reported by name through a
 * NullPointerException. On success, all sixteen references, root included, are stored in final
 * fields that are never reassigned.
 */
package com.obdano.leaguefamily.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.teltaria.framework.widgets.FlowLayout;
import com.teltaria.framework.widgets.pullrefresh.PullRefreshLayout;
import com.obdano.leaguefamily.R;

public final class ActivityImChatBinding implements ViewBinding {
  /**
   * The root is private and exposed through getRoot with the narrower RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etImChatInput;

  @NonNull
  public final TextView itemSendImage;

  @NonNull
  public final TextView itemSendVideo;

  @NonNull
  public final ImageView ivImChatBack;

  @NonNull
  public final ImageView ivImChatMore;

  @NonNull
  public final ImageView ivInputExtra;

  @NonNull
  public final ImageView ivInputTypeSwitch;

  @NonNull
  public final RelativeLayout navigationBar;

  @NonNull
  public final RelativeLayout panelChatInput;

  /**
   * Declared with the framework FlowLayout type, so callers can use that class's members without
   * casting.
   */
  @NonNull
  public final FlowLayout panelExtraInput;

  @NonNull
  public final FrameLayout panelInputArea;

  /**
   * Declared as the framework PullRefreshLayout rather than a plain ViewGroup, so its own members
   * are reachable directly.
   */
  @NonNull
  public final PullRefreshLayout prlLoadMore;

  @NonNull
  public final RecyclerView rvImChatMessage;

  @NonNull
  public final TextView tvImChatTitle;

  @NonNull
  public final TextView tvVoiceInput;

  /**
   * The constructor is private; only bind calls it, and only after every lookup returned a
   * non-null view.
   */
  private ActivityImChatBinding(@NonNull RelativeLayout rootView, @NonNull EditText etImChatInput,
      @NonNull TextView itemSendImage, @NonNull TextView itemSendVideo,
      @NonNull ImageView ivImChatBack, @NonNull ImageView ivImChatMore,
      @NonNull ImageView ivInputExtra, @NonNull ImageView ivInputTypeSwitch,
      @NonNull RelativeLayout navigationBar, @NonNull RelativeLayout panelChatInput,
      @NonNull FlowLayout panelExtraInput, @NonNull FrameLayout panelInputArea,
      @NonNull PullRefreshLayout prlLoadMore, @NonNull RecyclerView rvImChatMessage,
      @NonNull TextView tvImChatTitle, @NonNull TextView tvVoiceInput) {
    this.rootView = rootView;
    this.etImChatInput = etImChatInput;
    this.itemSendImage = itemSendImage;
    this.itemSendVideo = itemSendVideo;
    this.ivImChatBack = ivImChatBack;
    this.ivImChatMore = ivImChatMore;
    this.ivInputExtra = ivInputExtra;
    this.ivInputTypeSwitch = ivInputTypeSwitch;
    this.navigationBar = navigationBar;
    this.panelChatInput = panelChatInput;
    this.panelExtraInput = panelExtraInput;
    this.panelInputArea = panelInputArea;
    this.prlLoadMore = prlLoadMore;
    this.rvImChatMessage = rvImChatMessage;
    this.tvImChatTitle = tvImChatTitle;
    this.tvVoiceInput = tvVoiceInput;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImChatBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout attributes have no container to produce
    // LayoutParams from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when a parent is given, so inflate returns the RelativeLayout
    // root rather than parent, which bind needs.
    View root = inflater.inflate(R.layout.activity_im_chat, parent, false);
    // parent must be non-null here, because it is dereferenced without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImChatBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when a break leaves the block it still holds the ID whose
    // lookup returned null.
    int id;
    // The fifteen lookups run in field order and the first null ends the block. A layout missing
    // both item_send_video and tv_voice_input therefore reports only item_send_video.
    missingId: {
      id = R.id.et_im_chat_input;
      EditText etImChatInput = rootView.findViewById(id);
      if (etImChatInput == null) {
        break missingId;
      }

      id = R.id.item_send_image;
      TextView itemSendImage = rootView.findViewById(id);
      if (itemSendImage == null) {
        break missingId;
      }

      id = R.id.item_send_video;
      TextView itemSendVideo = rootView.findViewById(id);
      if (itemSendVideo == null) {
        break missingId;
      }

      id = R.id.iv_im_chat_back;
      ImageView ivImChatBack = rootView.findViewById(id);
      if (ivImChatBack == null) {
        break missingId;
      }

      id = R.id.iv_im_chat_more;
      ImageView ivImChatMore = rootView.findViewById(id);
      if (ivImChatMore == null) {
        break missingId;
      }

      id = R.id.iv_input_extra;
      ImageView ivInputExtra = rootView.findViewById(id);
      if (ivInputExtra == null) {
        break missingId;
      }

      id = R.id.iv_input_type_switch;
      ImageView ivInputTypeSwitch = rootView.findViewById(id);
      if (ivInputTypeSwitch == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      RelativeLayout navigationBar = rootView.findViewById(id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.panel_chat_input;
      RelativeLayout panelChatInput = rootView.findViewById(id);
      if (panelChatInput == null) {
        break missingId;
      }

      id = R.id.panel_extra_input;
      // FlowLayout here and PullRefreshLayout below come from com.teltaria.framework.widgets. If
      // the layout puts a different class under these IDs, the assignment fails with
      // ClassCastException.
      FlowLayout panelExtraInput = rootView.findViewById(id);
      if (panelExtraInput == null) {
        break missingId;
      }

      id = R.id.panel_input_area;
      FrameLayout panelInputArea = rootView.findViewById(id);
      if (panelInputArea == null) {
        break missingId;
      }

      id = R.id.prl_load_more;
      PullRefreshLayout prlLoadMore = rootView.findViewById(id);
      if (prlLoadMore == null) {
        break missingId;
      }

      id = R.id.rv_im_chat_message;
      RecyclerView rvImChatMessage = rootView.findViewById(id);
      if (rvImChatMessage == null) {
        break missingId;
      }

      id = R.id.tv_im_chat_title;
      TextView tvImChatTitle = rootView.findViewById(id);
      if (tvImChatTitle == null) {
        break missingId;
      }

      id = R.id.tv_voice_input;
      TextView tvVoiceInput = rootView.findViewById(id);
      if (tvVoiceInput == null) {
        break missingId;
      }

      // The cast to RelativeLayout is unchecked and throws ClassCastException if the layout's root
      // element is a different class.
      return new ActivityImChatBinding((RelativeLayout) rootView, etImChatInput, itemSendImage,
          itemSendVideo, ivImChatBack, ivImChatMore, ivInputExtra, ivInputTypeSwitch, navigationBar,
          panelChatInput, panelExtraInput, panelInputArea, prlLoadMore, rvImChatMessage,
          tvImChatTitle, tvVoiceInput);
    }
    // This is reached only through a break; the readable resource name goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
