/*
 * Gives typed access to the activity_mine_matchinfo layout. Its RelativeLayout root holds a back
 * ImageView, three TextView and EditText pairs, a navigation bar and a Button. Both inflate
 * methods hand the inflated root to bind, which finds each of the nine children once and fails
 * fast if any is absent. Afterwards, the built object only returns the stored references.
 */
package com.obdano.leaguefamily.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obdano.leaguefamily.R;

public final class ActivityMineMatchinfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  /**
   * Each of these TextView fields sits beside an EditText field whose ID has the _edit suffix.
   * bind looks the two up separately, so either one missing fails the bind.
   */
  @NonNull
  public final TextView matchUserQq;

  @NonNull
  public final EditText matchUserQqEdit;

  @NonNull
  public final TextView matchUserSchool;

  @NonNull
  public final EditText matchUserSchoolEdit;

  @NonNull
  public final TextView matchUserWx;

  @NonNull
  public final EditText matchUserWxEdit;

  @NonNull
  public final RelativeLayout navigationBar;

  @NonNull
  public final Button userInfoLogout;

  /**
   * Private, so only bind builds instances, and only once all nine lookups have returned views.
   */
  private ActivityMineMatchinfoBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack,
      @NonNull TextView matchUserQq, @NonNull EditText matchUserQqEdit,
      @NonNull TextView matchUserSchool, @NonNull EditText matchUserSchoolEdit,
      @NonNull TextView matchUserWx, @NonNull EditText matchUserWxEdit,
      @NonNull RelativeLayout navigationBar, @NonNull Button userInfoLogout) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.matchUserQq = matchUserQq;
    this.matchUserQqEdit = matchUserQqEdit;
    this.matchUserSchool = matchUserSchool;
    this.matchUserSchoolEdit = matchUserSchoolEdit;
    this.matchUserWx = matchUserWx;
    this.matchUserWxEdit = matchUserWxEdit;
    this.navigationBar = navigationBar;
    this.userInfoLogout = userInfoLogout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMineMatchinfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not applied and it stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMineMatchinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching is wanted so that inflate returns the layout root rather
    // than parent. addView then attaches it, which throws if attachToParent is true and parent is
    // null.
    View root = inflater.inflate(R.layout.activity_mine_matchinfo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMineMatchinfoBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // The labelled block lets any failed lookup jump to the throw with id holding that view's ID.
    // Since lookups go in order, a layout missing both match_user_school and user_info_logout
    // reports match_user_school.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.match_user_qq;
      TextView matchUserQq = rootView.findViewById(id);
      if (matchUserQq == null) {
        break missingId;
      }

      id = R.id.match_user_qq_edit;
      EditText matchUserQqEdit = rootView.findViewById(id);
      if (matchUserQqEdit == null) {
        break missingId;
      }

      id = R.id.match_user_school;
      TextView matchUserSchool = rootView.findViewById(id);
      if (matchUserSchool == null) {
        break missingId;
      }

      id = R.id.match_user_school_edit;
      EditText matchUserSchoolEdit = rootView.findViewById(id);
      if (matchUserSchoolEdit == null) {
        break missingId;
      }

      id = R.id.match_user_wx;
      TextView matchUserWx = rootView.findViewById(id);
      if (matchUserWx == null) {
        break missingId;
      }

      id = R.id.match_user_wx_edit;
      EditText matchUserWxEdit = rootView.findViewById(id);
      if (matchUserWxEdit == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      RelativeLayout navigationBar = rootView.findViewById(id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.user_info_logout;
      Button userInfoLogout = rootView.findViewById(id);
      if (userInfoLogout == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a RelativeLayout.
      return new ActivityMineMatchinfoBinding((RelativeLayout) rootView, ivBack, matchUserQq,
          matchUserQqEdit, matchUserSchool, matchUserSchoolEdit, matchUserWx, matchUserWxEdit,
          navigationBar, userInfoLogout);
    }
    // Converts the failing numeric ID to its package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
