/*
 * Holds typed handles to the five views of the item_system_msg layout under a RelativeLayout root:
 * an unread badge, an avatar image and three text views. bind resolves every view once and either
 * returns a complete instance or throws. Both inflate overloads pass through bind, so a binding
 * never exists with a missing view.
 */
package com.obdano.leaguefamily.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.teltaria.framework.widgets.BadgeView;
import com.obdano.leaguefamily.R;

@SuppressWarnings("everything")
public final class ItemSystemMsgBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final BadgeView badgeUnread;

    @NonNull
    public final SimpleDraweeView sdvAvatar;

    @NonNull
    public final TextView tvLastMsg;

    @NonNull
    public final TextView tvLastMsgTime;

    @NonNull
    public final TextView tvMsgTitle;

    private ItemSystemMsgBinding(@NonNull RelativeLayout rootView,
            @NonNull BadgeView badgeUnread, @NonNull SimpleDraweeView sdvAvatar,
            @NonNull TextView tvLastMsg, @NonNull TextView tvLastMsgTime,
            @NonNull TextView tvMsgTitle) {
        this.rootView = rootView;
        this.badgeUnread = badgeUnread;
        this.sdvAvatar = sdvAvatar;
        this.tvLastMsg = tvLastMsg;
        this.tvLastMsgTime = tvLastMsgTime;
        this.tvMsgTitle = tvMsgTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSystemMsgBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attach, so the caller must place the returned root
        // into a container later.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSystemMsgBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; the explicit addView below attaches the
        // root when attachToParent is true, and it needs a non-null parent.
        View root = inflater.inflate(R.layout.item_system_msg, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSystemMsgBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block keeps one exit for all failed lookups; whichever check breaks first
        // leaves its ID in id, and that ID is the one reported.
        missingId: {
            id = R.id.badge_unread;
            // The assignment casts the result, so a view of another class under this ID throws
            // ClassCastException instead of breaking out.
            BadgeView badgeUnread = rootView.findViewById(id);
            if (badgeUnread == null) {
                break missingId;
            }

            id = R.id.sdv_avatar;
            SimpleDraweeView sdvAvatar = rootView.findViewById(id);
            if (sdvAvatar == null) {
                break missingId;
            }

            id = R.id.tv_last_msg;
            TextView tvLastMsg = rootView.findViewById(id);
            if (tvLastMsg == null) {
                break missingId;
            }

            id = R.id.tv_last_msg_time;
            TextView tvLastMsgTime = rootView.findViewById(id);
            if (tvLastMsgTime == null) {
                break missingId;
            }

            id = R.id.tv_msg_title;
            TextView tvMsgTitle = rootView.findViewById(id);
            if (tvMsgTitle == null) {
                break missingId;
            }

            // Reached only when all five lookups found a view; the root cast requires a
            // RelativeLayout.
            return new ItemSystemMsgBinding((RelativeLayout) rootView, badgeUnread, sdvAvatar,
                    tvLastMsg, tvLastMsgTime, tvMsgTitle);
        }
        // The resource name, not the raw integer, goes into the message, so the failure names the
        // ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
