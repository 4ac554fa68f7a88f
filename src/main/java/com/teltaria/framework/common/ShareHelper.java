/*
 * Shares a web link with a title, description and optional thumbnail through the Umeng share SDK,
 * to the platform the caller passes. The constructor fixes title and content, while shareUrl and
 * shareImage are read each time share runs. Success shows a toast and calls the optional listener;
 * failure only shows a toast; start and cancel do nothing.
 */
package com.teltaria.framework.common;

import android.app.Activity;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 分享一个网页链接（标题、描述、缩略图）到微信、朋友圈或 QQ。
 */
public class ShareHelper {

    private final String title;
    private final String content;
    private String shareUrl;
    /**
     * A drawable resource id. 0 means no thumbnail, which share checks before building one.
     */
    private int shareImage;
    private OnShareSuccessListener onShareSuccessListener;

    public ShareHelper(String title) {
        // The one-argument form uses an empty description rather than null.
        this(title, "");
    }

    public ShareHelper(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public int getShareImage() {
        return shareImage;
    }

    public void setShareImage(int shareImage) {
        this.shareImage = shareImage;
    }

    public void setOnShareSuccessListener(OnShareSuccessListener listener) {
        this.onShareSuccessListener = listener;
    }

    public void share(SHARE_MEDIA media, Activity activity) {
        // shareUrl is read here at call time and no constructor sets it, so setShareUrl must run
        // before share.
        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(title);
        web.setDescription(content);
        if (shareImage != 0) {
            web.setThumb(new UMImage(activity, shareImage));
        }
        new ShareAction(activity)
                .setPlatform(media)
                .withMedia(web)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        // The listener field is read when the callback fires, so a listener set
                        // after share was called still receives the success.
                        Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
                        if (onShareSuccessListener != null) {
                            onShareSuccessListener.onShareSuccess();
                        }
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        // Errors only show a toast; the success listener is not called.
                        Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                    }
                })
                .share();
    }

    public interface OnShareSuccessListener {
        void onShareSuccess();
    }
}
