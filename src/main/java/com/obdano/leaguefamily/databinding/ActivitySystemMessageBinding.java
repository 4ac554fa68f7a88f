/*
 * Binds the views of the activity_system_message layout to typed fields. inflate builds the tree
 * and hands its root to bind. bind finds five required children by ID and passes them to the
 * private constructor. A missing ID stops the lookups and throws, naming that ID.
 */
package com.obdano.leaguefamily.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.teltaria.framework.widgets.pullrefresh.PullRefreshLayout;
import com.obdano.leaguefamily.R;

public final class ActivitySystemMessageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout imChatTop;

  @NonNull
  public final ImageView ivBack;

  /**
   * PullRefreshLayout from the framework widgets package. bind casts to it, so the layout must
   * declare that type at plr_view.
   */
  @NonNull
  public final PullRefreshLayout plrView;

  @NonNull
  public final RecyclerView rcvSysMessage;

  @NonNull
  public final TextView tvTitle;

  private ActivitySystemMessageBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout imChatTop, @NonNull ImageView ivBack,
      @NonNull PullRefreshLayout plrView, @NonNull RecyclerView rcvSysMessage,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imChatTop = imChatTop;
    this.ivBack = ivBack;
    this.plrView = plrView;
    this.rcvSysMessage = rcvSysMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySystemMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySystemMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation. The optional addView does the attaching, and it throws
    // NullPointerException if attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.activity_system_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySystemMessageBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the error after the block names the view that was absent.
    int id;
    // The first null result breaks out of this block, and the remaining IDs go unchecked.
    missingId: {
      id = R.id.im_chat_top;
      RelativeLayout imChatTop = (RelativeLayout) rootView.findViewById(id);
      if (imChatTop == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = (ImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.plr_view;
      PullRefreshLayout plrView = (PullRefreshLayout) rootView.findViewById(id);
      if (plrView == null) {
        break missingId;
      }

      id = R.id.rcv_sys_message;
      RecyclerView rcvSysMessage = (RecyclerView) rootView.findViewById(id);
      if (rcvSysMessage == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. The root must be a RelativeLayout or the cast
      // throws.
      return new ActivitySystemMessageBinding((RelativeLayout) rootView, imChatTop, ivBack, plrView,
          rcvSysMessage, tvTitle);
    }
    // Resolves the failing ID to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
