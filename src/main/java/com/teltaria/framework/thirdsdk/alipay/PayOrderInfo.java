package com.teltaria.framework.thirdsdk.alipay;

/**
 * The order an Alipay payment is for. totalAmount is in yuan with two decimals, e.g. "0.01".
 */
public class PayOrderInfo {

    /**
     * The merchant's order number, unique per order.
     */
    public String outTradeNo;
    public String subject;
    public String body;
    public String totalAmount;
    /**
     * Null uses AlipayConfig.defaultTimeoutExpress.
     */
    public String timeoutExpress;
}
