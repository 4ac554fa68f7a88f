/*
 * Holds static Alipay merchant constants, plus a mutable default trade timeout of "30m" that other
 * payment code can read.
 */
package com.teltaria.framework.thirdsdk.alipay;

public class AlipayConfig {

    //商户PID
    public static final String PID = "";
    //商户收款账号
    public static final String SELLER = "";
    //商户秘钥
    public static final String RSA_PRIVATE = "";

    public static final String TARGET_ID = "";

    public static final String APP_ID = "";

    public static String defaultTimeoutExpress = "30m";//交易超时时间
}
