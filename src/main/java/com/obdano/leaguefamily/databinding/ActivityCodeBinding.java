/*
 * Holds typed references to the four views of the activity_code layout: a VerifyEditText, a close
 * icon and text views for the phone number and send countdown. inflate builds the tree and passes
 * its root to bind, which looks each view up by id and fails with the name of the first one
 * missing; getRoot returns the FrameLayout at the top.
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
import androidx.viewbinding.ViewBinding;

import com.obdano.leaguefamily.R;
import com.obdano.leaguefamily.login.widget.VerifyEditText;

public final class ActivityCodeBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind fills it by casting the view it is given to FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final VerifyEditText editCode;

    @NonNull
    public final ImageView icClose;

    @NonNull
    public final TextView tvPhoneNumber;

    @NonNull
    public final TextView tvSendCountdown;

    private ActivityCodeBinding(@NonNull FrameLayout rootView, @NonNull VerifyEditText editCode,
            @NonNull ImageView icClose, @NonNull TextView tvPhoneNumber, @NonNull TextView tvSendCountdown) {
        this.rootView = rootView;
        this.editCode = editCode;
        this.icClose = icClose;
        this.tvPhoneNumber = tvPhoneNumber;
        this.tvSendCountdown = tvSendCountdown;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater gets the parent only for layout params; attaching happens below through
        // addView, which needs parent to be non-null.
        View root = inflater.inflate(R.layout.activity_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCodeBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id, so the error below can name it.
        int id;
        // If edit_code is missing, id is R.id.edit_code at the first break and none of the other
        // three views is searched.
        missingId: {
            id = R.id.edit_code;
            VerifyEditText editCode = rootView.findViewById(id);
            if (editCode == null) {
                break missingId;
            }

            id = R.id.ic_close;
            ImageView icClose = rootView.findViewById(id);
            if (icClose == null) {
                break missingId;
            }

            id = R.id.tv_phone_number;
            TextView tvPhoneNumber = rootView.findViewById(id);
            if (tvPhoneNumber == null) {
                break missingId;
            }

            id = R.id.tv_send_countdown;
            TextView tvSendCountdown = rootView.findViewById(id);
            if (tvSendCountdown == null) {
                break missingId;
            }

            return new ActivityCodeBinding((FrameLayout) rootView, editCode, icClose, tvPhoneNumber, tvSendCountdown);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here means a returned binding never holds a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
