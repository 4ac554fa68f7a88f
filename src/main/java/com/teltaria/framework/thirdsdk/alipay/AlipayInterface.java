/*
 * Starts an Alipay app payment and reports its outcome to a caller-supplied callback.
 * pay(PayOrderInfo, String) builds and signs the order string through AlipayParamBuilder, then
 * hands it to pay(String), which runs the SDK call on a new thread. That thread posts the SDK's
 * result map to mHandler. mHandler wraps the map in a PayResult and passes it to handlePayResult.
 * Create instances with newInstance and attach the callback before the result arrives.
 */
package com.teltaria.framework.thirdsdk.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

public class AlipayInterface {

    private static final String TAG = "AlipayInterface";

    private static final int SDK_PAY_FLAG = 1;

    protected Activity mActivity;
    private AlipayCallback alipayCallback;
    private PayOrderInfo orderInfo;
    private String notifyUrl;

    /**
     * Built with the no-argument constructor, so it is tied to the Looper of the thread that
     * constructs the instance. Results are delivered on that thread, and newInstance must run on a
     * thread that has a Looper.
     */
    protected Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = getPayResultStatus(msg.obj);
                    //handle pay result
                    handlePayResult(payResult);
                    break;
                }
                default:
                    break;
            }
        }
    };

    private AlipayInterface() {
    }

    public static AlipayInterface newInstance(Activity activity) {
        AlipayInterface instance = new AlipayInterface();
        instance.mActivity = activity;
        return instance;
    }

    /**
     * Compares the status string exactly. "9000" calls onPaySuccess. "8000" only shows a toast and
     * calls neither callback method. Any other value calls onPayFailed; for example, status "4000"
     * gives "支付失败(4000) " followed by the raw result text.
     */
    private void handlePayResult(PayResult payResult) {
        if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
            if (alipayCallback != null) {
                alipayCallback.onPaySuccess();
            }
        } else {
            if (TextUtils.equals(payResult.getResultStatus(), "8000")) {
                Toast.makeText(mActivity, "支付结果确认中", Toast.LENGTH_SHORT).show();
            } else {
                if (alipayCallback != null) {
                    alipayCallback.onPayFailed("支付失败(" + payResult.getResultStatus() + ") " + payResult.getResult());
                }
            }
        }
    }

    /**
     * Joins the parameter map as key=value pairs, signs the same map, and glues the two together
     * with '&' before delegating to pay(String).
     */
    public void pay(PayOrderInfo orderInfo, String notifyUrl) {
        //创建订单参数表
        Map<String, String> builtParams = AlipayParamBuilder.buildOrderParamMap(orderInfo, notifyUrl);
        Log.i(TAG, "params = " + builtParams);
        //拼接订单参数为key1=value1&key2=value2....的格式
        String orderParam = AlipayParamBuilder.buildOrderParam(builtParams);
        Log.i(TAG, "orderParam = " + orderParam);
        //对剩下的参数进行签名
        String sign = AlipayParamBuilder.getSign(builtParams, ""/*RSA秘钥*/);
        Log.i(TAG, "sign = " + sign);
        //orderstring
        String orderInfoStr = orderParam + "&" + sign;
        Log.i(TAG, orderInfoStr);
        pay(orderInfoStr);
    }

    public void pay(final String orderInfoStr) {
        if (TextUtils.isEmpty(orderInfoStr)) {
            Log.e(TAG, "pay: empty order info");
        }

        // 必须异步调用
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // When mActivity is null the runnable does nothing, so no callback ever fires.
                if (mActivity != null) {
                    PayTask alipay = new PayTask(mActivity);
                    // payV2 blocks until the payment flow ends, which is why this runs on its own
                    // thread.
                    Map<String, String> result = alipay.payV2(orderInfoStr, true);

                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private PayResult getPayResultStatus(Object msg) {
        // Unchecked cast; msg.obj is the Map that the pay runnable stores under SDK_PAY_FLAG.
        return new PayResult((Map<String, String>) msg);
    }

    /**
     * get the sdk version. 获取SDK版本号
     */
    public String getSDKVersion() {
        PayTask payTask = new PayTask(mActivity);
        return payTask.getVersion();
    }

    public AlipayCallback getAlipayCallback() {
        return alipayCallback;
    }

    /**
     * Returns this so the callback can be chained onto newInstance.
     */
    public AlipayInterface setAlipayCallback(AlipayCallback alipayCallback) {
        this.alipayCallback = alipayCallback;
        return this;
    }
}
