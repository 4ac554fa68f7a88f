/*
 * Gives typed access to seven views of the item_form_multi_image layout: a help ImageView, a
 * LinearLayout title panel, a RecyclerView, a spacer View and three TextViews. Every path to an
 * instance goes through bind. Both inflate overloads call it after inflating, and bind looks up
 * each id, aborting on the first one absent, before it constructs the object. The RecyclerView is
 * only located here; nothing in this class sets an adapter or layout manager on it.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.obdano.leaguefamily.R;

public final class ItemFormMultiImageBinding implements ViewBinding {
  /**
   * Kept private; getRoot returns it as a LinearLayout so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivHelp;

  @NonNull
  public final LinearLayout panelTitle;

  @NonNull
  public final RecyclerView rcvImages;

  @NonNull
  public final View sectionSpan;

  @NonNull
  public final TextView tvInfoName;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvRequired;

  private ItemFormMultiImageBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivHelp,
      @NonNull LinearLayout panelTitle, @NonNull RecyclerView rcvImages,
      @NonNull View sectionSpan, @NonNull TextView tvInfoName, @NonNull TextView tvRemark,
      @NonNull TextView tvRequired) {
    this.rootView = rootView;
    this.ivHelp = ivHelp;
    this.panelTitle = panelTitle;
    this.rcvImages = rcvImages;
    this.sectionSpan = sectionSpan;
    this.tvInfoName = tvInfoName;
    this.tvRemark = tvRemark;
    this.tvRequired = tvRequired;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFormMultiImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFormMultiImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, so parent only affects layout parameters. It is
    // added below only when asked, which means attachToParent true requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_form_multi_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFormMultiImageBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The order is iv_help, panel_title, rcv_images, section_span, tv_info_name, tv_remark,
    // tv_required. A layout that lacked rcv_images would break here with id = R.id.rcv_images
    // after two successful lookups.
    missingId: {
      id = R.id.iv_help;
      ImageView ivHelp = rootView.findViewById(id);
      if (ivHelp == null) {
        break missingId;
      }

      id = R.id.panel_title;
      // The generic findViewById result is cast to LinearLayout on assignment. A panel_title view
      // of another type throws ClassCastException rather than being reported as missing.
      LinearLayout panelTitle = rootView.findViewById(id);
      if (panelTitle == null) {
        break missingId;
      }

      id = R.id.rcv_images;
      RecyclerView rcvImages = rootView.findViewById(id);
      if (rcvImages == null) {
        break missingId;
      }

      id = R.id.section_span;
      View sectionSpan = rootView.findViewById(id);
      if (sectionSpan == null) {
        break missingId;
      }

      id = R.id.tv_info_name;
      TextView tvInfoName = rootView.findViewById(id);
      if (tvInfoName == null) {
        break missingId;
      }

      id = R.id.tv_remark;
      TextView tvRemark = rootView.findViewById(id);
      if (tvRemark == null) {
        break missingId;
      }

      id = R.id.tv_required;
      TextView tvRequired = rootView.findViewById(id);
      if (tvRequired == null) {
        break missingId;
      }

      return new ItemFormMultiImageBinding((LinearLayout) rootView, ivHelp, panelTitle, rcvImages,
          sectionSpan, tvInfoName, tvRemark, tvRequired);
    }
    // Only runs after a break. The message carries the full resource name, ending in id/rcv_images
    // for the example above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
