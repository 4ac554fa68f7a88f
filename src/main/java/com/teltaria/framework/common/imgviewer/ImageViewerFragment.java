/*
 * Full-screen dialog fragment that shows one image by URL in a FrescoImage view, scaled to fit on
 * black, and closes on tap. The URL travels in the arguments, so it survives fragment recreation;
 * create the fragment through newInstance.
 */
package com.teltaria.framework.common.imgviewer;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.facebook.drawee.drawable.ScalingUtils;
import com.teltaria.framework.widgets.FrescoImage;

/**
 * 全屏查看一张图片，点击关闭。
 */
public class ImageViewerFragment extends DialogFragment {

    private static final String KEY_URL = "url";

    public static ImageViewerFragment newInstance(String url) {
        ImageViewerFragment fragment = new ImageViewerFragment();
        Bundle args = new Bundle();
        args.putString(KEY_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate because DialogFragment applies the style when it builds the dialog,
        // after onCreate. The black full-screen theme removes the title bar.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrescoImage image = new FrescoImage(requireContext());
        image.setBackgroundColor(Color.BLACK);
        image.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        image.setImageURI(requireArguments().getString(KEY_URL));
        image.setOnClickListener(v -> dismiss());
        return image;
    }
}
