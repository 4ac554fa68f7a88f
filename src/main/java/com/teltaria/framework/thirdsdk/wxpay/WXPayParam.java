package com.teltaria.framework.thirdsdk.wxpay;

/**
 * The prepay fields the server returns for a WeChat payment.
 */
public class WXPayParam {
    public String prepayId;
    public String noncestr;
    public String timestamp;
    public String sign;
}
