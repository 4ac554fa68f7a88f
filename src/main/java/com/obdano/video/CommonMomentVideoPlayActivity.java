/*
 * Plays one video, whose URL and title come from the launching intent, in a full-screen, always-on
 * window. There is a single shared player view from ZQVideoPlayerView.getInstance(). It is
 * detached from any earlier parent, reset, and placed in a centered 16:9 container. A
 * VideoFullScreenPlayEvent moves that same view into the root layout in landscape or back into the
 * container in portrait. Events are only received between onStart and onStop. On destroy the
 * player is torn down and detached so that it no longer sits in this screen's layout.
 */
package com.obdano.video;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.teltaria.framework.activity.SimpleViewBindingActivity;
import com.teltaria.framework.common.ScreenUtil;
import com.obdano.video.databinding.ActivityCommonMomentVideoPlayBinding;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频播放界面
 */

public class CommonMomentVideoPlayActivity extends SimpleViewBindingActivity<ActivityCommonMomentVideoPlayBinding> {
    /**
     * Read from the "url" extra and handed to the player in init; it is null when the extra is
     * absent.
     */
    private String videoUrl;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 全屏，隐藏通知栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 保持屏幕常亮（不锁屏）
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        videoUrl = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        init();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration is paired with unregister in onStop, so full-screen events are handled only
        // while the screen is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    private void init() {
        // The height is 9/16 of the real screen width, using integer division; a width of 1080
        // gives 9720 / 16 = 607 pixels.
        int videoViewHeight = ScreenUtil.getRealScreenWidth() * 9 / 16;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, videoViewHeight);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        getViewBinding().videoView.setLayoutParams(params);
        // The player is a shared instance, so earlier playback is destroyed and the view is
        // removed from its old parent first; Android throws if a view that already has a parent is
        // added again.
        ZQVideoPlayerView.getInstance().destroy();
        if (ZQVideoPlayerView.getInstance().getParent() != null) {
            ((ViewGroup) ZQVideoPlayerView.getInstance().getParent()).removeView(ZQVideoPlayerView.getInstance());
        }
        getViewBinding().videoView.addView(ZQVideoPlayerView.getInstance(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ZQVideoPlayerView.getInstance().setVideoPagePlay();
        ZQVideoPlayerView.getInstance().setTitle(title);
        ZQVideoPlayerView.getInstance().setVideoPath(videoUrl, 0);
        ZQVideoPlayerView.getInstance().displayLoadView(true, 1);
        getViewBinding().ivBack.setOnClickListener(v -> onBackClick(v));
    }

    public void onBackClick(View view) {
        finish();
    }

    /**
     * Runs on the main thread because it moves views between parents.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VideoFullScreenPlayEvent event) {
        if (event.isFullScreen) {
            setVideoFullScreenPlay();
        } else {
            setVideoSmallScreenPlay();
        }
    }

    /**
     * Switches to landscape, then detaches the player and reattaches it to the root layout,
     * filling the screen.
     */
    private void setVideoFullScreenPlay() {
        switchOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        if (ZQVideoPlayerView.getInstance().getParent() != null) {
            ((ViewGroup) ZQVideoPlayerView.getInstance().getParent()).removeView(ZQVideoPlayerView.getInstance());
        }
        ZQVideoPlayerView.getInstance().setVideoPageFullScreenPlay();
        getViewBinding().parentView.addView(ZQVideoPlayerView.getInstance(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Reverses the full-screen move: portrait orientation, then the player goes back into the 16:9
     * container.
     */
    private void setVideoSmallScreenPlay() {
        switchOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (ZQVideoPlayerView.getInstance().getParent() != null) {
            ((ViewGroup) ZQVideoPlayerView.getInstance().getParent()).removeView(ZQVideoPlayerView.getInstance());
        }
        ZQVideoPlayerView.getInstance().setVideoPagePlay();
        getViewBinding().videoView.addView(ZQVideoPlayerView.getInstance(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing and detaching here keeps the shared player from holding on to this finished
        // screen's layout.
        ZQVideoPlayerView.getInstance().destroy();
        if (ZQVideoPlayerView.getInstance().getParent() != null) {
            ((ViewGroup) ZQVideoPlayerView.getInstance().getParent()).removeView(ZQVideoPlayerView.getInstance());
        }
    }
}
