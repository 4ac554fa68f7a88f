/*
 * Binds the web view layout, whose FrameLayout root holds a PullRefreshLayout and a ZhanqiWebView.
 * The inflate methods inflate and then call bind, and bind also accepts a root inflated elsewhere.
 * bind looks up the two views in order and returns an instance only when both are found; otherwise
 * it throws and names the missing id.
 */
package com.obdano.leaguefamily.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.teltaria.framework.widgets.ZhanqiWebView;
import com.teltaria.framework.widgets.pullrefresh.PullRefreshLayout;
import com.obdano.leaguefamily.R;

public final class FragmentWebViewBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final PullRefreshLayout refreshLayout;

    @NonNull
    public final ZhanqiWebView zqWebview;

    private FragmentWebViewBinding(@NonNull FrameLayout rootView,
            @NonNull PullRefreshLayout refreshLayout, @NonNull ZhanqiWebView zqWebview) {
        this.rootView = rootView;
        this.refreshLayout = refreshLayout;
        this.zqWebview = zqWebview;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached with no parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the layout root is returned; attaching is done by the next step
        // if asked.
        View root = inflater.inflate(R.layout.fragment_web_view, parent, false);
        // parent must be non-null here whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentWebViewBinding bind(@NonNull View rootView) {
        // On the first missing view, break out and report its resource name.
        int id;
        // If refresh_layout is missing, the break leaves id as R.id.refresh_layout and zq_webview
        // is never looked up. If only zq_webview is missing, id is R.id.zq_webview.
        missingId: {
            id = R.id.refresh_layout;
            PullRefreshLayout refreshLayout = rootView.findViewById(id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.zq_webview;
            ZhanqiWebView zqWebview = rootView.findViewById(id);
            if (zqWebview == null) {
                break missingId;
            }

            // Casting requires a FrameLayout root; any other type throws ClassCastException.
            return new FragmentWebViewBinding((FrameLayout) rootView, refreshLayout, zqWebview);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
