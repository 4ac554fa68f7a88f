/*
 * Binds the item_mechanism layout, a ConstraintLayout holding an avatar image and two text fields.
 * Inflate builds the view and may attach it, then calls bind. Bind looks up the three children by
 * id in order and either returns a binding with all three or throws with the first missing child's
 * resource name.
 */
package com.obdano.leaguefamily.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.teltaria.framework.widgets.FrescoImage;
import com.obdano.leaguefamily.R;

public final class ItemMechanismBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrescoImage ivMechanismAvatar;

  @NonNull
  public final TextView tvMechanismLocation;

  @NonNull
  public final TextView tvMechanismName;

  /**
   * Private; bind is the only caller, and it calls only with all three children found, so none of
   * these fields is ever null.
   */
  private ItemMechanismBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrescoImage ivMechanismAvatar, @NonNull TextView tvMechanismLocation,
      @NonNull TextView tvMechanismName) {
    this.rootView = rootView;
    this.ivMechanismAvatar = ivMechanismAvatar;
    this.tvMechanismLocation = tvMechanismLocation;
    this.tvMechanismName = tvMechanismName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMechanismBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMechanismBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_mechanism, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMechanismBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The order of the three lookups decides which child is reported when several are missing:
    // avatar, then location, then name.
    missingId: {
      id = R.id.iv_mechanism_avatar;
      FrescoImage ivMechanismAvatar = rootView.findViewById(id);
      if (ivMechanismAvatar == null) {
        break missingId;
      }

      id = R.id.tv_mechanism_location;
      TextView tvMechanismLocation = rootView.findViewById(id);
      if (tvMechanismLocation == null) {
        break missingId;
      }

      id = R.id.tv_mechanism_name;
      TextView tvMechanismName = rootView.findViewById(id);
      if (tvMechanismName == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed; a layout with a different
      // root type throws ClassCastException here.
      return new ItemMechanismBinding((ConstraintLayout) rootView, ivMechanismAvatar,
          tvMechanismLocation, tvMechanismName);
    }
    // id is the last value written before the break, so a layout lacking tv_mechanism_name but
    // holding the other two reports tv_mechanism_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
