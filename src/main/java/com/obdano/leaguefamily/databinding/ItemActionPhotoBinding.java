/*
 * Binds a layout whose only element is a FrescoImage, so the root itself is the image and no child
 * lookup is needed. Both inflate methods inflate and then call bind, which casts the root and
 * stores it in both fields.
 */
package com.obdano.leaguefamily.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.teltaria.framework.widgets.FrescoImage;
import com.obdano.leaguefamily.R;

public final class ItemActionPhotoBinding implements ViewBinding {
    /**
     * Same object as image; both fields are set from the one root view.
     */
    @NonNull
    private final FrescoImage rootView;

    @NonNull
    public final FrescoImage image;

    private ItemActionPhotoBinding(@NonNull FrescoImage rootView, @NonNull FrescoImage image) {
        this.rootView = rootView;
        this.image = image;
    }

    @Override
    @NonNull
    public FrescoImage getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemActionPhotoBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and leaves the image detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemActionPhotoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the FrescoImage root is returned and passed to bind.
        View root = inflater.inflate(R.layout.item_action_photo, parent, false);
        // With attachToParent true, parent must be non-null for addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemActionPhotoBinding bind(@NonNull View rootView) {
        // There are no child views to look up, so the only failure this reports is a null root,
        // with the message "rootView".
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast throws ClassCastException if the root is not a FrescoImage, such as when the
        // layout's top element changes type.
        FrescoImage image = (FrescoImage) rootView;

        return new ItemActionPhotoBinding((FrescoImage) rootView, image);
    }
}
