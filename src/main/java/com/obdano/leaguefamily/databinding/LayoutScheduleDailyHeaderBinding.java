/*
 * Wraps a FrameLayout-rooted schedule header that holds one required calendar view. The inflate
 * methods pass the new view to bind. Bind builds the binding if cv_calendar is found, and
 * otherwise throws with that id's resource name.
 */
package com.obdano.leaguefamily.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obdano.leaguefamily.R;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

public final class LayoutScheduleDailyHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialCalendarView cvCalendar;

  private LayoutScheduleDailyHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialCalendarView cvCalendar) {
    this.rootView = rootView;
    this.cvCalendar = cvCalendar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutScheduleDailyHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutScheduleDailyHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so that bind gets the FrameLayout itself rather than the parent.
    // Attaching is done afterwards, and a null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.layout_schedule_daily_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutScheduleDailyHeaderBinding bind(@NonNull View rootView) {
    // id is assigned only on the failing path. This satisfies definite assignment because the
    // block exits either by return or by the break right after the assignment.
    int id;
    missingId: {
      MaterialCalendarView cvCalendar = rootView.findViewById(R.id.cv_calendar);
      if (cvCalendar == null) {
        id = R.id.cv_calendar;
        break missingId;
      }
      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new LayoutScheduleDailyHeaderBinding((FrameLayout) rootView, cvCalendar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
