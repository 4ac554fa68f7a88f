/*
 * Wraps a LinearLayout-rooted layout with a settle button, a loading image and a loading text. The
 * inflate methods pass the new view to bind, which requires all three children and throws on the
 * first one missing. The root is exposed twice: privately through getRoot and publicly as the
 * rootView field.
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

import com.google.android.material.button.MaterialButton;
import com.obdano.leaguefamily.R;

public final class LayoutNotSettledBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final MaterialButton btnSettle;

  @NonNull
  public final ImageView loadingImg;

  @NonNull
  public final TextView loadingText;

  /**
   * Refers to the same LinearLayout object that getRoot returns. Bind passes the one root view for
   * both fields.
   */
  @NonNull
  public final LinearLayout rootView;

  private LayoutNotSettledBinding(@NonNull LinearLayout root, @NonNull MaterialButton btnSettle,
      @NonNull ImageView loadingImg, @NonNull TextView loadingText,
      @NonNull LinearLayout rootView) {
    this.root = root;
    this.btnSettle = btnSettle;
    this.loadingImg = loadingImg;
    this.loadingText = loadingText;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutNotSettledBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNotSettledBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so that inflate returns this layout's root for bind, not the
    // parent. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.layout_not_settled, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNotSettledBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The button is checked first, then the image, then the text. For example, a layout missing
      // both loading_img and loading_text reports only loading_img.
      id = R.id.btn_settle;
      MaterialButton btnSettle = rootView.findViewById(id);
      if (btnSettle == null) {
        break missingId;
      }

      id = R.id.loading_img;
      ImageView loadingImg = rootView.findViewById(id);
      if (loadingImg == null) {
        break missingId;
      }

      id = R.id.loading_text;
      TextView loadingText = rootView.findViewById(id);
      if (loadingText == null) {
        break missingId;
      }

      // The root itself is never looked up by id, so it needs no missing-id check. Its only
      // requirement is to be a LinearLayout, or this cast throws ClassCastException.
      LinearLayout rootLayout = (LinearLayout) rootView;

      return new LayoutNotSettledBinding((LinearLayout) rootView, btnSettle, loadingImg, loadingText,
          rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
