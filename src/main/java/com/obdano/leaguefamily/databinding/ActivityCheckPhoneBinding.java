/*
 * Binds seven views of the activity_check_phone layout to final fields under a RelativeLayout
 * root: an ImageView, a Button, a CodeEditLayout, three TextViews and a RelativeLayout. The
 * inflate overloads create the tree and give its root to bind. bind resolves the ids in
 * declaration order and builds the binding only when every one is found, so a returned binding
 * never holds null. Each field is assigned once in the private constructor and keeps pointing at
 * the same view for the binding's life. The first view not found makes bind throw with that view's
 * resource name.
 */
package com.obdano.leaguefamily.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obdano.leaguefamily.R;
import com.obdano.leaguefamily.login.widget.CodeEditLayout;

public final class ActivityCheckPhoneBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView checkPhoneBack;

  @NonNull
  public final Button checkPhoneBtn;

  @NonNull
  public final CodeEditLayout checkPhoneCodeEditLayout;

  @NonNull
  public final TextView checkPhonePhonenum;

  @NonNull
  public final TextView checkPhonePhonenumLabel;

  @NonNull
  public final TextView checkPhoneTitle;

  @NonNull
  public final RelativeLayout navigationBar;

  private ActivityCheckPhoneBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView checkPhoneBack, @NonNull Button checkPhoneBtn,
      @NonNull CodeEditLayout checkPhoneCodeEditLayout, @NonNull TextView checkPhonePhonenum,
      @NonNull TextView checkPhonePhonenumLabel, @NonNull TextView checkPhoneTitle,
      @NonNull RelativeLayout navigationBar) {
    this.rootView = rootView;
    this.checkPhoneBack = checkPhoneBack;
    this.checkPhoneBtn = checkPhoneBtn;
    this.checkPhoneCodeEditLayout = checkPhoneCodeEditLayout;
    this.checkPhonePhonenum = checkPhonePhonenum;
    this.checkPhonePhonenumLabel = checkPhonePhonenumLabel;
    this.checkPhoneTitle = checkPhoneTitle;
    this.navigationBar = navigationBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCheckPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no container layout params and is left detached for the
    // caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's root rather than the parent, which
    // bind must receive for its cast.
    View root = inflater.inflate(R.layout.activity_check_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCheckPhoneBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which goes into the error message.
    int id;
    // The first failed lookup ends the search. For example, with check_phone_phonenum and
    // check_phone_title both absent, the fourth check breaks out, so only check_phone_phonenum is
    // named.
    missingId: {
      id = R.id.check_phone_back;
      ImageView checkPhoneBack = rootView.findViewById(id);
      if (checkPhoneBack == null) {
        break missingId;
      }

      id = R.id.check_phone_btn;
      Button checkPhoneBtn = rootView.findViewById(id);
      if (checkPhoneBtn == null) {
        break missingId;
      }

      id = R.id.check_phone_code_edit_layout;
      CodeEditLayout checkPhoneCodeEditLayout = rootView.findViewById(id);
      if (checkPhoneCodeEditLayout == null) {
        break missingId;
      }

      id = R.id.check_phone_phonenum;
      TextView checkPhonePhonenum = rootView.findViewById(id);
      if (checkPhonePhonenum == null) {
        break missingId;
      }

      id = R.id.check_phone_phonenum_label;
      TextView checkPhonePhonenumLabel = rootView.findViewById(id);
      if (checkPhonePhonenumLabel == null) {
        break missingId;
      }

      id = R.id.check_phone_title;
      TextView checkPhoneTitle = rootView.findViewById(id);
      if (checkPhoneTitle == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      RelativeLayout navigationBar = rootView.findViewById(id);
      if (navigationBar == null) {
        break missingId;
      }

      // The view passed in must be a RelativeLayout, or the cast throws ClassCastException.
      return new ActivityCheckPhoneBinding((RelativeLayout) rootView, checkPhoneBack, checkPhoneBtn,
          checkPhoneCodeEditLayout, checkPhonePhonenum, checkPhonePhonenumLabel, checkPhoneTitle,
          navigationBar);
    }
    // id holds the id whose lookup returned null. getResourceName renders it as package:type/name
    // so the message shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
