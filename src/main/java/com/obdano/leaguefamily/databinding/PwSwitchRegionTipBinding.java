/*
 * Holds the tip text and the switch action of the region prompt, checking that both exist before
 * the binding is made; both inflate overloads go through bind.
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
 * Holds the views of R.layout.pw_switch_region_tip, the prompt offering to switch to the located
 * region.
 */
public final class PwSwitchRegionTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSwitchRegion;

  @NonNull
  public final TextView tvTip;

  /**
   * Called only from bind, once both text views were found.
   */
  private PwSwitchRegionTipBinding(@NonNull LinearLayout rootView, @NonNull TextView tvSwitchRegion,
      @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.tvSwitchRegion = tvSwitchRegion;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PwSwitchRegionTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PwSwitchRegionTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent adds the root afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.pw_switch_region_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PwSwitchRegionTipBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which goes into the error message.
    int id;
    missingId: {
      // The switch action is looked up before the tip, so if both are absent, tv_switch_region is
      // the id named.
      id = R.id.tv_switch_region;
      TextView tvSwitchRegion = rootView.findViewById(id);
      if (tvSwitchRegion == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and otherwise throws ClassCastException.
      return new PwSwitchRegionTipBinding((LinearLayout) rootView, tvSwitchRegion, tvTip);
    }
    // The full resource name of the missing id goes into the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
