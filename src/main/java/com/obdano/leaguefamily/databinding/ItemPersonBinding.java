/*
 * Holds typed references to the card views of the item_person layout: three buttons, an avatar
 * image, and text views for name and phone. inflate creates the layout and delegates to bind. bind
 * finds all six children under the MaterialCardView root by id and only then calls the private
 * constructor, so every field of a returned instance is non-null.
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

public final class ItemPersonBinding implements ViewBinding {
  /**
   * The card at the top of the layout; bind casts the given view to MaterialCardView, so any other
   * root type throws ClassCastException.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnChat;

  @NonNull
  public final MaterialButton btnChoice;

  @NonNull
  public final MaterialButton btnMiddle;

  @NonNull
  public final FrescoImage ivAvatar;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPhone;

  private ItemPersonBinding(@NonNull MaterialCardView rootView, @NonNull MaterialButton btnChat,
      @NonNull MaterialButton btnChoice, @NonNull MaterialButton btnMiddle,
      @NonNull FrescoImage ivAvatar, @NonNull TextView tvName, @NonNull TextView tvPhone) {
    this.rootView = rootView;
    this.btnChat = btnChat;
    this.btnChoice = btnChoice;
    this.btnMiddle = btnMiddle;
    this.ivAvatar = ivAvatar;
    this.tvName = tvName;
    this.tvPhone = tvPhone;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPersonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches. Attachment, when requested, is a separate addView on parent, and
   * in both cases the binding is built from the inflated root.
   */
  @NonNull
  public static ItemPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_person, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPersonBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // On the first missing view, the break skips the constructor call and id holds that view's id,
    // for example R.id.btn_middle if both buttons before it exist but it does not.
    missingId: {
      id = R.id.btn_chat;
      MaterialButton btnChat = rootView.findViewById(id);
      if (btnChat == null) {
        break missingId;
      }

      id = R.id.btn_choice;
      MaterialButton btnChoice = rootView.findViewById(id);
      if (btnChoice == null) {
        break missingId;
      }

      id = R.id.btn_middle;
      MaterialButton btnMiddle = rootView.findViewById(id);
      if (btnMiddle == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      FrescoImage ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = rootView.findViewById(id);
      if (tvPhone == null) {
        break missingId;
      }

      return new ItemPersonBinding((MaterialCardView) rootView, btnChat, btnChoice, btnMiddle,
          ivAvatar, tvName, tvPhone);
    }
    // Resolves the numeric id to its resource name for the message; callers see a
    // NullPointerException rather than a state error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
