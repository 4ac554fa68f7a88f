/*
 * Binds the activity_im_conversation layout: a LinearLayout root holding a navigation bar, a
 * contact ID field, a start button and a panel. bind looks up the five child IDs in order and
 * throws a NullPointerException naming the first absent one. inflate builds the tree and delegates
 * to bind, and the resulting fields never change.
 */
package com.obdano.leaguefamily.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obdano.leaguefamily.R;

public final class ActivityImConversationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnStartChat;

  @NonNull
  public final EditText etContactId;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout navigationBar;

  @NonNull
  public final LinearLayout panelTest;

  /**
   * The constructor is private, so every instance comes from bind with all five views present.
   */
  private ActivityImConversationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnStartChat, @NonNull EditText etContactId, @NonNull ImageView ivBack,
      @NonNull RelativeLayout navigationBar, @NonNull LinearLayout panelTest) {
    this.rootView = rootView;
    this.btnStartChat = btnStartChat;
    this.etContactId = etContactId;
    this.ivBack = ivBack;
    this.navigationBar = navigationBar;
    this.panelTest = panelTest;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImConversationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams here. With attachToRoot false, inflate returns the
    // LinearLayout root that bind requires.
    View root = inflater.inflate(R.layout.activity_im_conversation, parent, false);
    // A non-null parent is needed when attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImConversationBinding bind(@NonNull View rootView) {
    // id holds the ID being looked up, so the failure branch can name it.
    int id;
    missingId: {
      id = R.id.btn_start_chat;
      TextView btnStartChat = rootView.findViewById(id);
      if (btnStartChat == null) {
        break missingId;
      }

      id = R.id.et_contact_id;
      EditText etContactId = rootView.findViewById(id);
      if (etContactId == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      RelativeLayout navigationBar = rootView.findViewById(id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.panel_test;
      LinearLayout panelTest = rootView.findViewById(id);
      if (panelTest == null) {
        break missingId;
      }

      // The cast is unchecked; a root that is not a LinearLayout throws ClassCastException.
      return new ActivityImConversationBinding((LinearLayout) rootView, btnStartChat, etContactId,
          ivBack, navigationBar, panelTest);
    }
    // This is reached only by a break; the resource name of the failing ID goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
