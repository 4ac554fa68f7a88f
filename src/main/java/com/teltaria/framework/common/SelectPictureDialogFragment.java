/*
 * Offers three choices: take a photo, pick one gallery image, or cancel. The chosen file path is
 * then handed on. The camera route starts the capture from this fragment and reads cameraFile in
 * onActivityResult. The gallery route starts Matisse from the host activity and gets the result
 * through a callback registered on that activity. Both routes end in deliver. The allow flags are
 * read in onCreateView, so the chained setters must run before the dialog is shown.
 */
package com.teltaria.framework.common;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.teltaria.framework.GlobalConfig;
import com.teltaria.framework.activity.BaseZhanqiActivity;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.FrescoEngine;

import java.io.File;
import java.util.List;

/**
 * 选择图片：拍照或从相册选一张，选好后把本地路径交给 OnTakePictureListener，由调用方关闭对话框。
 */
public class SelectPictureDialogFragment extends DialogFragment {

    private static final String KEY_TYPE = "type";
    /**
     * The camera code is matched in onActivityResult. The gallery code keys both the activity
     * callback and Matisse's forResult.
     */
    private static final int REQUEST_CAMERA = 0x6101;
    private static final int REQUEST_GALLERY = 0x6102;

    private OnTakePictureListener onTakePictureListener;
    private boolean allowCamera = true;
    private boolean allowGallery = true;
    /**
     * Set in takePhoto and read in onActivityResult. The camera app writes the picture into this
     * file.
     */
    private File cameraFile;

    /**
     * @param type 图片用途，由调用方定义，随参数保存
     */
    public static SelectPictureDialogFragment newInstance(int type) {
        SelectPictureDialogFragment fragment = new SelectPictureDialogFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    public SelectPictureDialogFragment setOnTakePictureListener(OnTakePictureListener listener) {
        this.onTakePictureListener = listener;
        return this;
    }

    public SelectPictureDialogFragment setAllowCamera(boolean allowCamera) {
        this.allowCamera = allowCamera;
        return this;
    }

    public SelectPictureDialogFragment setAllowGallery(boolean allowGallery) {
        this.allowGallery = allowGallery;
        return this;
    }

    public void show(FragmentManager manager) {
        show(manager, "SelectPictureDialogFragment");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // Rows are added in the order camera, gallery, cancel. With both flags false, only the
        // cancel row appears.
        if (allowCamera) {
            root.addView(createItem("拍照", v -> takePhoto()));
        }
        if (allowGallery) {
            root.addView(createItem("从相册选择", v -> pickFromGallery()));
        }
        root.addView(createItem("取消", v -> dismiss()));
        return root;
    }

    private TextView createItem(String text, View.OnClickListener listener) {
        TextView item = new TextView(requireContext());
        item.setText(text);
        item.setTextColor(Color.parseColor("#FF222222"));
        item.setTextSize(16);
        item.setGravity(Gravity.CENTER);
        item.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(50)));
        item.setOnClickListener(listener);
        return item;
    }

    private void takePhoto() {
        // Uses the external cache when getExternalCacheDir returns a directory, otherwise the
        // internal cache.
        File dir = new File(requireContext().getExternalCacheDir() == null
                ? requireContext().getCacheDir() : requireContext().getExternalCacheDir(), "camera");
        dir.mkdirs();
        // The millisecond timestamp keeps each capture in its own file, e.g.
        // IMG_1620000000000.jpg.
        cameraFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        // getUriForFile throws IllegalArgumentException unless this directory is covered by the
        // paths of the provider whose authority GlobalConfig.getFileProviderPath returns. The
        // write flag lets the camera app write through the URI.
        Uri uri = FileProvider.getUriForFile(requireContext(), GlobalConfig.getFileProviderPath(), cameraFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    private void pickFromGallery() {
        // The host must be a BaseZhanqiActivity, otherwise this cast throws ClassCastException.
        BaseZhanqiActivity activity = (BaseZhanqiActivity) requireActivity();
        // Registered before Matisse starts. Matisse is launched from the activity, so its result
        // arrives there under REQUEST_GALLERY rather than in this fragment.
        activity.addActivityResultCallback(REQUEST_GALLERY, (resultCode, data) -> {
            if (resultCode == android.app.Activity.RESULT_OK && data != null) {
                // Only the first path is used. A null or empty list delivers nothing and leaves
                // the dialog open.
                List<String> paths = Matisse.obtainPathResult(data);
                if (paths != null && !paths.isEmpty()) {
                    deliver(paths.get(0));
                }
            }
            // The callback's return type is Kotlin's Unit, so this Java lambda returns
            // Unit.INSTANCE.
            return kotlin.Unit.INSTANCE;
        });
        Matisse.from(activity)
                .choose(MimeType.ofImage())
                .showSingleMediaType(true)
                .countable(true)
                .maxSelectable(1)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .imageEngine(new FrescoEngine())
                .forResult(REQUEST_GALLERY);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Needs a success result and an existing file. A cancelled capture leaves the dialog open.
        if (requestCode == REQUEST_CAMERA && resultCode == android.app.Activity.RESULT_OK
                && cameraFile != null && cameraFile.exists()) {
            deliver(cameraFile.getAbsolutePath());
        }
    }

    /**
     * With a listener, closing the dialog is left to it. Without one, the dialog just dismisses
     * and the path is dropped.
     */
    private void deliver(String path) {
        if (onTakePictureListener != null) {
            onTakePictureListener.onTakePicture(this, path);
        } else {
            dismiss();
        }
    }

    public interface OnTakePictureListener {
        /**
         * 由实现方决定何时关闭对话框。
         */
        void onTakePicture(SelectPictureDialogFragment dialog, String path);
    }
}
