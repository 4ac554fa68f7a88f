/*
 * Gives typed, final references to the views of the activity_person_details layout: app bar, chip
 * group, avatar and level images, back icon, photo list and four text views. inflate builds the
 * tree from the layout and passes its root to bind, which may also be called on an existing tree.
 * bind resolves all ten ids in turn and returns an instance only when each is found; otherwise it
 * throws, naming the first missing id.
 */
package com.obdano.leaguefamily.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.teltaria.framework.widgets.FrescoImage;
import com.google.android.material.chip.ChipGroup;
import com.obdano.leaguefamily.R;

public final class ActivityPersonDetailsBinding implements ViewBinding {
  /**
   * Scroll container at the root of the layout. bind casts the given view to NestedScrollView
   * after the lookups, so any other root type fails with ClassCastException.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final FrameLayout appBarLayout;

  @NonNull
  public final ChipGroup chipGroup;

  /**
   * Declared as FrescoImage, so the view under iv_avatar must be that type, or the assignment from
   * findViewById in bind fails with ClassCastException.
   */
  @NonNull
  public final FrescoImage ivAvatar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivLevel;

  @NonNull
  public final RecyclerView rvActionPhoto;

  @NonNull
  public final TextView tvIntroduction;

  @NonNull
  public final TextView tvJob;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvName;

  private ActivityPersonDetailsBinding(@NonNull NestedScrollView rootView,
      @NonNull FrameLayout appBarLayout, @NonNull ChipGroup chipGroup,
      @NonNull FrescoImage ivAvatar, @NonNull ImageView ivBack, @NonNull ImageView ivLevel,
      @NonNull RecyclerView rvActionPhoto, @NonNull TextView tvIntroduction,
      @NonNull TextView tvJob, @NonNull TextView tvLocation, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.chipGroup = chipGroup;
    this.ivAvatar = ivAvatar;
    this.ivBack = ivBack;
    this.ivLevel = ivLevel;
    this.rvActionPhoto = rvActionPhoto;
    this.tvIntroduction = tvIntroduction;
    this.tvJob = tvJob;
    this.tvLocation = tvLocation;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without container layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; the root is added below only when asked, and that
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_person_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the written order, app_bar_layout first and tv_name last. Example: if only
   * tv_job and tv_name are missing, the exception names tv_job.
   */
  @NonNull
  public static ActivityPersonDetailsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.app_bar_layout;
      FrameLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.chip_group;
      ChipGroup chipGroup = rootView.findViewById(id);
      if (chipGroup == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      FrescoImage ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_level;
      ImageView ivLevel = rootView.findViewById(id);
      if (ivLevel == null) {
        break missingId;
      }

      id = R.id.rv_action_photo;
      RecyclerView rvActionPhoto = rootView.findViewById(id);
      if (rvActionPhoto == null) {
        break missingId;
      }

      id = R.id.tv_introduction;
      TextView tvIntroduction = rootView.findViewById(id);
      if (tvIntroduction == null) {
        break missingId;
      }

      id = R.id.tv_job;
      TextView tvJob = rootView.findViewById(id);
      if (tvJob == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = rootView.findViewById(id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // Only reached when all ten lookups returned a view, so no null reaches the constructor.
      return new ActivityPersonDetailsBinding((NestedScrollView) rootView, appBarLayout, chipGroup,
          ivAvatar, ivBack, ivLevel, rvActionPhoto, tvIntroduction, tvJob, tvLocation, tvName);
    }
    // The id's package:type/entry name makes the message point at the layout entry rather than at
    // a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
