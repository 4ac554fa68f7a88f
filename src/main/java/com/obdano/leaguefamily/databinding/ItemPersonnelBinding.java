/*
 * Binds the item_personnel layout: a MaterialCardView containing a LinearLayout chip container, an
 * avatar, a level image, and text views for label, location, name and type. A binding is always
 * built through bind, either directly on an existing view or from one of the inflate overloads.
 * bind resolves all seven children in a fixed order, and the constructor just stores them. A
 * layout that lacks any of these ids cannot produce a binding, so code using the fields needs no
 * null checks.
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

import com.teltaria.framework.widgets.FrescoImage;
import com.google.android.material.card.MaterialCardView;
import com.obdano.leaguefamily.R;

public final class ItemPersonnelBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Typed as a LinearLayout because bind assigns the findViewById result to this type; a view of
   * another class under that id fails with ClassCastException there.
   */
  @NonNull
  public final LinearLayout chipGroup;

  @NonNull
  public final FrescoImage ivAvatar;

  @NonNull
  public final ImageView ivLevel;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvType;

  private ItemPersonnelBinding(@NonNull MaterialCardView rootView, @NonNull LinearLayout chipGroup,
      @NonNull FrescoImage ivAvatar, @NonNull ImageView ivLevel, @NonNull TextView tvLabel,
      @NonNull TextView tvLocation, @NonNull TextView tvName, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.chipGroup = chipGroup;
    this.ivAvatar = ivAvatar;
    this.ivLevel = ivLevel;
    this.tvLabel = tvLabel;
    this.tvLocation = tvLocation;
    this.tvName = tvName;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPersonnelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPersonnelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_personnel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPersonnelBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Lookups run from chip_group first to tv_type last, and only the first absent id is reported,
    // so fixing one missing view may expose another on the next run.
    missingId: {
      id = R.id.chip_group;
      LinearLayout chipGroup = rootView.findViewById(id);
      if (chipGroup == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      FrescoImage ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_level;
      ImageView ivLevel = rootView.findViewById(id);
      if (ivLevel == null) {
        break missingId;
      }

      id = R.id.tv_label;
      TextView tvLabel = rootView.findViewById(id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = rootView.findViewById(id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = rootView.findViewById(id);
      if (tvType == null) {
        break missingId;
      }

      return new ItemPersonnelBinding((MaterialCardView) rootView, chipGroup, ivAvatar, ivLevel,
          tvLabel, tvLocation, tvName, tvType);
    }
    // Reached only by a break, so id is always one of the seven ids above and getResourceName can
    // resolve it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
