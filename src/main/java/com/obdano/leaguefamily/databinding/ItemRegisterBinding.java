/*
 * Collects the icon and the three text views of a registration row into final fields, checking
 * each one before the binding is built. Either inflate overload ends in bind, so a layout lacking
 * one of the four ids fails at inflation rather than later when a field is used. bind can also
 * wrap a row that was inflated elsewhere.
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

import com.teltaria.framework.widgets.FrescoImage;
import com.obdano.leaguefamily.R;

/**
 * Holds the views of R.layout.item_register: one registration with its match icon, name,
 * description and status.
 */
public final class ItemRegisterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as FrescoImage, so the view with this id in the layout has to be of that type for the
   * assignment in bind to hold.
   */
  @NonNull
  public final FrescoImage fiMatchIcon;

  @NonNull
  public final TextView tvMatchDesc;

  @NonNull
  public final TextView tvMatchName;

  @NonNull
  public final TextView tvMatchStatus;

  private ItemRegisterBinding(@NonNull LinearLayout rootView, @NonNull FrescoImage fiMatchIcon,
      @NonNull TextView tvMatchDesc, @NonNull TextView tvMatchName,
      @NonNull TextView tvMatchStatus) {
    this.rootView = rootView;
    this.fiMatchIcon = fiMatchIcon;
    this.tvMatchDesc = tvMatchDesc;
    this.tvMatchName = tvMatchName;
    this.tvMatchStatus = tvMatchStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; a true value adds the root to parent
    // afterwards, so parent must then not be null.
    View root = inflater.inflate(R.layout.item_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRegisterBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which goes into the error message.
    int id;
    missingId: {
      // Lookups run icon, description, name, status; if several ids are absent, the earliest in
      // this order is the one reported.
      id = R.id.fi_match_icon;
      FrescoImage fiMatchIcon = rootView.findViewById(id);
      if (fiMatchIcon == null) {
        break missingId;
      }

      id = R.id.tv_match_desc;
      TextView tvMatchDesc = rootView.findViewById(id);
      if (tvMatchDesc == null) {
        break missingId;
      }

      id = R.id.tv_match_name;
      TextView tvMatchName = rootView.findViewById(id);
      if (tvMatchName == null) {
        break missingId;
      }

      id = R.id.tv_match_status;
      TextView tvMatchStatus = rootView.findViewById(id);
      if (tvMatchStatus == null) {
        break missingId;
      }

      // A root that is not a LinearLayout ends here with a ClassCastException.
      return new ItemRegisterBinding((LinearLayout) rootView, fiMatchIcon, tvMatchDesc, tvMatchName,
          tvMatchStatus);
    }
    // The full resource name makes the message point at the exact id in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
