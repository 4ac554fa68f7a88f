/*
 * Binds a chat options dialog layout with a LinearLayout root to three text views: block, cancel
 * and follow switch. The inflate overloads load the layout and pass the root to bind. bind checks
 * the ids in that order and builds the binding only if all three resolve.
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

import com.obdano.leaguefamily.R;

public final class DialogImChatMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvImChatBlock;

  @NonNull
  public final TextView tvImChatCancelMore;

  @NonNull
  public final TextView tvSwitchFollow;

  private DialogImChatMoreBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvImChatBlock, @NonNull TextView tvImChatCancelMore,
      @NonNull TextView tvSwitchFollow) {
    this.rootView = rootView;
    this.tvImChatBlock = tvImChatBlock;
    this.tvImChatCancelMore = tvImChatCancelMore;
    this.tvSwitchFollow = tvSwitchFollow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogImChatMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogImChatMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The root is added below only when
    // attachToParent is true, and that step throws if parent is null.
    View root = inflater.inflate(R.layout.dialog_im_chat_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogImChatMoreBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.tv_im_chat_block;
      TextView tvImChatBlock = rootView.findViewById(id);
      if (tvImChatBlock == null) {
        break missingId;
      }

      id = R.id.tv_im_chat_cancel_more;
      TextView tvImChatCancelMore = rootView.findViewById(id);
      if (tvImChatCancelMore == null) {
        break missingId;
      }

      id = R.id.tv_switch_follow;
      TextView tvSwitchFollow = rootView.findViewById(id);
      if (tvSwitchFollow == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and throws a ClassCastException for any other root
      // type.
      return new DialogImChatMoreBinding((LinearLayout) rootView, tvImChatBlock,
          tvImChatCancelMore, tvSwitchFollow);
    }
    // Converts the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
