/*
 * Binds the zq_video_player_view layout, a CardView whose children include a PLVideoView, a
 * FrescoImage, a SeekBar, a ProgressBar, text and image views, and a ViewStub. inflate builds the
 * tree detached and hands it to bind. bind resolves 19 child IDs in a fixed order, casts each to
 * its expected widget type, and stops at the first absent one by throwing with that ID's name. The
 * result holds only view references. Nothing is configured, listened to or played here, and every
 * field points into the same tree that getRoot returns.
 */
package com.obdano.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.teltaria.framework.widgets.FrescoImage;
import com.obdano.video.R;
import com.pili.pldroid.player.widget.PLVideoView;

public final class ZqVideoPlayerViewBinding implements ViewBinding {
    /**
     * This is the CardView at the top of the tree. The same object is also published as container,
     * so either reference reaches the root.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final CardView container;

    @NonNull
    public final ImageView zqFreeflowLogo;

    @NonNull
    public final LinearLayout zqVideoPreviewFrame;

    @NonNull
    public final FrescoImage zqVideoPreviewImage;

    @NonNull
    public final TextView zqVideoPreviewTime;

    @NonNull
    public final ProgressBar zqVideoProgress;

    @NonNull
    public final LinearLayout zqVideoviewBottomBar;

    @NonNull
    public final ImageView zqVideoviewFullScreenView;

    @NonNull
    public final ImageView zqVideoviewPlayButton;

    /**
     * The field is typed as PLVideoView from the imported library. The layout element with this ID
     * must be that class or a subclass, or bind throws ClassCastException.
     */
    @NonNull
    public final PLVideoView zqVideoviewPlayerYf;

    @NonNull
    public final SeekBar zqVideoviewProgressSeekbar;

    @NonNull
    public final TextView zqVideoviewTimeCurrent;

    @NonNull
    public final TextView zqVideoviewTimeTotal;

    @NonNull
    public final TextView zqVideoviewTitleTextView;

    @NonNull
    public final ImageView zqmBackViewImage;

    /**
     * This field holds the stub itself, not any views it later inflates. ViewStub.inflate swaps
     * the stub out of the tree and returns the new view, so that content must be reached through
     * the return value, not through this field.
     */
    @NonNull
    public final ViewStub zqmFreeFlowView;

    @NonNull
    public final LinearLayout zqmLoadingLinearLayout;

    @NonNull
    public final TextView zqmLoadingName;

    @NonNull
    public final ImageView zqmLoadingProgress;

    @NonNull
    public final LinearLayout zqmTopToolbarTop;

    /**
     * The constructor is private, so every instance comes from bind and every argument has already
     * passed its null check. It only stores the references.
     */
    private ZqVideoPlayerViewBinding(@NonNull CardView rootView, @NonNull CardView container,
            @NonNull ImageView zqFreeflowLogo, @NonNull LinearLayout zqVideoPreviewFrame,
            @NonNull FrescoImage zqVideoPreviewImage, @NonNull TextView zqVideoPreviewTime,
            @NonNull ProgressBar zqVideoProgress, @NonNull LinearLayout zqVideoviewBottomBar,
            @NonNull ImageView zqVideoviewFullScreenView, @NonNull ImageView zqVideoviewPlayButton,
            @NonNull PLVideoView zqVideoviewPlayerYf, @NonNull SeekBar zqVideoviewProgressSeekbar,
            @NonNull TextView zqVideoviewTimeCurrent, @NonNull TextView zqVideoviewTimeTotal,
            @NonNull TextView zqVideoviewTitleTextView, @NonNull ImageView zqmBackViewImage,
            @NonNull ViewStub zqmFreeFlowView, @NonNull LinearLayout zqmLoadingLinearLayout,
            @NonNull TextView zqmLoadingName, @NonNull ImageView zqmLoadingProgress,
            @NonNull LinearLayout zqmTopToolbarTop) {
        this.rootView = rootView;
        this.container = container;
        this.zqFreeflowLogo = zqFreeflowLogo;
        this.zqVideoPreviewFrame = zqVideoPreviewFrame;
        this.zqVideoPreviewImage = zqVideoPreviewImage;
        this.zqVideoPreviewTime = zqVideoPreviewTime;
        this.zqVideoProgress = zqVideoProgress;
        this.zqVideoviewBottomBar = zqVideoviewBottomBar;
        this.zqVideoviewFullScreenView = zqVideoviewFullScreenView;
        this.zqVideoviewPlayButton = zqVideoviewPlayButton;
        this.zqVideoviewPlayerYf = zqVideoviewPlayerYf;
        this.zqVideoviewProgressSeekbar = zqVideoviewProgressSeekbar;
        this.zqVideoviewTimeCurrent = zqVideoviewTimeCurrent;
        this.zqVideoviewTimeTotal = zqVideoviewTimeTotal;
        this.zqVideoviewTitleTextView = zqVideoviewTitleTextView;
        this.zqmBackViewImage = zqmBackViewImage;
        this.zqmFreeFlowView = zqmFreeFlowView;
        this.zqmLoadingLinearLayout = zqmLoadingLinearLayout;
        this.zqmLoadingName = zqmLoadingName;
        this.zqmLoadingProgress = zqmLoadingProgress;
        this.zqmTopToolbarTop = zqmTopToolbarTop;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ZqVideoPlayerViewBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root's own layout_ attributes are not turned into layout
        // parameters, and the view is left unattached for the caller to place.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ZqVideoPlayerViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflation never attaches, so bind always receives the layout's own CardView root rather
        // than the parent. If attachToParent is true, parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.zq_video_player_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ZqVideoPlayerViewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // This cast runs before id is first assigned. A root that is not a CardView throws
            // ClassCastException here and never reaches the missing-view message at the end.
            CardView container = (CardView) rootView;

            id = R.id.zq_freeflow_logo;
            // Each step stores its ID in id before the lookup, so whichever check breaks out
            // leaves id naming the absent view. Lookups after that point never run.
            ImageView zqFreeflowLogo = (ImageView) rootView.findViewById(id);
            if (zqFreeflowLogo == null) {
                break missingId;
            }

            id = R.id.zq_video_preview_frame;
            LinearLayout zqVideoPreviewFrame = (LinearLayout) rootView.findViewById(id);
            if (zqVideoPreviewFrame == null) {
                break missingId;
            }

            id = R.id.zq_video_preview_image;
            // A view found under this ID but of the wrong class throws ClassCastException rather
            // than the missing-view error. zq_video_preview_image must be a FrescoImage.
            FrescoImage zqVideoPreviewImage = (FrescoImage) rootView.findViewById(id);
            if (zqVideoPreviewImage == null) {
                break missingId;
            }

            id = R.id.zq_video_preview_time;
            TextView zqVideoPreviewTime = (TextView) rootView.findViewById(id);
            if (zqVideoPreviewTime == null) {
                break missingId;
            }

            id = R.id.zq_video_progress;
            ProgressBar zqVideoProgress = (ProgressBar) rootView.findViewById(id);
            if (zqVideoProgress == null) {
                break missingId;
            }

            id = R.id.zq_videoview_bottom_bar;
            LinearLayout zqVideoviewBottomBar = (LinearLayout) rootView.findViewById(id);
            if (zqVideoviewBottomBar == null) {
                break missingId;
            }

            id = R.id.zq_videoview_full_screen_view;
            ImageView zqVideoviewFullScreenView = (ImageView) rootView.findViewById(id);
            if (zqVideoviewFullScreenView == null) {
                break missingId;
            }

            id = R.id.zq_videoview_play_button;
            ImageView zqVideoviewPlayButton = (ImageView) rootView.findViewById(id);
            if (zqVideoviewPlayButton == null) {
                break missingId;
            }

            id = R.id.zq_videoview_player_yf;
            PLVideoView zqVideoviewPlayerYf = (PLVideoView) rootView.findViewById(id);
            if (zqVideoviewPlayerYf == null) {
                break missingId;
            }

            id = R.id.zq_videoview_progress_seekbar;
            SeekBar zqVideoviewProgressSeekbar = (SeekBar) rootView.findViewById(id);
            if (zqVideoviewProgressSeekbar == null) {
                break missingId;
            }

            id = R.id.zq_videoview_time_current;
            TextView zqVideoviewTimeCurrent = (TextView) rootView.findViewById(id);
            if (zqVideoviewTimeCurrent == null) {
                break missingId;
            }

            id = R.id.zq_videoview_time_total;
            TextView zqVideoviewTimeTotal = (TextView) rootView.findViewById(id);
            if (zqVideoviewTimeTotal == null) {
                break missingId;
            }

            // These resource IDs mix snake case and camel case. Each must match the layout's
            // android:id exactly, because the R field names come from those IDs as written.
            id = R.id.zq_videoview_titleTextView;
            TextView zqVideoviewTitleTextView = (TextView) rootView.findViewById(id);
            if (zqVideoviewTitleTextView == null) {
                break missingId;
            }

            id = R.id.zqm_backView_image;
            ImageView zqmBackViewImage = (ImageView) rootView.findViewById(id);
            if (zqmBackViewImage == null) {
                break missingId;
            }

            id = R.id.zqm_freeFlowView;
            // Once this stub has been replaced by ViewStub.inflate, it is no longer in the tree,
            // so a fresh bind on the same root fails at this lookup.
            ViewStub zqmFreeFlowView = (ViewStub) rootView.findViewById(id);
            if (zqmFreeFlowView == null) {
                break missingId;
            }

            id = R.id.zqm_loadingLinearLayout;
            LinearLayout zqmLoadingLinearLayout = (LinearLayout) rootView.findViewById(id);
            if (zqmLoadingLinearLayout == null) {
                break missingId;
            }

            id = R.id.zqm_loading_name;
            TextView zqmLoadingName = (TextView) rootView.findViewById(id);
            if (zqmLoadingName == null) {
                break missingId;
            }

            id = R.id.zqm_loadingProgress;
            ImageView zqmLoadingProgress = (ImageView) rootView.findViewById(id);
            if (zqmLoadingProgress == null) {
                break missingId;
            }

            id = R.id.zqm_topToolbar_top;
            // This is the last lookup. Getting past it means all 19 children were found and cast.
            LinearLayout zqmTopToolbarTop = (LinearLayout) rootView.findViewById(id);
            if (zqmTopToolbarTop == null) {
                break missingId;
            }

            // rootView is passed twice, once as the root and once as container, both from the same
            // cast view.
            return new ZqVideoPlayerViewBinding((CardView) rootView, container, zqFreeflowLogo, zqVideoPreviewFrame,
                    zqVideoPreviewImage, zqVideoPreviewTime, zqVideoProgress, zqVideoviewBottomBar,
                    zqVideoviewFullScreenView, zqVideoviewPlayButton, zqVideoviewPlayerYf, zqVideoviewProgressSeekbar,
                    zqVideoviewTimeCurrent, zqVideoviewTimeTotal, zqVideoviewTitleTextView, zqmBackViewImage,
                    zqmFreeFlowView, zqmLoadingLinearLayout, zqmLoadingName, zqmLoadingProgress, zqmTopToolbarTop);
        }
        // For example, a layout without zqm_loading_name reaches this point with id set to
        // R.id.zqm_loading_name, and the message ends with that entry name. A NullPointerException
        // is thrown instead of returning null, so callers never see a partly filled binding.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
