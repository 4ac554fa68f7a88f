/*
 * Binds the content_right_msg layout. It has the same content views as the left variant plus
 * contentArea, a send-progress bar and a send-failed icon, and it has no official badge. inflate
 * creates the layout detached, attaches it only on request, and passes the root to bind. bind
 * looks up every id in order and throws a NullPointerException naming the first missing view, so
 * every field of a returned binding is non-null. The root RelativeLayout is reused as
 * contentLayoutRight.
 */
package com.obdano.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.teltaria.framework.widgets.FrescoImage;
import com.obdano.im.R;

public final class ContentRightMsgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout contentArea;

  @NonNull
  public final LinearLayout contentAudio;

  @NonNull
  public final FrameLayout contentBubble;

  @NonNull
  public final RelativeLayout contentLayoutRight;

  @NonNull
  public final CardView contentVideo;

  @NonNull
  public final FrescoImage fiCover;

  @NonNull
  public final FrescoImage fiImage;

  @NonNull
  public final ImageView ivPlayAudio;

  @NonNull
  public final ImageView ivPlaySign;

  @NonNull
  public final ImageView ivSendFailed;

  @NonNull
  public final ProgressBar pbSending;

  @NonNull
  public final FrescoImage sdvAvatar;

  @NonNull
  public final ViewStub stubLink;

  @NonNull
  public final TextView tvAudioDuration;

  @NonNull
  public final TextView tvContentText;

  @NonNull
  public final TextView tvDuration;

  /**
   * Private; only bind calls it, after each lookup has succeeded.
   */
  private ContentRightMsgBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout contentArea,
      @NonNull LinearLayout contentAudio, @NonNull FrameLayout contentBubble,
      @NonNull RelativeLayout contentLayoutRight, @NonNull CardView contentVideo,
      @NonNull FrescoImage fiCover, @NonNull FrescoImage fiImage, @NonNull ImageView ivPlayAudio,
      @NonNull ImageView ivPlaySign, @NonNull ImageView ivSendFailed,
      @NonNull ProgressBar pbSending, @NonNull FrescoImage sdvAvatar,
      @NonNull ViewStub stubLink, @NonNull TextView tvAudioDuration,
      @NonNull TextView tvContentText, @NonNull TextView tvDuration) {
    this.rootView = rootView;
    this.contentArea = contentArea;
    this.contentAudio = contentAudio;
    this.contentBubble = contentBubble;
    this.contentLayoutRight = contentLayoutRight;
    this.contentVideo = contentVideo;
    this.fiCover = fiCover;
    this.fiImage = fiImage;
    this.ivPlayAudio = ivPlayAudio;
    this.ivPlaySign = ivPlaySign;
    this.ivSendFailed = ivSendFailed;
    this.pbSending = pbSending;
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
  public static ContentRightMsgBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the caller places the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentRightMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent is needed whenever attachToParent is true, since addView is then called on
    // it.
    View root = inflater.inflate(R.layout.content_right_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentRightMsgBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.content_area;
      FrameLayout contentArea = rootView.findViewById(id);
      if (contentArea == null) {
        break missingId;
      }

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

      // The root is taken as this view instead of being found by id; a root that is not a
      // RelativeLayout fails the cast with ClassCastException.
      RelativeLayout contentLayoutRight = (RelativeLayout) rootView;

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

      id = R.id.iv_send_failed;
      ImageView ivSendFailed = rootView.findViewById(id);
      if (ivSendFailed == null) {
        break missingId;
      }

      id = R.id.pb_sending;
      ProgressBar pbSending = rootView.findViewById(id);
      if (pbSending == null) {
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

      return new ContentRightMsgBinding((RelativeLayout) rootView, contentArea, contentAudio,
          contentBubble, contentLayoutRight, contentVideo, fiCover, fiImage, ivPlayAudio, ivPlaySign,
          ivSendFailed, pbSending, sdvAvatar, stubLink, tvAudioDuration, tvContentText, tvDuration);
    }
    // Turns the failing id into its resource name so the exception says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
