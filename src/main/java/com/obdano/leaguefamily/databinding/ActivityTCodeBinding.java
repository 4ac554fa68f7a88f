/*
 * Binds the three required child views of the activity_t_code layout, under a LinearLayout root,
 * to typed fields. inflate builds the tree and calls bind. bind looks up each ID and throws on the
 * first one it cannot find.
 */
package com.obdano.leaguefamily.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obdano.leaguefamily.R;

public final class ActivityTCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final EditText etTCode;

  @NonNull
  public final RelativeLayout navigationBar;

  private ActivityTCodeBinding(@NonNull LinearLayout rootView, @NonNull TextView btnSubmit,
      @NonNull EditText etTCode, @NonNull RelativeLayout navigationBar) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.etTCode = etTCode;
    this.navigationBar = navigationBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. addView below does it, and throws
    // NullPointerException if asked to attach to a null parent.
    View root = inflater.inflate(R.layout.activity_t_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTCodeBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a failure can be reported by name.
    int id;
    // A null lookup breaks out here. The lookups after it are skipped, and the error names only
    // that first missing ID.
    missingId: {
      id = R.id.btn_submit;
      TextView btnSubmit = (TextView) rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.et_t_code;
      EditText etTCode = (EditText) rootView.findViewById(id);
      if (etTCode == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      RelativeLayout navigationBar = (RelativeLayout) rootView.findViewById(id);
      if (navigationBar == null) {
        break missingId;
      }

      // Succeeds only if all three views exist and the root element is a LinearLayout.
      return new ActivityTCodeBinding((LinearLayout) rootView, btnSubmit, etTCode, navigationBar);
    }
    // Converts the recorded ID into a resource name for the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
