/*
 * Gives typed access to the views of the activity_match_create_result layout, whose root is a
 * LinearLayout. Both inflate methods end in bind, and bind can also be called on a root that was
 * inflated elsewhere. bind looks up six child views by ID once. The object it builds keeps those
 * references in final fields and exposes the root through getRoot.
 */
package com.obdano.leaguefamily.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obdano.leaguefamily.R;

public final class ActivityMatchCreateResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout itemSharePyq;

  @NonNull
  public final LinearLayout itemShareQq;

  @NonNull
  public final LinearLayout itemShareWechat;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout panelPersonalShare;

  @NonNull
  public final TextView tvRightButton;

  private ActivityMatchCreateResultBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemSharePyq, @NonNull LinearLayout itemShareQq,
      @NonNull LinearLayout itemShareWechat, @NonNull ImageView ivBack,
      @NonNull LinearLayout panelPersonalShare, @NonNull TextView tvRightButton) {
    this.rootView = rootView;
    this.itemSharePyq = itemSharePyq;
    this.itemShareQq = itemShareQq;
    this.itemShareWechat = itemShareWechat;
    this.ivBack = ivBack;
    this.panelPersonalShare = panelPersonalShare;
    this.tvRightButton = tvRightButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMatchCreateResultBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes from the XML are not turned into layout
    // params, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMatchCreateResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but with false gives the root layout params from parent while
    // leaving it detached. addView then attaches it by hand, so bind always gets the layout's own
    // root rather than parent. Passing attachToParent true with a null parent fails in addView.
    View root = inflater.inflate(R.layout.activity_match_create_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMatchCreateResultBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // Any null lookup breaks out of this block with id still set to that view's ID. Because
    // lookups run in a fixed order, only the first missing view is named.
    missingId: {
      id = R.id.item_share_pyq;
      LinearLayout itemSharePyq = rootView.findViewById(id);
      if (itemSharePyq == null) {
        break missingId;
      }

      id = R.id.item_share_qq;
      LinearLayout itemShareQq = rootView.findViewById(id);
      if (itemShareQq == null) {
        break missingId;
      }

      id = R.id.item_share_wechat;
      LinearLayout itemShareWechat = rootView.findViewById(id);
      if (itemShareWechat == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.panel_personal_share;
      LinearLayout panelPersonalShare = rootView.findViewById(id);
      if (panelPersonalShare == null) {
        break missingId;
      }

      id = R.id.tv_right_button;
      TextView tvRightButton = rootView.findViewById(id);
      if (tvRightButton == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if rootView is not a LinearLayout, for example a
      // root inflated from another layout.
      return new ActivityMatchCreateResultBinding((LinearLayout) rootView, itemSharePyq, itemShareQq,
          itemShareWechat, ivBack, panelPersonalShare, tvRightButton);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
