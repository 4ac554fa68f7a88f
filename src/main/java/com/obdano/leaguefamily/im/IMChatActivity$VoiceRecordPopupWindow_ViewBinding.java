/*
 * Binds the voice-record popup's two views from its inflated layout and releases them again. The
 * constructor looks up each required view by id and assigns it to the popup's fields. unbind nulls
 * those fields and the stored target, so calling it a second time throws IllegalStateException.
 */
package com.obdano.leaguefamily.im;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdano.leaguefamily.R;

/** @noinspection all*/
public class IMChatActivity$VoiceRecordPopupWindow_ViewBinding implements Unbinder {
  private IMChatActivity.VoiceRecordPopupWindow target;

  public IMChatActivity$VoiceRecordPopupWindow_ViewBinding(IMChatActivity.VoiceRecordPopupWindow target,
      View source) {
    this.target = target;

    target.tvAttention = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'tvAttention'", TextView.class);
    target.ivVolume = Utils.findRequiredViewAsType(source, R.id.iv_volume, "field 'ivVolume'", ImageView.class);
  }

  @Override
  public void unbind() {
    IMChatActivity.VoiceRecordPopupWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAttention = null;
    target.ivVolume = null;
  }
}
