/*
 * Binds the activity_register_result layout. inflate builds the tree, bind finds the nine child
 * views by id, and the private constructor stores them with the root that getRoot returns. Fields
 * are final and set once, and bind throws rather than return a binding with any view missing.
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

/**
 * Holds the views of R.layout.activity_register_result: the share entries shown after a personal
 * registration, and the T code panel shown after a team registration.
 */
public final class ActivityRegisterResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout itemSharePyq;

  @NonNull
  public final LinearLayout itemShareQq;

  @NonNull
  public final LinearLayout itemShareWechat;

  @NonNull
  public final LinearLayout panelPersonalShare;

  /**
   * bind requires both this panel and panelPersonalShare to exist in every inflated tree. Nothing
   * here changes their visibility, so choosing which one shows is left to the caller.
   */
  @NonNull
  public final LinearLayout panelTCode;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvRegisterInfo;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvTCode;

  private ActivityRegisterResultBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemSharePyq, @NonNull LinearLayout itemShareQq,
      @NonNull LinearLayout itemShareWechat, @NonNull LinearLayout panelPersonalShare,
      @NonNull LinearLayout panelTCode, @NonNull TextView tvCopy, @NonNull TextView tvRegisterInfo,
      @NonNull TextView tvShare, @NonNull TextView tvTCode) {
    this.rootView = rootView;
    this.itemSharePyq = itemSharePyq;
    this.itemShareQq = itemShareQq;
    this.itemShareWechat = itemShareWechat;
    this.panelPersonalShare = panelPersonalShare;
    this.panelTCode = panelTCode;
    this.tvCopy = tvCopy;
    this.tvRegisterInfo = tvRegisterInfo;
    this.tvShare = tvShare;
    this.tvTCode = tvTCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root comes back detached, and layout_ attributes on the layout's
    // root element are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the layout root itself is returned and the parent only
    // supplies layout params. addView below does the attaching, so attachToParent true with a null
    // parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_register_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterResultBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which goes into the error message.
    int id;
    // id is set before each search, so on a break it still names the view that was absent.
    // Searches run in alphabetical order of id names, so if item_share_qq and tv_copy are both
    // missing, item_share_qq is reported. If every search succeeds, the block returns.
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

      id = R.id.panel_personal_share;
      LinearLayout panelPersonalShare = rootView.findViewById(id);
      if (panelPersonalShare == null) {
        break missingId;
      }

      id = R.id.panel_t_code;
      LinearLayout panelTCode = rootView.findViewById(id);
      if (panelTCode == null) {
        break missingId;
      }

      id = R.id.tv_copy;
      TextView tvCopy = rootView.findViewById(id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tv_register_info;
      TextView tvRegisterInfo = rootView.findViewById(id);
      if (tvRegisterInfo == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = rootView.findViewById(id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tv_t_code;
      TextView tvTCode = rootView.findViewById(id);
      if (tvTCode == null) {
        break missingId;
      }

      return new ActivityRegisterResultBinding((LinearLayout) rootView, itemSharePyq, itemShareQq,
          itemShareWechat, panelPersonalShare, panelTCode, tvCopy, tvRegisterInfo, tvShare,
          tvTCode);
    }
    // getResourceName returns package:id/entry, so a missing tv_t_code gives a message ending in
    // id/tv_t_code.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
