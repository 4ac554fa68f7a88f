/*
 * Sends both string overloads to the Uri overload, turning a null or empty string into a null Uri
 * and parsing any other string with Uri.parse as it is.
 */
package com.teltaria.framework.widgets;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * A Fresco image view. An empty or null address clears the image, so the placeholder shows.
 */
public class FrescoImage extends SimpleDraweeView {

    public FrescoImage(Context context) {
        super(context);
    }

    public FrescoImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FrescoImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setImageURI(@Nullable String uriString) {
        // A null caller context matches the one-argument form.
        setImageURI(uriString, null);
    }

    @Override
    public void setImageURI(@Nullable String uriString, @Nullable Object callerContext) {
        // TextUtils.isEmpty covers both null and "".
        Uri uri = TextUtils.isEmpty(uriString) ? null : Uri.parse(uriString);
        setImageURI(uri, callerContext);
    }
}
