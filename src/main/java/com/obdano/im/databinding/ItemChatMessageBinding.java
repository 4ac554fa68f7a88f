/*
 * Binds the item_chat_message layout, a RelativeLayout root with two ViewStubs and two text views.
 * inflate builds the layout detached, attaches it only when asked, and passes the root to bind.
 * bind finds each view by id and throws a NullPointerException naming the first id it cannot find.
 */
package com.obdano.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obdano.im.R;

public final class ItemChatMessageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A stub, not the inflated view; it can be found only while it is still in the tree, so bind
   * must run before it is inflated.
   */
  @NonNull
  public final ViewStub stubLayoutLeft;

  /**
   * Same rule as the left stub: bind has to find it before it is inflated.
   */
  @NonNull
  public final ViewStub stubLayoutRight;

  @NonNull
  public final TextView tvLocalMessage;

  @NonNull
  public final TextView tvMsgTime;

  private ItemChatMessageBinding(@NonNull RelativeLayout rootView, @NonNull ViewStub stubLayoutLeft,
      @NonNull ViewStub stubLayoutRight, @NonNull TextView tvLocalMessage,
      @NonNull TextView tvMsgTime) {
    this.rootView = rootView;
    this.stubLayoutLeft = stubLayoutLeft;
    this.stubLayoutRight = stubLayoutRight;
    this.tvLocalMessage = tvLocalMessage;
    this.tvMsgTime = tvMsgTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached with the parent used only for layout parameters; attachToParent with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.item_chat_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatMessageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.stub_layout_left;
      ViewStub stubLayoutLeft = rootView.findViewById(id);
      if (stubLayoutLeft == null) {
        break missingId;
      }

      id = R.id.stub_layout_right;
      ViewStub stubLayoutRight = rootView.findViewById(id);
      if (stubLayoutRight == null) {
        break missingId;
      }

      id = R.id.tv_local_message;
      TextView tvLocalMessage = rootView.findViewById(id);
      if (tvLocalMessage == null) {
        break missingId;
      }

      id = R.id.tv_msg_time;
      TextView tvMsgTime = rootView.findViewById(id);
      if (tvMsgTime == null) {
        break missingId;
      }

      return new ItemChatMessageBinding((RelativeLayout) rootView, stubLayoutLeft, stubLayoutRight,
          tvLocalMessage, tvMsgTime);
    }
    // id holds the last id tried, which is the missing one, because a break leaves the block as
    // soon as a lookup returns null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
