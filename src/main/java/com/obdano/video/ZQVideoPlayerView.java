/*
 * Wraps a PLVideoView in a frame layout with its own controls: a top bar with back button and
 * title, a bottom bar with seek bar, time labels and full-screen toggle, a center play/pause
 * button, a thin progress bar shown while the bars are hidden, and a loading or failure overlay.
 * The player's prepared, info, error and completion callbacks and the surface callbacks update
 * shared state (playedCount, showLoadingCount, isPrepared, mVideoTime), which decides the overlay,
 * and then forward to one optional ZQVideoPlayerListener. Callers pick a layout mode
 * (setVideoPagePlay, setVideoPageFullScreenPlay or setMatchDataPlay) and then call setVideoPath.
 * onPrepared starts playback when both the play flag and auto-play are set, and starts a 1-second
 * timer whose messages, handled on TextHandler, move the seek bar and progress bar. A 5-second
 * countdown hides the bars, taps routed through a GestureDetector bring them back, and destroy
 * stops playback and resets the UI, the timers and the listener.
 */
package com.obdano.video;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.teltaria.framework.GlobalConfig;
import com.teltaria.framework.common.ContextProvider;
import com.teltaria.framework.common.ScreenUtil;
import com.teltaria.framework.preferences.AppPreferences;
import com.teltaria.framework.thirdsdk.UmengDataUtil;
import com.teltaria.framework.widgets.FrescoImage;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.widget.PLVideoView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class ZQVideoPlayerView extends FrameLayout implements PLOnPreparedListener, PLOnErrorListener, PLOnInfoListener,
        PLOnCompletionListener {
    /**
     * Filled only by getInstance; views built through the constructors are separate objects and
     * are not stored here.
     */
    private static ZQVideoPlayerView instance;
    private PLVideoView mPlayerView;
    private ProgressBar mProgressBar;
    /**
     * While zero, onInfo 701 shows no overlay and onError for -3 or -2 picks the failure overlay
     * (3) instead of the loading animation (2).
     */
    private int playedCount = 0;//已播放计数：surfaceCreated 或首次开始渲染时增加，surface 销毁时重置
    private TextView mTimeCurrent;
    private TextView mTimeTotal;
    private SeekBar mSeekBar;
    private ImageView mFullScreenView;
    private TextView mTitleView;
    private ImageView mBackView;
    private LinearLayout mBottomToolBar;
    private LinearLayout mTopToolBar;
    public ImageView mPlayView;
    /**
     * Changed only through setScreenState; it picks the larger failure-icon size in
     * displayLoadView and gates the preview image in showPreviewFrame.
     */
    private boolean isFullScreen;
    private CountDownTimer mCountDownTimer;
    /**
     * Created by the first auto-playing onPrepared and reused by later ones until destroy cancels
     * and clears it; its task runs on the Timer thread and only posts a message to TextHandler.
     */
    private Timer seekbar_1sTimer;
    /**
     * Set in onPrepared from the player view's own size, so a square view counts as vertical.
     */
    private boolean isVerticalVideo;
    private View mPreviewFrameView;
    private CardView mView;
    /**
     * When true, the next surfaceDestroyed clears this flag instead of resetting playedCount and
     * the loading type.
     */
    private boolean isonclickPlayWay;

    public ZQVideoPlayerView(Context context) {
        super(context);
        init(context);
    }

    public ZQVideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ZQVideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ZQVideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Builds the shared view on the first call inside a lock on the class, so two threads cannot
     * both create it; the view is made with ContextProvider's context, and, as with any view, the
     * thread must have a Looper because TextHandler binds to it.
     */
    public static ZQVideoPlayerView getInstance() {
        if (instance == null) {
            synchronized (ZQVideoPlayerView.class) {
                if (instance == null) {
                    instance = new ZQVideoPlayerView(ContextProvider.get());
                }
            }
        }
        return instance;
    }

    /**
     * Inflates the layout into this view, looks up the children, wires the player and starts the
     * first 5-second hide countdown. mLoadingView must be found before initVideoPlayer, which
     * hands it to the player as its buffering indicator. mTouchListener and TextHandler are field
     * initializers, which Java runs after the super constructor and before this body, so they
     * already exist here.
     */
    protected void init(Context context) {
        LayoutInflater.from(getContext()).inflate(R.layout.zq_video_player_view, this);

        mLoadingView = findViewById(R.id.zqm_loadingLinearLayout);
        initVideoPlayer();
        mView = findViewById(R.id.container);
        mLoadingImageView = findViewById(R.id.zqm_loadingProgress);
        mLoadingNameText = findViewById(R.id.zqm_loading_name);
        mBottomToolBar = findViewById(R.id.zq_videoview_bottom_bar);
        mTimeCurrent = findViewById(R.id.zq_videoview_time_current);
        mTimeTotal = findViewById(R.id.zq_videoview_time_total);
        mSeekBar = findViewById(R.id.zq_videoview_progress_seekbar);
        mFullScreenView = findViewById(R.id.zq_videoview_full_screen_view);
        mTopToolBar = findViewById(R.id.zqm_topToolbar_top);
        mBackView = findViewById(R.id.zqm_backView_image);
        mTitleView = findViewById(R.id.zq_videoview_titleTextView);
        mPlayView = findViewById(R.id.zq_videoview_play_button);

        mFreeFlowLogo = findViewById(R.id.zq_freeflow_logo);

        mPreviewFrameView = findViewById(R.id.zq_video_preview_frame);
        mPreviewImageView = findViewById(R.id.zq_video_preview_image);
        mPreviewTimeView = findViewById(R.id.zq_video_preview_time);

        mProgressBar = findViewById(R.id.zq_video_progress);

        //开始倒计时，结束后隐藏工具栏和播放按钮
        setCountDownTimer(5);

        // Seek bar progress is treated as a percentage of mVideoTime in both directions.
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                setCountDownTimer(5);
                int progress = seekBar.getProgress();
                //同步底部胶囊的进度条
                mProgressBar.setProgress(progress);
                // mVideoTime stays 0 until the first auto-playing onPrepared, so releasing the
                // thumb before that only syncs the thin bar.
                if (mVideoTime != 0) {
                    // The int progress is promoted to long before the multiply, so 40 of 120000 ms
                    // gives 4800000 / 100 = 48000 ms without overflow.
                    long currentDuration = progress * mVideoTime / 100;
                    // Seeks never land within the last 5000 ms (videos shorter than that seek to
                    // 0): 99 of 120000 is 118800, which is clamped to 115000.
                    if (currentDuration > mVideoTime - 5000) {
                        currentDuration = Math.max(0, mVideoTime - 5000);
                    }
                    seekTo(currentDuration);
                }
                // Closes the preview frame that onStartTrackingTouch opened.
                showPreviewFrame(false);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                //开始滑动时，停止倒计时
                cancelCountDownTimer();
                // showPreviewFrame also hides the play button while the bottom bar is visible and
                // the play button is enabled.
                showPreviewFrame(true);
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs for user drags and for TextHandler's own setProgress calls, so the time
                // label follows both; with mVideoTime 0 it always shows zero.
                long currentDuration = progress * mVideoTime / 100;
                mTimeCurrent.setText(VideoUtils.formatDuration(currentDuration));
                nextPreviewFrame(currentDuration);
            }
        });

        // isVideoSquareFullScreenPlay is set by the layout-mode methods; the click only posts a
        // VideoFullScreenPlayEvent, and this view changes mode only when
        // setVideoPageFullScreenPlay or setVideoPagePlay is called.
        mFullScreenView.setOnClickListener((v) -> {
            if (isVideoSquareFullScreenPlay) {
                changeToSmallScreenPlay();
            } else {
                changeToFullScreenPlay();
            }
        });

        // Back always requests small-screen play, whatever the current mode.
        mBackView.setOnClickListener((v) -> changeToSmallScreenPlay());

        // 点击切换暂停播放
        mPlayView.setOnClickListener((v) -> stopOrPlayVideo());

        // 底部工具栏的触摸交给手势处理
        mBottomToolBar.setOnTouchListener(mTouchListener);
    }

    /**
     * Vertical videos get display ratio 1; otherwise the stored aspect_ratio setting maps 0 to 3,
     * 1 to 1 and 2 to 2, and any other stored value leaves the player's current ratio as it was.
     */
    public void selectAspectRatio() {
        if (isVerticalVideo) {
            mPlayerView.setDisplayAspectRatio(1);
        } else {
            if (getAspectRatio() == 0) {
                mPlayerView.setDisplayAspectRatio(3);
            }
            if (getAspectRatio() == 1) {
                mPlayerView.setDisplayAspectRatio(1);
            }
            if (getAspectRatio() == 2) {
                mPlayerView.setDisplayAspectRatio(2);
            }
        }
    }

    /**
     * Reads the preference on every call, so selectAspectRatio may read it up to three times.
     */
    private int getAspectRatio() {
        return AppPreferences.getSettings().getInt("aspect_ratio");
    }

    /**
     * 初始化七牛云的PLVideoView
     */
    private void initVideoPlayer() {
        mPlayerView = findViewById(R.id.zq_videoview_player_yf);
        mPlayerView.setOnPreparedListener(this);
        mPlayerView.setOnErrorListener(this);
        mPlayerView.setOnInfoListener(this);
        mPlayerView.setOnCompletionListener(this);
        mPlayerView.setOnTouchListener(mTouchListener);
        // The player gets the same container that displayLoadView shows and hides, so both can
        // change its visibility.
        mPlayerView.setBufferingIndicator(mLoadingView);
        mPlayerView.getSurfaceView().getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // A surface lost after playback had begun resets the count and hides the overlay,
                // so the recreated surface starts from zero; e.g. playedCount 2 with the flag
                // false ends as playedCount 0, showLoadingCount 1, overlay gone. Before any
                // playback nothing is reset.
                if (playedCount != 0) {
                    if (isonclickPlayWay) {
                        isonclickPlayWay = false;
                    } else {
                        playedCount = 0;
                        showLoadingCount = 1;//锁定正在加载界面类型为1
                        displayLoadView(false, 0);
                    }
                }

                if (mZQVideoPlayerListener != null) {
                    mZQVideoPlayerListener.surfaceDestroyed(holder);
                }
            }

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // Each new surface raises the count, so a later 701 shows the overlay and errors
                // use type 2.
                playedCount++;
                if (mZQVideoPlayerListener != null) {
                    mZQVideoPlayerListener.surfaceCreated(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                if (mZQVideoPlayerListener != null) {
                    mZQVideoPlayerListener.surfaceChanged(holder, format, width, height);
                }
            }
        });
    }

    /**
     * isPrepared false makes setPlayView hide the play button until a later auto-playing prepare;
     * the 1-second timer keeps running, but TextHandler updates only while the player is playing.
     */
    @Override
    public void onCompletion() {
        // 播放完成时重置ui
        mTimeCurrent.setText("00:00");
        mSeekBar.setEnabled(false);
        mSeekBar.setProgress(0);
        mProgressBar.setProgress(0);
        isPrepared = false;
        mPlayView.setBackgroundResource(R.drawable.ic_video_play);
        if (mZQVideoPlayerListener != null) {
            mZQVideoPlayerListener.onCompletion(mPlayerView);
        }
    }

    @Override
    public boolean onError(int errorCode, Object extraData) {
        // Only these two codes change the overlay: failure type 3 if nothing has played yet, else
        // loading type 2; other codes only reach the listener, which always gets extra 0.
        if (errorCode == -3 || errorCode == -2) {
            if (playedCount == 0) {
                displayLoadView(true, 3);
            } else {
                displayLoadView(true, 2);
            }
        }
        if (mZQVideoPlayerListener != null) {
            mZQVideoPlayerListener.onError(mPlayerView, errorCode, 0);
        }
        return false;
    }

    @Override
    public void onInfo(int what, int extra, Object object) {
        switch (what) {
            // Shows the overlay in the type kept in showLoadingCount, but only after playedCount
            // is nonzero.
            case 701:
                if (playedCount != 0) {
                    displayLoadView(true, showLoadingCount);
                }

                break;
            // Both hide the overlay; with a zero count the first one raises playedCount, later
            // ones set the type to 2 so the next 701 shows the animation. E.g. after
            // surfaceDestroyed (count 0, type 1) and surfaceCreated (count 1), a 10002 sets type
            // 2.
            case 702:
            case 10002:
                if (playedCount != 0) {
                    showLoadingCount = 2;
                } else {
                    playedCount++;
                }
                displayLoadView(false, 0);
                break;

            default:
                break;
        }

        if (mZQVideoPlayerListener != null) {
            mZQVideoPlayerListener.onInfo(mPlayerView, what, extra);
        }
    }

    @Override
    public void onPrepared(int preparedTime) {
        // Uses the view's laid-out size, not the video's frame size.
        isVerticalVideo = (mPlayerView.getWidth() <= mPlayerView.getHeight());
        selectAspectRatio();
        // When the play flag or auto-play is off, it returns here: no start, no timer, isPrepared
        // stays false and mVideoTime keeps its old value.
        if (!isPlayVideo()) {
            return;
        }
        if (!isAutoPlay()) {
            return;
        }
        displayLoadView(false, 0);
        // Playback starts before the play count is reported and isPrepared is set, so setPlayView
        // afterwards can show the play button.
        start();
        addVideoPlayCount();
        isPrepared = true;
        // One timer is kept across prepares; a second Timer would double the per-second updates.
        if (seekbar_1sTimer == null) {
            seekbar_1sTimer = new Timer();
            seekbar_1sTimer.schedule(new seekbar_1s(), 1000, 1000);
        }

        // Duration in ms; it feeds the seek math and TextHandler, and while it is 0 both skip
        // their work.
        mVideoTime = this.getDuration();
        mTimeTotal.setText(VideoUtils.formatDuration(mVideoTime));

        if (mZQVideoPlayerListener != null) {
            mZQVideoPlayerListener.onPrepared(mPlayerView);
            mZQVideoPlayerListener.setTime(mVideoTime, 0);
        }
        initFreeFlowLogo();
    }

    /**
     * Holds a single listener; a new call replaces the old one, and destroy clears it.
     */
    public void setZQVideoPlayerListener(ZQVideoPlayerListener l) {
        mZQVideoPlayerListener = l;
    }

    /**
     * Kept in an ArrayList, so the same listener can be added twice, and each remove drops only
     * the first match.
     */
    public void addDisallowParentTouchEventListener(DisallowInterceptTouchEventListener l) {
        mDisallowListeners.add(l);
    }

    public void removeDisallowParentTouchEventListener(DisallowInterceptTouchEventListener l) {
        mDisallowListeners.remove(l);
    }


    /**
     * @param anim     是否显示加载信息
     * @param viewType -1：沿用之前展示的样式
     *                 1、2：显示加载动画
     *                 3：显示“加载视频失败，请切换线路重试”
     *                 4：显示“网络不给力，请检查网络连接状态”
     *                 5：显示“主播未开播”
     */
    public void displayLoadView(boolean anim, int viewType) {
        Log.d("videodev", "displayLoadView: " + Log.getStackTraceString(new IOException()));
        // Hiding clears the repeat tag that the animation's start callback sets to true, then
        // hides the image and the container.
        if (!anim) {
            mLoadingImageView.setTag(R.id.frame_animation_repeat, false);
            mLoadingImageView.setVisibility(View.GONE);
            mLoadingView.setVisibility(View.GONE);
            return;
        }

        // -1 reuses the last stored type; e.g. after case 3, displayLoadView(true, -1) shows the
        // failure text again.
        if (viewType == -1) {
            viewType = showLoadingCount;
        }

        mLoadingImageView.setVisibility(View.VISIBLE);
        mLoadingNameText.setVisibility(View.VISIBLE);
        mLoadingView.setVisibility(View.VISIBLE);

        // Cases 1 and 2 both store 2, so type 1 holds only until the next animated overlay is
        // shown.
        switch (viewType) {
            case 1:
            case 2:
                // The spinner is 50x50 dp, converted to pixels by ScreenUtil.
                LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(ScreenUtil.dip2px(50), ScreenUtil.dip2px(50));
                mLayoutParams.gravity = Gravity.CENTER;
                mLoadingImageView.setLayoutParams(mLayoutParams);
                FrameAnimationDrawable.animateRawManuallyFromXML(R.drawable.zq_frame_loading_round, mLoadingImageView,
                        () -> mLoadingImageView.setTag(R.id.frame_animation_repeat, true),
                        () -> {
                        });
                mLoadingNameText.setText("正在加载中...");
                // The loading text is set but kept hidden, so only the animation shows.
                mLoadingNameText.setVisibility(View.GONE);
                showLoadingCount = 2;
                break;
            case 3:
                LinearLayout.LayoutParams mLayoutParams2;
                // The three failure cases differ only in their text; the icon is 128x132 dp in
                // full screen and 90x92 dp otherwise.
                if (isFullScreen) {
                    mLayoutParams2 = new LinearLayout.LayoutParams(ScreenUtil.dip2px(128), ScreenUtil.dip2px(132));
                } else {
                    mLayoutParams2 = new LinearLayout.LayoutParams(ScreenUtil.dip2px(90), ScreenUtil.dip2px(92));
                }
                mLayoutParams2.gravity = Gravity.CENTER;
                mLoadingImageView.setLayoutParams(mLayoutParams2);
                mLoadingImageView.setBackgroundResource(R.drawable.zq_video_loading_fail);
                LinearLayout.LayoutParams mLayoutParams3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                mLayoutParams3.gravity = Gravity.CENTER;
                mLoadingNameText.setLayoutParams(mLayoutParams3);
                mLoadingNameText.setText("加载视频失败，请切换线路重试");
                mLoadingNameText.setVisibility(View.VISIBLE);
                showLoadingCount = 3;
                break;
            case 4:
                LinearLayout.LayoutParams mLayoutParams4;
                if (isFullScreen) {
                    mLayoutParams4 = new LinearLayout.LayoutParams(ScreenUtil.dip2px(128), ScreenUtil.dip2px(132));
                } else {
                    mLayoutParams4 = new LinearLayout.LayoutParams(ScreenUtil.dip2px(90), ScreenUtil.dip2px(92));
                }
                mLayoutParams4.gravity = Gravity.CENTER;
                mLoadingImageView.setLayoutParams(mLayoutParams4);
                mLoadingImageView.setBackgroundResource(R.drawable.zq_video_loading_fail);
                LinearLayout.LayoutParams mLayoutParams5 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                mLayoutParams5.gravity = Gravity.CENTER;
                mLoadingNameText.setLayoutParams(mLayoutParams5);
                mLoadingNameText.setText("网络不给力，请检查网络连接状态");
                mLoadingNameText.setVisibility(View.VISIBLE);
                showLoadingCount = 4;
                break;
            case 5:
                LinearLayout.LayoutParams mLayoutParams6;
                if (isFullScreen) {
                    mLayoutParams6 = new LinearLayout.LayoutParams(ScreenUtil.dip2px(128), ScreenUtil.dip2px(132));
                } else {
                    mLayoutParams6 = new LinearLayout.LayoutParams(ScreenUtil.dip2px(90), ScreenUtil.dip2px(92));
                }
                mLayoutParams6.gravity = Gravity.CENTER;
                mLoadingImageView.setLayoutParams(mLayoutParams6);
                mLoadingImageView.setBackgroundResource(R.drawable.zq_video_loading_fail);
                LinearLayout.LayoutParams mLayoutParams7 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                mLayoutParams7.gravity = Gravity.CENTER;
                mLoadingNameText.setLayoutParams(mLayoutParams7);
                mLoadingNameText.setText("主播未开播");
                mLoadingNameText.setVisibility(View.VISIBLE);
                showLoadingCount = 5;
                break;
            // Any other type, 0 included, stores 0 and shows the image and text with whatever
            // content they last had.
            default:
                showLoadingCount = 0;
                break;
        }
    }

    public void setScreenState(boolean screenState) {
        isFullScreen = screenState;
    }

    /**
     * Position in milliseconds, passed straight to the player.
     */
    public void seekTo(long msec) {
        mPlayerView.seekTo(msec);
    }

    public void stopPlayback() {
        mPlayerView.stopPlayback();
    }

    /**
     * Starts from the beginning with no preview frames.
     */
    public void setVideoPath(String videoPath, int videoId) {
        setVideoPath(videoPath, videoId, 0, false);
    }

    /**
     * Re-registers the prepared listener, sets the path and seeks before prepare when a start
     * position is given. It forces autoPlay true, so a caller who wants no auto-start must call
     * setAutoPlay(false) after this.
     */
    public void setVideoPath(String videoPath, int videoId, long currentDuration, boolean hasPreviewFrame) {
        mPlayerView.setOnPreparedListener(this);
        mPlayerView.setVideoPath(videoPath);
        if (currentDuration > 0) {
            mPlayerView.seekTo(currentDuration);
        }
        isPlayVideo = true;
        autoPlay = true;
        mVideoId = videoId;
        mSeekBar.setEnabled(true);
        mHasPreviewFrame = hasPreviewFrame;
        // A new preview video clears the image tag and the prefetch index kept for the last one.
        if (hasPreviewFrame) {
            mPreviewImageView.setTag(null);
            lastPrefetchIndex.clear();
            prefetchPreviewFrame(1);
        }

        stopService();

        // Only a free-flow view already inflated by getFreeFlowView is hidden, and only on Wi-Fi.
        if (mFreeFlowView != null && GlobalConfig.isWifi()) {
            mFreeFlowView.setVisibility(View.GONE);
        }
    }

    /**
     * The button shows the pause icon while playing and the play icon otherwise.
     */
    public void start() {
        mPlayerView.start();
        /** 通过图片播放提示开始播放*/
        mPlayView.setBackgroundResource(R.drawable.ic_video_pause);
    }

    public void pause() {
        mPlayerView.pause();
        /** 通过图片播放提示暂停播放*/
        mPlayView.setBackgroundResource(R.drawable.ic_video_play);
    }

    /**
     * Clearing isPlayVideo makes a later onPrepared return before starting playback.
     */
    public void stop() {
        isPlayVideo = false;
        mPlayerView.stopPlayback();
        mPlayView.setBackgroundResource(R.drawable.ic_video_play);
    }

    public long getDuration() {
        return mPlayerView.getDuration();
    }

    public boolean isPlaying() {
        return mPlayerView.isPlaying();
    }

    public long getCurrentPosition() {
        return mPlayerView.getCurrentPosition();
    }

    public int getLoadingViewVisibility() {
        return mLoadingView.getVisibility();
    }

    /**
     * Resets the UI and flags and cancels both timers; autoPlay goes back to true and the listener
     * is dropped, so it must be set again. mVideoId and mVideoTime keep their values.
     */
    public void destroy() {
        this.stopPlayback();
        //视频播放参数、视频进度还原
        mTimeCurrent.setText("00:00");
        mTimeTotal.setText("00:00");
        mSeekBar.setEnabled(false);//进度条不可拖动
        mSeekBar.setProgress(0);
        mProgressBar.setProgress(0);

        isPlayVideo = false;
        autoPlay = true;
        isPrepared = false;

        //隐藏工具栏的倒计时
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }

        //底部进度条定时器
        if (seekbar_1sTimer != null) {
            seekbar_1sTimer.cancel();
            seekbar_1sTimer = null;
        }

        if (mZQVideoPlayerListener != null) {
            mZQVideoPlayerListener = null;
        }
    }

    /**
     * Cancels any pending countdown first, so only one runs; after the given seconds it hides both
     * bars and the play button and shows the thin bar. onTick does nothing.
     */
    private void setCountDownTimer(long seconds) {
        cancelCountDownTimer();
        mCountDownTimer = new CountDownTimer(seconds * 1000, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                mBottomToolBar.setVisibility(View.GONE);
                mTopToolBar.setVisibility(View.GONE);
                mPlayView.setVisibility(View.GONE);
                showOrHideProgressBar(true);
            }
        }.start();
    }

    /**
     * 取消计时器
     */
    private void cancelCountDownTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    /**
     * The flag also gates taps, since onDown returns it; hiding the bar here neither cancels the
     * countdown nor shows the thin bar.
     */
    public void setBottomBar(boolean isShow) {
        isBottomBarShow = isShow;
        if (isShow) {
            mBottomToolBar.setVisibility(View.VISIBLE);//default
            showOrHideProgressBar(false);
            setCountDownTimer(5);
        } else {
            mBottomToolBar.setVisibility(View.GONE);
        }
    }

    /**
     * 显示顶部导航并设置返回按钮
     */
    public void setTopBar(boolean isShow, boolean autoBackShow) {
        setTopBar(isShow);

        if (autoBackShow) {
            mBackView.setVisibility(View.VISIBLE);//展示退出
        } else {
            mBackView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示顶部导航
     */
    public void setTopBar(boolean isShow) {
        // The flag lets taps toggle the top bar; when false, taps leave it as it is.
        isTopBarShow = isShow;
        if (isShow) {
            mTopToolBar.setVisibility(View.VISIBLE);
        } else {
            mTopToolBar.setVisibility(View.GONE);
        }
    }

    /**
     * The button appears only once the video is prepared; the flag also lets taps and
     * showPreviewFrame toggle it.
     */
    public void setPlayView(boolean isShow) {
        isPlayViewShow = isShow;
        if (isShow) {
            if (isPrepared) {
                mPlayView.setVisibility(View.VISIBLE);
            } else {
                mPlayView.setVisibility(View.GONE);
            }
        } else {
            mPlayView.setVisibility(View.GONE);
        }
    }

    public void setTitle(String title) {
        mTitleView.setText(title);
    }

    public boolean isPlayVideo() {
        return isPlayVideo;
    }

    /**
     * Both ids default to 0, so a view with no video matches id 0.
     */
    public boolean isPlaySameVideo(int videoId) {
        return mVideoId == videoId;
    }

    public void setAutoPlay(boolean result) {
        autoPlay = result;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    /**
     * Chooses pause or start by asking the player whether it is playing.
     */
    private void stopOrPlayVideo() {
        if (isPlaying()) {
            pause();
            mPlayView.setBackgroundResource(R.drawable.ic_video_play);
        } else {
            start();
            mPlayView.setBackgroundResource(R.drawable.ic_video_pause);
        }
    }

    private void addVideoPlayCount() {
        // Id 0 means no video id, so nothing is reported; otherwise the id is sent as a string
        // with the play event.
        if (mVideoId == 0) return;
        UmengDataUtil.report("video_user_count_play", new HashMap<String, String>(1) {{
            put("videoId", String.valueOf(mVideoId));
        }});
    }

    /**
     * 小屏播放
     */
    public void setVideoPagePlay() {
        setScreenState(false);
        setBottomBar(true);
        setTopBar(true, false);
        setPlayView(true);
        mView.setRadius(ScreenUtil.dip2px(5));
        isVideoSquareFullScreenPlay = false;
    }

    /**
     * Full screen: back button shown and square corners; the larger failure icon applies from here
     * on.
     */
    public void setVideoPageFullScreenPlay() {
        setScreenState(true);
        setBottomBar(true);
        setTopBar(true, true);
        setPlayView(true);
        mView.setRadius(0);
        isVideoSquareFullScreenPlay = true;
    }

    /**
     * All controls off; with isBottomBarShow false, onDown returns false and taps are ignored.
     */
    public void setMatchDataPlay() {
        setScreenState(false);
        setBottomBar(false);
        setTopBar(false, false);
        setPlayView(false);
        mView.setRadius(0);
        isVideoSquareFullScreenPlay = false;
    }

    /**
     * Posts to the default EventBus; this view does not change mode itself.
     */
    public void changeToFullScreenPlay() {
        VideoFullScreenPlayEvent event = new VideoFullScreenPlayEvent();
        event.isFullScreen = true;
        EventBus.getDefault().post(event);
    }

    public void changeToSmallScreenPlay() {
        VideoFullScreenPlayEvent event = new VideoFullScreenPlayEvent();
        event.isFullScreen = false;
        EventBus.getDefault().post(event);
    }

    /**
     * Receives forwarded player and surface callbacks; setTime gets duration and position in ms,
     * with position 0 from onPrepared and then once a second while playing.
     */
    public interface ZQVideoPlayerListener {

        void setTime(long duration, long currentDuration);

        void surfaceDestroyed(SurfaceHolder holder);

        void surfaceCreated(SurfaceHolder holder);

        void surfaceChanged(SurfaceHolder holder, int format, int width, int height);

        void onPrepared(PLVideoView NativePlayer);

        void onCompletion(PLVideoView NativePlayer);

        void onError(PLVideoView NativePlayer, int what, int extra);

        void onInfo(PLVideoView NativePlayer, int what, int extra);
    }

    public interface DisallowInterceptTouchEventListener {
        void onDisallowIntercept(boolean disallow);
    }

    /**
     * Runs on the Timer's background thread, so it only posts a message and TextHandler does the
     * UI work.
     */
    private class seekbar_1s extends TimerTask {

        @Override
        public void run() {
            Message msg = new Message();
            msg.what = Seekbar_1s_Event;
            //发送消息更新时间和进度条
            TextHandler.sendMessage(msg);
        }

    }

    public void showPreviewFrame(boolean show) {
        // Continues when hiding or when the frame is not yet visible; showing an already visible
        // frame does nothing, and hiding a frame that is already GONE returns early.
        if (mPreviewFrameView.getVisibility() != View.VISIBLE || !show) {
            if (mPreviewFrameView.getVisibility() == View.GONE && !show) {
                return;
            }

            mPreviewFrameView.setVisibility(show ? View.VISIBLE : View.GONE);
            if (show) {
                // The preview image is shown only for videos with preview frames and only in full
                // screen; otherwise only the time view remains.
                mPreviewImageView.setVisibility(mHasPreviewFrame && isFullScreen ? View.VISIBLE : View.GONE);
            }

            // The play button is swapped only when it is enabled and the bottom bar is visible.
            if (isPlayViewShow && mBottomToolBar.getVisibility() == View.VISIBLE) {
                // 预览帧显示时隐藏播放按钮
                mPlayView.setVisibility(!show ? View.VISIBLE : View.GONE);
            }
        }
    }

    public boolean isPreviewFrameShow() {
        return mPreviewFrameView.getVisibility() == View.VISIBLE;
    }

    // 滚动状态
    private ScrollState mScrollState = ScrollState.SCROLL_IDLE;
    /**
     * Message code used by seekbar_1s and matched in TextHandler.
     */
    private final int Seekbar_1s_Event = 1;
    /**
     * Gates all gestures: onDown returns it, so when false the detector sees no taps.
     */
    private boolean isBottomBarShow = false;
    private boolean isTopBarShow = false;
    private boolean isPlayViewShow = false;
    /**
     * Set by setVideoPath and cleared by stop and destroy; onPrepared starts playback only when it
     * is true.
     */
    private boolean isPlayVideo = false;
    /**
     * Set by an auto-playing onPrepared, cleared by onCompletion and destroy; setPlayView shows
     * the button only when true.
     */
    private boolean isPrepared = false;
    /**
     * Forced true by setVideoPath and destroy, so setAutoPlay(false) must come after setVideoPath.
     */
    private boolean autoPlay = true;

    private ZQVideoPlayerListener mZQVideoPlayerListener;

    /**
     * The type used when displayLoadView gets -1 and by onInfo 701; only surfaceDestroyed stores
     * 1, and displayLoadView stores 2 for both 1 and 2.
     */
    public int showLoadingCount;
    private View mLoadingView;
    private ImageView mLoadingImageView;
    private TextView mLoadingNameText;

    private int mVideoId = 0;
    /**
     * Milliseconds from the last auto-playing prepare; zero until then.
     */
    private long mVideoTime;

    private FrescoImage mPreviewImageView;
    private TextView mPreviewTimeView;
    private boolean mHasPreviewFrame = false;
    /**
     * Set by the layout-mode methods; it decides which event the full-screen button posts.
     */
    private boolean isVideoSquareFullScreenPlay = false;

    /**
     * Null until getFreeFlowView inflates the stub.
     */
    private View mFreeFlowView;
    private ImageView mFreeFlowLogo;

    private List<DisallowInterceptTouchEventListener> mDisallowListeners = new ArrayList<>();

    // 单击切换播放按钮和工具栏的显示
    private final GestureDetector mGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            return isBottomBarShow;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (isPlayViewShow) {
                if (mPlayView.getVisibility() == View.GONE && mBottomToolBar.getVisibility() == View.GONE) {
                    mPlayView.setVisibility(View.VISIBLE);
                } else {
                    mPlayView.setVisibility(View.GONE);
                }
            }

            if (isTopBarShow) {
                if (mTopToolBar.getVisibility() == View.GONE && mBottomToolBar.getVisibility() == View.GONE) {
                    mTopToolBar.setVisibility(View.VISIBLE);
                } else {
                    mTopToolBar.setVisibility(View.GONE);
                }
            }

            if (isBottomBarShow) {
                if (mBottomToolBar.getVisibility() == View.GONE) {
                    mBottomToolBar.setVisibility(View.VISIBLE);//default
                    showOrHideProgressBar(false);
                    setCountDownTimer(5);
                } else {
                    mBottomToolBar.setVisibility(View.GONE);

                    showOrHideProgressBar(true);
                    /**
                     * 取消计时器,当setCountDownTimer 再次被调用时， 会创建一个新的实例
                     */
                    cancelCountDownTimer();
                }
                // The tap is consumed only when the bottom bar is enabled.
                return true;
            }
            return false;
        }
    });

    /**
     * Shared by the player view and the bottom bar, so taps on either toggle the controls.
     */
    private final View.OnTouchListener mTouchListener = (v, event) -> {
        // 交给gesture系统去处理
        return mGestureDetector.onTouchEvent(event);
    };

    private final Handler TextHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //每秒刷新进度
                case Seekbar_1s_Event: {
                    boolean isPlaying = isPlaying();
                    // No updates while the scroll state reports scrolling, nor while paused or
                    // while the overlay is visible.
                    if (!mScrollState.isScrolling()) {
                        if (isPlaying && getLoadingViewVisibility() != View.VISIBLE) {
                            long currentDuration = getCurrentPosition();
                            // Prevents division by zero before the duration is known; it returns
                            // before setTime is called.
                            if (mVideoTime == 0) return;
                            // A zero position skips the bars and label but still reaches setTime.
                            // E.g. 30000 of 120000 ms: 3000000 / 120000 = 25, cast to int after
                            // the long division.
                            if (currentDuration != 0) {
                                mSeekBar.setProgress((int) (currentDuration * 100 / mVideoTime));
                                mProgressBar.setProgress((int) (currentDuration * 100 / mVideoTime));
                                mTimeCurrent.setText(VideoUtils.formatDuration(currentDuration));
                            }
                            if (mZQVideoPlayerListener != null) {
                                mZQVideoPlayerListener.setTime(mVideoTime, currentDuration);
                            }
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


    /**
     * Cleared for each new preview video in setVideoPath.
     */
    private SparseIntArray lastPrefetchIndex = new SparseIntArray();

    private void prefetchPreviewFrame(int direction) {

    }

    public void nextPreviewFrame(long currentDuration) {

    }

    private void stopService() {

    }

    public void initFreeFlowLogo() {

    }

    /**
     * The thin bar stands in for the bottom bar: shown when the bars hide, hidden when they
     * appear.
     */
    private void showOrHideProgressBar(boolean isShow) {
        if (isShow) {
            mProgressBar.setVisibility(View.VISIBLE);
        } else {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the thin bar directly; while playing, TextHandler overwrites it within a second.
     */
    public void updateProgress(int progress) {
        mProgressBar.setProgress(progress);
    }

    /**
     * Loads the drawable with this view's context.
     */
    public void setSeekBarThumb(int resId) {
        mSeekBar.setThumb(ContextCompat.getDrawable(getContext(), resId));
    }

    /**
     * A ViewStub can be inflated only once, after which it leaves the layout, so the inflated view
     * is cached and returned on later calls.
     */
    public View getFreeFlowView() {
        if (mFreeFlowView == null) {
            ViewStub view = findViewById(R.id.zqm_freeFlowView);
            mFreeFlowView = view.inflate();
        }
        return mFreeFlowView;
    }

}
