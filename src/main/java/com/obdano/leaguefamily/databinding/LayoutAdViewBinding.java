/*
 * Holds typed references to the ad layout, whose root is a CardView. The inflate methods load the
 * layout resource and pass the new view to bind. Bind finds the indicator row and the looping
 * pager by id and throws if either is absent. Callers then use the public fields and getRoot
 * instead of calling findViewById again.
 */
package com.obdano.leaguefamily.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.teltaria.framework.widgets.LoopViewPager.LoopViewPager;
import com.obdano.leaguefamily.R;

public final class LayoutAdViewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout adIndicator;

  @NonNull
  public final LoopViewPager adViewpager;

  private LayoutAdViewBinding(@NonNull CardView rootView, @NonNull LinearLayout adIndicator,
      @NonNull LoopViewPager adViewpager) {
    this.rootView = rootView;
    this.adIndicator = adIndicator;
    this.adViewpager = adViewpager;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAdViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAdViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attach set to false and added afterwards. This lets the parent
    // supply layout params while bind still receives the inflated root. With attach set to true,
    // inflate would return the parent, so bind would search and cast the wrong view. A null parent
    // combined with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.layout_ad_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAdViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The indicator is looked up before the pager, so if both are absent the exception names
    // ad_indicator.
    missingId: {
      id = R.id.ad_indicator;
      LinearLayout adIndicator = rootView.findViewById(id);
      if (adIndicator == null) {
        break missingId;
      }

      id = R.id.ad_viewpager;
      LoopViewPager adViewpager = rootView.findViewById(id);
      if (adViewpager == null) {
        break missingId;
      }

      return new LayoutAdViewBinding((CardView) rootView, adIndicator, adViewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
