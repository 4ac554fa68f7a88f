/*
 * Event whose flag makes CommonMomentVideoPlayActivity switch between full-screen and embedded
 * playback.
 */
package com.obdano.video;

/**
 * 视频全屏播放事件
 */
public class VideoFullScreenPlayEvent {
    public boolean isFullScreen;//设置为true表示全屏
}
