/*
 * Binds the views of the activity_task_publish_result layout to typed fields. inflate builds that
 * layout and passes the root to bind. bind searches for five required children by ID and stores
 * them through the private constructor. A missing view makes bind throw, so a returned binding
 * always has every field set.
 */
package com.obdano.leaguefamily.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obdano.leaguefamily.R;

public final class ActivityTaskPublishResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The first three fields share the LinearLayout type, as does panelPersonalShare. A layout
   * declaring any of them as another widget type makes the cast in bind fail.
   */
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

  private ActivityTaskPublishResultBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemSharePyq, @NonNull LinearLayout itemShareQq,
      @NonNull LinearLayout itemShareWechat, @NonNull ImageView ivBack,
      @NonNull LinearLayout panelPersonalShare) {
    this.rootView = rootView;
    this.itemSharePyq = itemSharePyq;
    this.itemShareQq = itemShareQq;
    this.itemShareWechat = itemShareWechat;
    this.ivBack = ivBack;
    this.panelPersonalShare = panelPersonalShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaskPublishResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent, so no attaching happens.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskPublishResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach, and the addView below handles it. attachToParent true
    // with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_task_publish_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskPublishResultBinding bind(@NonNull View rootView) {
    // Set before every lookup so the failure path can report the ID that was missing.
    int id;
    // A null lookup breaks out immediately. Later IDs are never searched, so only the first absent
    // view is reported.
    missingId: {
      id = R.id.item_share_pyq;
      LinearLayout itemSharePyq = (LinearLayout) rootView.findViewById(id);
      if (itemSharePyq == null) {
        break missingId;
      }

      id = R.id.item_share_qq;
      LinearLayout itemShareQq = (LinearLayout) rootView.findViewById(id);
      if (itemShareQq == null) {
        break missingId;
      }

      id = R.id.item_share_wechat;
      LinearLayout itemShareWechat = (LinearLayout) rootView.findViewById(id);
      if (itemShareWechat == null) {
        break missingId;
      }

      // Uses the camel-case ID ivBack, the same ID the task publish binding looks up.
      id = R.id.ivBack;
      ImageView ivBack = (ImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.panel_personal_share;
      LinearLayout panelPersonalShare = (LinearLayout) rootView.findViewById(id);
      if (panelPersonalShare == null) {
        break missingId;
      }

      // Reached only when all five views exist. The root must be a LinearLayout for this cast.
      return new ActivityTaskPublishResultBinding((LinearLayout) rootView, itemSharePyq,
          itemShareQq, itemShareWechat, ivBack, panelPersonalShare);
    }
    // Reached only through a break. It converts the ID to its resource name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
