/*
 * Wraps a form section, its title panel, the list of its rows and the section name, in final
 * fields after confirming each view exists. Inflating goes through bind, so a layout change that
 * drops one of these ids makes creation throw instead of leaving a field null.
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

/**
 * Holds the views of R.layout.item_register_form: one form section with its title and its rows.
 */
public final class ItemRegisterFormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A LinearLayout nested inside the LinearLayout root, held separately from the title text view.
   */
  @NonNull
  public final LinearLayout panelTitle;

  @NonNull
  public final RecyclerView rcvTeamForm;

  @NonNull
  public final TextView tvFormName;

  private ItemRegisterFormBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout panelTitle,
      @NonNull RecyclerView rcvTeamForm, @NonNull TextView tvFormName) {
    this.rootView = rootView;
    this.panelTitle = panelTitle;
    this.rcvTeamForm = rcvTeamForm;
    this.tvFormName = tvFormName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRegisterFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRegisterFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the root is added after inflation, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_register_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRegisterFormBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which goes into the error message.
    int id;
    missingId: {
      // Checked in the order panel, list, name; a missing panel is reported even if the others are
      // absent too.
      id = R.id.panel_title;
      LinearLayout panelTitle = rootView.findViewById(id);
      if (panelTitle == null) {
        break missingId;
      }

      id = R.id.rcv_team_form;
      RecyclerView rcvTeamForm = rootView.findViewById(id);
      if (rcvTeamForm == null) {
        break missingId;
      }

      id = R.id.tv_form_name;
      TextView tvFormName = rootView.findViewById(id);
      if (tvFormName == null) {
        break missingId;
      }

      // The root has to be a LinearLayout for this cast to succeed.
      return new ItemRegisterFormBinding((LinearLayout) rootView, panelTitle, rcvTeamForm,
          tvFormName);
    }
    // The resource name of the first missing id goes into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
