/*
 * Static WeChat Pay constants that WXPayInterface reads as defaults for its app and partner
 * identifiers.
 */
package com.teltaria.framework.thirdsdk.wxpay;

public class WXPayConfig {
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";//微信开放平台上注册的appId

    public static final String PARTNER_ID = "";

    public static final String APP_SECRET = "";

}
