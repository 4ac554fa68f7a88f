/*
 * Gives typed access to the main screen's fragment container and its home, mine and schedule
 * bottom buttons. bind resolves them in the order home, mine, schedule, container. It stops at the
 * first id that is absent and throws a NullPointerException with that id's resource name. The two
 * inflate overloads only inflate the layout and call bind, and each call builds a new holder.
 */
package com.obdano.leaguefamily.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obdano.leaguefamily.R;

/**
 * Holds the views of R.layout.activity_main: the fragment container and the three bottom tab
 * buttons, whose clicks reach MainActivity through android:onClick.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView mainBottomHomeBtn;

  @NonNull
  public final TextView mainBottomMineBtn;

  @NonNull
  public final TextView mainBottomScheduleBtn;

  @NonNull
  public final FrameLayout mainFragmentContainer;

  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull TextView mainBottomHomeBtn,
      @NonNull TextView mainBottomMineBtn, @NonNull TextView mainBottomScheduleBtn,
      @NonNull FrameLayout mainFragmentContainer) {
    this.rootView = rootView;
    this.mainBottomHomeBtn = mainBottomHomeBtn;
    this.mainBottomMineBtn = mainBottomMineBtn;
    this.mainBottomScheduleBtn = mainBottomScheduleBtn;
    this.mainFragmentContainer = mainFragmentContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and the caller places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching waits until after inflation, so the
    // result is the layout's own root.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // This needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which goes into the error message.
    int id;
    missingId: {
      id = R.id.main_bottom_home_btn;
      TextView mainBottomHomeBtn = rootView.findViewById(id);
      if (mainBottomHomeBtn == null) {
        // If the home button is missing, the later ids are never looked up, so only the first
        // absence is reported.
        break missingId;
      }

      id = R.id.main_bottom_mine_btn;
      TextView mainBottomMineBtn = rootView.findViewById(id);
      if (mainBottomMineBtn == null) {
        break missingId;
      }

      id = R.id.main_bottom_schedule_btn;
      TextView mainBottomScheduleBtn = rootView.findViewById(id);
      if (mainBottomScheduleBtn == null) {
        break missingId;
      }

      id = R.id.main_fragment_container;
      // findViewById casts to the declared type, so a view with this id that is not a FrameLayout
      // fails with a ClassCastException instead of reaching missingId.
      FrameLayout mainFragmentContainer = rootView.findViewById(id);
      if (mainFragmentContainer == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, which holds only if the layout's top element is one.
      return new ActivityMainBinding((LinearLayout) rootView, mainBottomHomeBtn, mainBottomMineBtn,
          mainBottomScheduleBtn, mainFragmentContainer);
    }
    // getResourceName gives the id in package:type/entry form, so the message shows the id's name
    // rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
