/*
 * Binds the permission-settings screen's layout, R.layout.activity_permission, to typed views: six
 * ItemView rows and the navigation bar. The inflate overloads create the tree and hand the root to
 * bind. bind resolves each id in turn and stores the results with the LinearLayout root. If any
 * view is missing, it throws instead of returning.
 */
package com.obdano.leaguefamily.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obdano.leaguefamily.R;
import com.obdano.leaguefamily.setting.widget.ItemView;

public final class ActivityPermissionBinding implements ViewBinding {
  /**
   * LinearLayout because bind casts the supplied root to that type; exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ItemView itemAudio;

  @NonNull
  public final ItemView itemCalendar;

  @NonNull
  public final ItemView itemCamera;

  @NonNull
  public final ItemView itemLocation;

  @NonNull
  public final ItemView itemNotification;

  @NonNull
  public final ItemView itemSdcard;

  @NonNull
  public final RelativeLayout navigationBar;

  /**
   * Reachable only from bind, which has already confirmed all seven views are present.
   */
  private ActivityPermissionBinding(@NonNull LinearLayout rootView, @NonNull ItemView itemAudio,
      @NonNull ItemView itemCalendar, @NonNull ItemView itemCamera, @NonNull ItemView itemLocation,
      @NonNull ItemView itemNotification, @NonNull ItemView itemSdcard,
      @NonNull RelativeLayout navigationBar) {
    this.rootView = rootView;
    this.itemAudio = itemAudio;
    this.itemCalendar = itemCalendar;
    this.itemCamera = itemCamera;
    this.itemLocation = itemLocation;
    this.itemNotification = itemNotification;
    this.itemSdcard = itemSdcard;
    this.navigationBar = navigationBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the returned root sits in no container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the layout root itself; the parent,
    // when given, only shapes layout parameters, and attachToParent adds the root by hand.
    View root = inflater.inflate(R.layout.activity_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPermissionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out with id still naming that view, so only a complete set of
    // seven reaches the return inside the block.
    missingId: {
      id = R.id.item_audio;
      ItemView itemAudio = rootView.findViewById(id);
      if (itemAudio == null) {
        break missingId;
      }

      id = R.id.item_calendar;
      ItemView itemCalendar = rootView.findViewById(id);
      if (itemCalendar == null) {
        break missingId;
      }

      id = R.id.item_camera;
      ItemView itemCamera = rootView.findViewById(id);
      if (itemCamera == null) {
        break missingId;
      }

      id = R.id.item_location;
      ItemView itemLocation = rootView.findViewById(id);
      if (itemLocation == null) {
        break missingId;
      }

      id = R.id.item_notification;
      ItemView itemNotification = rootView.findViewById(id);
      if (itemNotification == null) {
        break missingId;
      }

      id = R.id.item_sdcard;
      ItemView itemSdcard = rootView.findViewById(id);
      if (itemSdcard == null) {
        break missingId;
      }

      // Looked up last, so a layout missing both this and an item row reports the item row.
      id = R.id.navigation_bar;
      RelativeLayout navigationBar = rootView.findViewById(id);
      if (navigationBar == null) {
        break missingId;
      }

      // If bind receives a root that is not a LinearLayout, this cast fails with
      // ClassCastException after every lookup has passed.
      return new ActivityPermissionBinding((LinearLayout) rootView, itemAudio, itemCalendar,
          itemCamera, itemLocation, itemNotification, itemSdcard, navigationBar);
    }
    // Example: if item_camera is absent, id holds R.id.item_camera at the break, and the message
    // gives its package:id/item_camera name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
