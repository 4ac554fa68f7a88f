/*
 * Binds the content_msg_link layout, a LinearLayout root holding a divider, an image, two text
 * views and a "view more" container. bind checks each id in turn and throws a NullPointerException
 * naming the first missing one. The root doubles as linkLayout.
 */
package com.obdano.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.teltaria.framework.widgets.FrescoImage;
import com.obdano.im.R;

public final class ContentMsgLinkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout linkLayout;

  @NonNull
  public final FrescoImage sdvImage;

  @NonNull
  public final TextView tvContentText;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LinearLayout viewMore;

  private ContentMsgLinkBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull LinearLayout linkLayout, @NonNull FrescoImage sdvImage,
      @NonNull TextView tvContentText, @NonNull TextView tvTitle, @NonNull LinearLayout viewMore) {
    this.rootView = rootView;
    this.divider = divider;
    this.linkLayout = linkLayout;
    this.sdvImage = sdvImage;
    this.tvContentText = tvContentText;
    this.tvTitle = tvTitle;
    this.viewMore = viewMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentMsgLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentMsgLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to shape layout parameters; the root is attached separately, and
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.content_msg_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentMsgLinkBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      // The root is reused rather than looked up; the cast fails if the layout's root is not a
      // LinearLayout.
      LinearLayout linkLayout = (LinearLayout) rootView;

      id = R.id.sdv_image;
      FrescoImage sdvImage = rootView.findViewById(id);
      if (sdvImage == null) {
        break missingId;
      }

      id = R.id.tv_content_text;
      TextView tvContentText = rootView.findViewById(id);
      if (tvContentText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_more;
      LinearLayout viewMore = rootView.findViewById(id);
      if (viewMore == null) {
        break missingId;
      }

      return new ContentMsgLinkBinding((LinearLayout) rootView, divider, linkLayout, sdvImage,
          tvContentText, tvTitle, viewMore);
    }
    // Reached only through a break, with id set to the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
