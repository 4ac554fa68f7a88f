/*
 * Binds the item_home_mission layout: inflate builds it and passes the root to bind, which finds
 * an icon image and three text views by ID and wraps them with the RelativeLayout root. Every
 * reference is checked before the private constructor runs, so the public fields of a returned
 * instance are never null.
 */
package com.obdano.leaguefamily.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.teltaria.framework.widgets.FrescoImage;
import com.obdano.leaguefamily.R;

public final class ItemHomeMissionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrescoImage fiIcon;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPrice;

  private ItemHomeMissionBinding(@NonNull RelativeLayout rootView, @NonNull FrescoImage fiIcon,
      @NonNull TextView tvLocation, @NonNull TextView tvName, @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.fiIcon = fiIcon;
    this.tvLocation = tvLocation;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeMissionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes produce no LayoutParams, so the container
    // that later adds the view has to supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeMissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_home_mission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeMissionBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // For example, a layout lacking tv_name passes the fi_icon and tv_location checks, breaks with
    // id equal to R.id.tv_name, and the exception names that entry.
    missingId: {
      id = R.id.fi_icon;
      FrescoImage fiIcon = rootView.findViewById(id);
      if (fiIcon == null) {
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

      id = R.id.tv_price;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      return new ItemHomeMissionBinding((RelativeLayout) rootView, fiIcon, tvLocation, tvName,
          tvPrice);
    }
    // Only reached through a break, so id always holds a resource ID that findViewById could not
    // resolve under rootView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
