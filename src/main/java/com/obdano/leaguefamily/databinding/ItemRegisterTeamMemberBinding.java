/*
 * Gathers the avatar, name, member info, leader tag and kick-out action of one team member row
 * into final fields. Both inflate overloads delegate to bind, which searches the five ids in turn
 * and builds the binding only when all are present; otherwise it throws naming the first id that
 * was absent.
 */
package com.obdano.leaguefamily.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.teltaria.framework.widgets.FrescoImage;
import com.obdano.leaguefamily.R;

/**
 * Holds the views of R.layout.item_register_team_member: one team member with the leader tag and
 * the member actions.
 */
public final class ItemRegisterTeamMemberBinding implements ViewBinding {
  /**
   * Returned by getRoot; the five public fields are all descendants found from it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrescoImage fiAvatar;

  @NonNull
  public final TextView tvKickOut;

  @NonNull
  public final TextView tvMemberInfo;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTeamleaderTag;

  /**
   * Private, so instances are built only by bind with five non-null views.
   */
  private ItemRegisterTeamMemberBinding(@NonNull LinearLayout rootView,
      @NonNull FrescoImage fiAvatar, @NonNull TextView tvKickOut, @NonNull TextView tvMemberInfo,
      @NonNull TextView tvName, @NonNull TextView tvTeamleaderTag) {
    this.rootView = rootView;
    this.fiAvatar = fiAvatar;
    this.tvKickOut = tvKickOut;
    this.tvMemberInfo = tvMemberInfo;
    this.tvName = tvName;
    this.tvTeamleaderTag = tvTeamleaderTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRegisterTeamMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRegisterTeamMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the parent's layout params; a true
    // attachToParent then adds the row, so parent must not be null.
    View root = inflater.inflate(R.layout.item_register_team_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRegisterTeamMemberBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which goes into the error message.
    int id;
    missingId: {
      // Order is avatar, kick-out, info, name, leader tag; for a layout missing both tv_name and
      // tv_teamleader_tag, the message names tv_name.
      id = R.id.fi_avatar;
      FrescoImage fiAvatar = rootView.findViewById(id);
      if (fiAvatar == null) {
        break missingId;
      }

      id = R.id.tv_kick_out;
      TextView tvKickOut = rootView.findViewById(id);
      if (tvKickOut == null) {
        break missingId;
      }

      id = R.id.tv_member_info;
      TextView tvMemberInfo = rootView.findViewById(id);
      if (tvMemberInfo == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_teamleader_tag;
      TextView tvTeamleaderTag = rootView.findViewById(id);
      if (tvTeamleaderTag == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a LinearLayout.
      return new ItemRegisterTeamMemberBinding((LinearLayout) rootView, fiAvatar, tvKickOut,
          tvMemberInfo, tvName, tvTeamleaderTag);
    }
    // The numeric id is turned back into its resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
