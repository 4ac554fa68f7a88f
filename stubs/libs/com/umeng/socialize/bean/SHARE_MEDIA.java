/*
 * Stand-in for Umeng share's com.umeng.socialize.bean.SHARE_MEDIA: the share targets the app
 * offers (WeChat, WeChat Moments, QQ).
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ
}
