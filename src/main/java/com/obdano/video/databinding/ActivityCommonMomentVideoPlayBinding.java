/*
 * Binds the views of the activity_common_moment_video_play layout by inflating the tree and
 * passing it to bind. bind looks up each required child by ID and throws if one is absent. The
 * root must be a RelativeLayout and is exposed both through getRoot and as parentView.
 */
package com.obdano.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obdano.video.R;

public final class ActivityCommonMomentVideoPlayBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivBack;

    /**
     * This is the same object as rootView, because bind casts the root itself rather than
     * searching for a child.
     */
    @NonNull
    public final RelativeLayout parentView;

    @NonNull
    public final FrameLayout videoView;

    private ActivityCommonMomentVideoPlayBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack,
            @NonNull RelativeLayout parentView, @NonNull FrameLayout videoView) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.parentView = parentView;
        this.videoView = videoView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCommonMomentVideoPlayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCommonMomentVideoPlayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches, so the returned view is always the layout's own root, and
        // attaching happens separately below. If attachToParent is true, parent must be non-null
        // or addView throws.
        View root = inflater.inflate(R.layout.activity_common_moment_video_play, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCommonMomentVideoPlayBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any failed lookup jump straight to the error path while id still
        // holds the ID that was not found.
        missingId: {
            id = R.id.iv_back;
            ImageView ivBack = (ImageView) rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }

            // A root that is not a RelativeLayout throws ClassCastException here, not the
            // missing-view error.
            RelativeLayout parentView = (RelativeLayout) rootView;

            id = R.id.video_view;
            FrameLayout videoView = (FrameLayout) rootView.findViewById(id);
            if (videoView == null) {
                break missingId;
            }

            return new ActivityCommonMomentVideoPlayBinding((RelativeLayout) rootView, ivBack, parentView, videoView);
        }
        // getResourceName turns the numeric ID into a readable name. For example, a missing
        // video_view gives a message ending in id/video_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
