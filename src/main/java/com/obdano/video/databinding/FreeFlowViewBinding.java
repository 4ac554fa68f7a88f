/*
 * Binds the views of the free_flow_view layout, whose root must be a FrameLayout, into one holder
 * of typed references. inflate builds the tree without attaching it and then calls bind. bind
 * resolves each required child by ID in a fixed order and casts it to its widget type. The first
 * ID it cannot find stops the process with a NullPointerException naming that ID. Nothing here
 * sets text, visibility or listeners; the holder only carries references into the tree returned by
 * getRoot.
 */
package com.obdano.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.obdano.video.R;

public final class FreeFlowViewBinding implements ViewBinding {
    /**
     * This is the FrameLayout at the top of the tree, reachable only through getRoot. Every public
     * field below is a view found by searching from it.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ConstraintLayout clNormalView;

    @NonNull
    public final TextView tvAudioMode;

    @NonNull
    public final TextView tvContinue;

    @NonNull
    public final TextView tvFreeFlow;

    @NonNull
    public final TextView tvFreeFlowLabel;

    @NonNull
    public final TextView tvTeenagerModeContinue;

    @NonNull
    public final TextView tvTitle;

    private FreeFlowViewBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout clNormalView,
            @NonNull TextView tvAudioMode, @NonNull TextView tvContinue, @NonNull TextView tvFreeFlow,
            @NonNull TextView tvFreeFlowLabel, @NonNull TextView tvTeenagerModeContinue, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.clNormalView = clNormalView;
        this.tvAudioMode = tvAudioMode;
        this.tvContinue = tvContinue;
        this.tvFreeFlow = tvFreeFlow;
        this.tvFreeFlowLabel = tvFreeFlowLabel;
        this.tvTeenagerModeContinue = tvTeenagerModeContinue;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FreeFlowViewBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root's own layout_ attributes are not turned into layout
        // parameters, and the view stays unattached for the caller to place.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FreeFlowViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflation never attaches, so bind always receives the layout's root rather than the
        // parent. If attachToParent is true, a null parent makes addView throw.
        View root = inflater.inflate(R.layout.free_flow_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FreeFlowViewBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its ID in id before the lookup, so a break leaves id naming the view
        // that was absent.
        missingId: {
            id = R.id.cl_normal_view;
            ConstraintLayout clNormalView = (ConstraintLayout) rootView.findViewById(id);
            // The first missing view stops everything and later IDs are never looked up. If both
            // cl_normal_view and tv_title are absent, only cl_normal_view is reported.
            if (clNormalView == null) {
                break missingId;
            }

            id = R.id.tv_audio_mode;
            // A view found under this ID but of another class throws ClassCastException rather
            // than the missing-view error.
            TextView tvAudioMode = (TextView) rootView.findViewById(id);
            if (tvAudioMode == null) {
                break missingId;
            }

            id = R.id.tv_continue;
            TextView tvContinue = (TextView) rootView.findViewById(id);
            if (tvContinue == null) {
                break missingId;
            }

            id = R.id.tv_free_flow;
            TextView tvFreeFlow = (TextView) rootView.findViewById(id);
            if (tvFreeFlow == null) {
                break missingId;
            }

            id = R.id.tv_free_flow_label;
            TextView tvFreeFlowLabel = (TextView) rootView.findViewById(id);
            if (tvFreeFlowLabel == null) {
                break missingId;
            }

            id = R.id.tv_teenager_mode_continue;
            TextView tvTeenagerModeContinue = (TextView) rootView.findViewById(id);
            if (tvTeenagerModeContinue == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = (TextView) rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // This cast requires the layout root to be a FrameLayout. Reaching this point means
            // all seven lookups succeeded.
            return new FreeFlowViewBinding((FrameLayout) rootView, clNormalView, tvAudioMode, tvContinue, tvFreeFlow,
                    tvFreeFlowLabel, tvTeenagerModeContinue, tvTitle);
        }
        // The message ends with the entry name, for example tv_continue, so a failing layout can
        // be traced to its XML. The method throws rather than returning null, so callers never get
        // a partly filled binding.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
