/*
 * Binds a long-press dialog layout with a LinearLayout root to a split view and two text views,
 * block and delete conversation. The inflate overloads load the layout and delegate to bind. bind
 * resolves the three ids in order and creates the binding only when none is missing.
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

public final class DialogImLongClickBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View splitView;

  @NonNull
  public final TextView tvBlockSb;

  @NonNull
  public final TextView tvDeleteConversation;

  private DialogImLongClickBinding(@NonNull LinearLayout rootView, @NonNull View splitView,
      @NonNull TextView tvBlockSb, @NonNull TextView tvDeleteConversation) {
    this.rootView = rootView;
    this.splitView = splitView;
    this.tvBlockSb = tvBlockSb;
    this.tvDeleteConversation = tvDeleteConversation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogImLongClickBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogImLongClickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The root is added below only when
    // attachToParent is true, and a null parent then throws at addView.
    View root = inflater.inflate(R.layout.dialog_im_long_click, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogImLongClickBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.split_view;
      View splitView = rootView.findViewById(id);
      if (splitView == null) {
        break missingId;
      }

      id = R.id.tv_block_sb;
      TextView tvBlockSb = rootView.findViewById(id);
      if (tvBlockSb == null) {
        break missingId;
      }

      id = R.id.tv_delete_conversation;
      TextView tvDeleteConversation = rootView.findViewById(id);
      if (tvDeleteConversation == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and throws a ClassCastException for any other root
      // type.
      return new DialogImLongClickBinding((LinearLayout) rootView, splitView, tvBlockSb,
          tvDeleteConversation);
    }
    // Converts the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
