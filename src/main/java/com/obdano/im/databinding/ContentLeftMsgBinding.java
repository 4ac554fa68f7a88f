/*
 * Holds typed references to the views of the content_left_msg layout, whose root is a
 * RelativeLayout. The inflate methods build the layout and hand its root to bind. bind looks up
 * each view by id in a fixed order and throws a NullPointerException naming the first id it cannot
 * find, so a binding is returned only when every view is present. The root itself doubles as
 * contentLayoutLeft.
 */
package com.obdano.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.teltaria.framework.widgets.FrescoImage;
import com.obdano.im.R;

public final class ContentLeftMsgBinding implements ViewBinding {
  /**
   * The inflated or bound root, returned by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout contentAudio;

  @NonNull
  public final FrameLayout contentBubble;

  @NonNull
  public final RelativeLayout contentLayoutLeft;

  @NonNull
  public final CardView contentVideo;

  @NonNull
  public final FrescoImage fiCover;

  @NonNull
  public final FrescoImage fiImage;

  @NonNull
  public final ImageView ivOfficialV;

  @NonNull
  public final ImageView ivPlayAudio;

  @NonNull
  public final ImageView ivPlaySign;

  @NonNull
  public final FrescoImage sdvAvatar;

  /**
   * A stub whose layout is inflated on demand; bind finds it by id, so bind has to run while the
   * stub is still in the tree.
   */
  @NonNull
  public final ViewStub stubLink;

  @NonNull
  public final TextView tvAudioDuration;

  @NonNull
  public final TextView tvContentText;

  @NonNull
  public final TextView tvDuration;

  /**
   * Private, so bind is the only way in, and it passes non-null views only.
   */
  private ContentLeftMsgBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout contentAudio, @NonNull FrameLayout contentBubble,
      @NonNull RelativeLayout contentLayoutLeft, @NonNull CardView contentVideo,
      @NonNull FrescoImage fiCover, @NonNull FrescoImage fiImage, @NonNull ImageView ivOfficialV,
      @NonNull ImageView ivPlayAudio, @NonNull ImageView ivPlaySign,
      @NonNull FrescoImage sdvAvatar, @NonNull ViewStub stubLink,
      @NonNull TextView tvAudioDuration, @NonNull TextView tvContentText,
      @NonNull TextView tvDuration) {
    this.rootView = rootView;
    this.contentAudio = contentAudio;
    this.contentBubble = contentBubble;
    this.contentLayoutLeft = contentLayoutLeft;
    this.contentVideo = contentVideo;
    this.fiCover = fiCover;
    this.fiImage = fiImage;
    this.ivOfficialV = ivOfficialV;
    this.ivPlayAudio = ivPlayAudio;
    this.ivPlaySign = ivPlaySign;
    this.sdvAvatar = sdvAvatar;
    this.stubLink = stubLink;
    this.tvAudioDuration = tvAudioDuration;
    this.tvContentText = tvContentText;
    this.tvDuration = tvDuration;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentLeftMsgBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentLeftMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and then adds the root by hand when asked; a null parent with
    // attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.content_left_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentLeftMsgBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.content_audio;
      LinearLayout contentAudio = rootView.findViewById(id);
      if (contentAudio == null) {
        break missingId;
      }

      id = R.id.content_bubble;
      FrameLayout contentBubble = rootView.findViewById(id);
      if (contentBubble == null) {
        break missingId;
      }

      // Not looked up: the root serves as this view, and the cast throws ClassCastException if the
      // root is not a RelativeLayout.
      RelativeLayout contentLayoutLeft = (RelativeLayout) rootView;

      id = R.id.content_video;
      CardView contentVideo = rootView.findViewById(id);
      if (contentVideo == null) {
        break missingId;
      }

      id = R.id.fi_cover;
      FrescoImage fiCover = rootView.findViewById(id);
      if (fiCover == null) {
        break missingId;
      }

      id = R.id.fi_image;
      FrescoImage fiImage = rootView.findViewById(id);
      if (fiImage == null) {
        break missingId;
      }

      id = R.id.iv_official_v;
      ImageView ivOfficialV = rootView.findViewById(id);
      if (ivOfficialV == null) {
        break missingId;
      }

      id = R.id.iv_play_audio;
      ImageView ivPlayAudio = rootView.findViewById(id);
      if (ivPlayAudio == null) {
        break missingId;
      }

      id = R.id.iv_play_sign;
      ImageView ivPlaySign = rootView.findViewById(id);
      if (ivPlaySign == null) {
        break missingId;
      }

      id = R.id.sdv_avatar;
      FrescoImage sdvAvatar = rootView.findViewById(id);
      if (sdvAvatar == null) {
        break missingId;
      }

      id = R.id.stub_link;
      ViewStub stubLink = rootView.findViewById(id);
      if (stubLink == null) {
        break missingId;
      }

      id = R.id.tv_audio_duration;
      TextView tvAudioDuration = rootView.findViewById(id);
      if (tvAudioDuration == null) {
        break missingId;
      }

      id = R.id.tv_content_text;
      TextView tvContentText = rootView.findViewById(id);
      if (tvContentText == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = rootView.findViewById(id);
      if (tvDuration == null) {
        break missingId;
      }

      return new ContentLeftMsgBinding((RelativeLayout) rootView, contentAudio, contentBubble,
          contentLayoutLeft, contentVideo, fiCover, fiImage, ivOfficialV, ivPlayAudio, ivPlaySign,
          sdvAvatar, stubLink, tvAudioDuration, tvContentText, tvDuration);
    }
    // id still holds the view that failed, and Android's getResourceName turns it into a readable
    // "package:id/name" string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
