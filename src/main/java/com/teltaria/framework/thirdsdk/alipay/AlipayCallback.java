package com.teltaria.framework.thirdsdk.alipay;

/**
 * Outcome of an Alipay payment (resultStatus 9000 is success).
 */
public interface AlipayCallback {
    void onPaySuccess();

    void onPayFailed(String message);
}
