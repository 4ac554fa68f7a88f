/*
 * Binds the views of the activity_share_app layout to typed fields. The inflate overloads inflate
 * that layout and pass the root to bind. bind resolves eleven child IDs in sequence and constructs
 * the binding only if every one is present. The layout root and a child with the ID root_view are
 * both kept, under the names root and rootView.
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
import androidx.viewbinding.ViewBinding;

import com.teltaria.framework.widgets.FrescoImage;
import com.obdano.leaguefamily.R;

public final class ActivityShareAppBinding implements ViewBinding {
  /**
   * The layout root returned by getRoot. It is named root because rootView is taken by a child
   * view.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageView btnSharePoster;

  /**
   * One of two FrescoImage fields, the other being shareBg. bind casts both to that framework
   * type.
   */
  @NonNull
  public final FrescoImage fiAvatar;

  @NonNull
  public final ImageView ivQrcode;

  @NonNull
  public final TextView joinTime;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final RelativeLayout navigationBar;

  /**
   * Child view found by the ID root_view. It is not the object returned by getRoot.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView shareAppName;

  @NonNull
  public final TextView shareAppSlogn;

  @NonNull
  public final FrescoImage shareBg;

  @NonNull
  public final TextView shareNickname;

  private ActivityShareAppBinding(@NonNull RelativeLayout root, @NonNull ImageView btnSharePoster,
      @NonNull FrescoImage fiAvatar, @NonNull ImageView ivQrcode, @NonNull TextView joinTime,
      @NonNull ImageView logo, @NonNull RelativeLayout navigationBar,
      @NonNull RelativeLayout rootView, @NonNull TextView shareAppName,
      @NonNull TextView shareAppSlogn, @NonNull FrescoImage shareBg,
      @NonNull TextView shareNickname) {
    this.root = root;
    this.btnSharePoster = btnSharePoster;
    this.fiAvatar = fiAvatar;
    this.ivQrcode = ivQrcode;
    this.joinTime = joinTime;
    this.logo = logo;
    this.navigationBar = navigationBar;
    this.rootView = rootView;
    this.shareAppName = shareAppName;
    this.shareAppSlogn = shareAppSlogn;
    this.shareBg = shareBg;
    this.shareNickname = shareNickname;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityShareAppBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself. The parent only supplies layout parameters, and the
    // addView below attaches when asked. A null parent with attachToParent true throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_share_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareAppBinding bind(@NonNull View rootView) {
    // Holds the ID of the latest lookup so the failure path reports the one that was not found.
    int id;
    // Any null lookup breaks out of this labelled block. Later IDs are then not checked, so only
    // the first missing view appears in the error.
    missingId: {
      id = R.id.btn_share_poster;
      ImageView btnSharePoster = (ImageView) rootView.findViewById(id);
      if (btnSharePoster == null) {
        break missingId;
      }

      id = R.id.fi_avatar;
      FrescoImage fiAvatar = (FrescoImage) rootView.findViewById(id);
      if (fiAvatar == null) {
        break missingId;
      }

      id = R.id.iv_qrcode;
      ImageView ivQrcode = (ImageView) rootView.findViewById(id);
      if (ivQrcode == null) {
        break missingId;
      }

      id = R.id.join_time;
      TextView joinTime = (TextView) rootView.findViewById(id);
      if (joinTime == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = (ImageView) rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      RelativeLayout navigationBar = (RelativeLayout) rootView.findViewById(id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.root_view;
      // The trailing underscore keeps this local from clashing with the parameter rootView, which
      // is the layout root rather than the root_view child.
      RelativeLayout rootView_ = (RelativeLayout) rootView.findViewById(id);
      if (rootView_ == null) {
        break missingId;
      }

      id = R.id.share_app_name;
      TextView shareAppName = (TextView) rootView.findViewById(id);
      if (shareAppName == null) {
        break missingId;
      }

      id = R.id.share_app_slogn;
      TextView shareAppSlogn = (TextView) rootView.findViewById(id);
      if (shareAppSlogn == null) {
        break missingId;
      }

      id = R.id.share_bg;
      FrescoImage shareBg = (FrescoImage) rootView.findViewById(id);
      if (shareBg == null) {
        break missingId;
      }

      id = R.id.share_nickname;
      TextView shareNickname = (TextView) rootView.findViewById(id);
      if (shareNickname == null) {
        break missingId;
      }

      // The parameter, cast to RelativeLayout, becomes the private root, and the looked-up
      // rootView_ becomes the public rootView field.
      return new ActivityShareAppBinding((RelativeLayout) rootView, btnSharePoster, fiAvatar,
          ivQrcode, joinTime, logo, navigationBar, rootView_, shareAppName, shareAppSlogn, shareBg,
          shareNickname);
    }
    // Runs only after a break. The numeric ID is turned into its resource name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
