/*
 * Binds the three views of the activity_area_select layout, a RecyclerView and two TextViews, to
 * final fields under a LinearLayout root. Either inflate overload inflates the layout and calls
 * bind. bind checks the ids in the order rcv_area_list, tv_area_selected, tv_auto_locate and
 * throws on the first one not found. A returned binding therefore holds all three views.
 */
package com.obdano.leaguefamily.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.obdano.leaguefamily.R;

public final class ActivityAreaSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rcvAreaList;

  @NonNull
  public final TextView tvAreaSelected;

  @NonNull
  public final TextView tvAutoLocate;

  private ActivityAreaSelectBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rcvAreaList, @NonNull TextView tvAreaSelected,
      @NonNull TextView tvAutoLocate) {
    this.rootView = rootView;
    this.rcvAreaList = rcvAreaList;
    this.tvAreaSelected = tvAreaSelected;
    this.tvAutoLocate = tvAutoLocate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAreaSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAreaSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root itself for bind to cast, while a
    // non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_area_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAreaSelectBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which goes into the error message.
    int id;
    // If tv_area_selected and tv_auto_locate were both missing, the break at tv_area_selected
    // comes first, so the exception names only that id.
    missingId: {
      id = R.id.rcv_area_list;
      RecyclerView rcvAreaList = rootView.findViewById(id);
      if (rcvAreaList == null) {
        break missingId;
      }

      id = R.id.tv_area_selected;
      TextView tvAreaSelected = rootView.findViewById(id);
      if (tvAreaSelected == null) {
        break missingId;
      }

      id = R.id.tv_auto_locate;
      TextView tvAutoLocate = rootView.findViewById(id);
      if (tvAutoLocate == null) {
        break missingId;
      }

      // The cast requires the passed view to be a LinearLayout, or it throws ClassCastException.
      return new ActivityAreaSelectBinding((LinearLayout) rootView, rcvAreaList, tvAreaSelected,
          tvAutoLocate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
