/*
 * Collects WeChat Pay request fields through chainable setters and sends them to the WeChat app as
 * a PayReq. The public constructor creates the IWXAPI and registers the appId it holds at that
 * moment, which is the WXPayConfig default. A later setAppId therefore changes only the field
 * placed in the request. pay() waits 100 ms, switches to the main thread, copies every field into
 * a new PayReq and calls sendReq.
 */
package com.teltaria.framework.thirdsdk.wxpay;

import android.annotation.SuppressLint;
import android.content.Context;

import com.teltaria.framework.net.ApiSubscriber;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class WXPayInterface {

    private Context context;
    private IWXAPI iwxapi;

    /**
     * 微信开放平台上注册的appId
     */
    private String appId = WXPayConfig.APP_ID;
    /**
     * 微信开放平台和商户约定的partnerId
     */
    private String partnerId = WXPayConfig.PARTNER_ID;
    /**
     * 预支付订单
     */
    private String prepayId;
    /**
     * 随机串，防重发
     */
    private String nonceStr;
    /**
     * 时间戳，防重发
     */
    private String timeStamp;
    /**
     * 签名
     */
    private String sign;
    /**
     * 扩展字段,暂填写固定值Sign=WXPay
     */
    private String packageValue = "Sign=WXPay";
    /**
     * 签名方式
     */
    private String signType;
    /**
     * 扩展数据
     */
    private String extData = "app data";

    private WXPayInterface() {

    }

    /**
     * Registration happens here, once, with the field's initial value, before any setter can run.
     */
    public WXPayInterface(Context context) {
        this.context = context;
        iwxapi = WXAPIFactory.createWXAPI(context, null);
        iwxapi.registerApp(appId);
    }

    public WXPayInterface setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public WXPayInterface setPartnerId(String partnerId) {
        this.partnerId = partnerId;
        return this;
    }

    public WXPayInterface setPrepayId(String prepayId) {
        this.prepayId = prepayId;
        return this;
    }

    public WXPayInterface setPackageValue(String packageValue) {
        this.packageValue = packageValue;
        return this;
    }

    public WXPayInterface setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
        return this;
    }

    /**
     * Stores the long as its decimal string, so 1500 becomes "1500".
     */
    public WXPayInterface setTimeStamp(long timeStamp) {
        this.timeStamp = String.valueOf(timeStamp);
        return this;
    }

    public WXPayInterface setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
        return this;
    }

    public WXPayInterface setSign(String sign) {
        this.sign = sign;
        return this;
    }

    public WXPayInterface setSignType(String signType) {
        this.signType = signType;
        return this;
    }

    /**
     * Returns void, unlike the other setters, so it cannot be chained.
     */
    public void setExtData(String extData) {
        this.extData = extData;
    }

    /**
     * Copies only prepayId, noncestr, timestamp and sign from the entry. appId, partnerId,
     * packageValue, signType and extData keep their current values.
     */
    public void setPayParams(WXPayParam entry) {
        this.prepayId = entry.prepayId;
        this.nonceStr = entry.noncestr;
        this.timeStamp = entry.timestamp;
        this.sign = entry.sign;
    }

    /**
     * 生成微信支付请求参数，并调起微信支付
     */
    @SuppressLint("CheckResult")
    public void pay() {
        Observable.just(true)
                .delay(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map(b -> {
                    // Fields are read here, after the 100 ms delay on the main thread, not at the
                    // moment pay() is called.
                    PayReq req = new PayReq();
                    req.appId = appId;
                    req.partnerId = partnerId;
                    req.prepayId = prepayId;
                    req.packageValue = packageValue;
                    req.nonceStr = nonceStr;
                    req.timeStamp = timeStamp;
                    req.sign = sign;
                    req.signType = signType;
                    req.extData = extData;
                    // The boolean returned by sendReq is not checked; the stream emits true
                    // regardless.
                    iwxapi.sendReq(req);
                    return true;
                })
                .subscribe(new ApiSubscriber<>());
    }

}
