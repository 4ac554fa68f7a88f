package com.teltaria.framework.thirdsdk.wxpay;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * Posted on EventBus with WeChat's answer to a payment; resp.errCode 0 is success, -1 an error,
 * -2 cancelled by the user.
 */
public class WXPayResultEvent {

    private final BaseResp resp;

    public WXPayResultEvent(BaseResp resp) {
        this.resp = resp;
    }

    public BaseResp getResp() {
        return resp;
    }
}
