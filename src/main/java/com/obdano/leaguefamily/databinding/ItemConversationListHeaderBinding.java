/*
 * Wraps the item_conversation_list_header layout, a LinearLayout that holds two included
 * sub-layouts, so callers reach both through fields instead of repeated lookups. Both inflate
 * overloads end in bind. bind finds each included view by id, passes it to that sub-layout's own
 * bind, and only then builds the instance, so every field is set exactly once before the object is
 * returned.
 */
package com.obdano.leaguefamily.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obdano.leaguefamily.R;

public final class ItemConversationListHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ItemQiniangMsgBinding itemQiniangMsg;

  @NonNull
  public final ItemSystemMsgBinding itemSystemMsg;

  private ItemConversationListHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ItemQiniangMsgBinding itemQiniangMsg, @NonNull ItemSystemMsgBinding itemSystemMsg) {
    this.rootView = rootView;
    this.itemQiniangMsg = itemQiniangMsg;
    this.itemSystemMsg = itemSystemMsg;
  }

  /**
   * Returns the root narrowed to LinearLayout, which the ViewBinding contract allows because the
   * return type is covariant.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConversationListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemConversationListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, so parent only supplies layout parameters.
    // Attaching is done by hand just below, which means attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_conversation_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConversationListHeaderBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups run in field order and the first missing view breaks out of the block. For example,
    // if item_qiniang_msg is found but item_system_msg is not, id still holds R.id.item_system_msg
    // when the throw below runs.
    missingId: {
      id = R.id.item_qiniang_msg;
      View itemQiniangMsg = rootView.findViewById(id);
      if (itemQiniangMsg == null) {
        break missingId;
      }
      ItemQiniangMsgBinding binding_itemQiniangMsg = ItemQiniangMsgBinding.bind(itemQiniangMsg);

      id = R.id.item_system_msg;
      View itemSystemMsg = rootView.findViewById(id);
      if (itemSystemMsg == null) {
        break missingId;
      }
      ItemSystemMsgBinding binding_itemSystemMsg = ItemSystemMsgBinding.bind(itemSystemMsg);

      // The cast assumes the layout's root is a LinearLayout; any other root type fails here with
      // a ClassCastException.
      return new ItemConversationListHeaderBinding((LinearLayout) rootView, binding_itemQiniangMsg,
          binding_itemSystemMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
