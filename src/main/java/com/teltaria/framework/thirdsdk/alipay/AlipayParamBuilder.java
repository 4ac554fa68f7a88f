/*
 * Builds the request parameters for an Alipay app payment and turns them into the two halves of
 * the order string. buildOrderParamMap fills an insertion-ordered map from a PayOrderInfo, fixed
 * protocol fields and the current time. buildOrderParam joins that map in insertion order with
 * URL-encoded values. getSign joins the same map sorted by key with raw values, signs that text
 * with SHA256withRSA and URL-encodes the Base64 result. Both halves must come from the same map,
 * because the signature covers exactly the pairs it holds; a missing key or a failed signature
 * still yields "sign=".
 */
package com.teltaria.framework.thirdsdk.alipay;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the order string of an Alipay app payment (method alipay.trade.app.pay, RSA2 signed):
 * buildOrderParam(map) + "&amp;" + getSign(map, key).
 */
public class AlipayParamBuilder {

    private static final String TAG = "AlipayParamBuilder";

    public static Map<String, String> buildOrderParamMap(PayOrderInfo orderInfo, String notifyUrl) {
        JSONObject bizContent = new JSONObject();
        try {
            // A null or empty timeoutExpress falls back to the configured default.
            bizContent.put("timeout_express", TextUtils.isEmpty(orderInfo.timeoutExpress)
                    ? AlipayConfig.defaultTimeoutExpress : orderInfo.timeoutExpress);
            bizContent.put("product_code", "QUICK_MSECURITY_PAY");
            bizContent.put("total_amount", orderInfo.totalAmount);
            bizContent.put("subject", orderInfo.subject);
            // org.json drops a key whose value is null, so a null subject or body is left out of
            // biz_content rather than written as null.
            bizContent.put("body", orderInfo.body);
            bizContent.put("out_trade_no", orderInfo.outTradeNo);
        } catch (JSONException e) {
            // Rethrows the checked exception as an unchecked one, so callers need no try block.
            throw new IllegalArgumentException(e);
        }

        // Insertion order is the order buildOrderParam writes; the sorted order for signing is
        // produced separately in getSign.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("app_id", AlipayConfig.APP_ID);
        params.put("biz_content", bizContent.toString());
        params.put("charset", "utf-8");
        params.put("method", "alipay.trade.app.pay");
        params.put("sign_type", "RSA2");
        // Formatted in the device's default time zone; the locale only affects symbols, not the
        // zone.
        params.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        params.put("version", "1.0");
        // notify_url is added last and only when non-empty, so an absent one is left out of both
        // the order string and the signed text.
        if (!TextUtils.isEmpty(notifyUrl)) {
            params.put("notify_url", notifyUrl);
        }
        return params;
    }

    /**
     * key1=value1&amp;key2=value2 with URL-encoded values, in the map's order.
     */
    public static String buildOrderParam(Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(entry.getKey()).append('=').append(encode(entry.getValue()));
        }
        return builder.toString();
    }

    /**
     * "sign=" + the URL-encoded SHA256withRSA signature of the raw pairs sorted by key. rsaKey is
     * the Base64 PKCS#8 private key; without a usable key the signature is empty.
     */
    public static String getSign(Map<String, String> params, String rsaKey) {
        // Sorting gives, for example, app_id, biz_content, charset, method, notify_url, sign_type,
        // timestamp, version; unlike the order string, the signed text uses raw values.
        List<String> keys = new ArrayList<>(params.keySet());
        Collections.sort(keys);
        StringBuilder content = new StringBuilder();
        for (String key : keys) {
            if (content.length() > 0) {
                content.append('&');
            }
            content.append(key).append('=').append(params.get(key));
        }
        // An empty signature encodes to "", so the result is then just "sign=".
        return "sign=" + encode(sign(content.toString(), rsaKey));
    }

    private static String sign(String content, String rsaKey) {
        if (TextUtils.isEmpty(rsaKey)) {
            Log.w(TAG, "sign: no private key");
            return "";
        }
        try {
            PrivateKey key = KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(rsaKey, Base64.DEFAULT)));
            Signature signature = Signature.getInstance("SHA256WithRSA");
            signature.initSign(key);
            signature.update(content.getBytes(StandardCharsets.UTF_8));
            // NO_WRAP keeps line breaks out of the signature before it is URL-encoded.
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            Log.w(TAG, "sign failed", e);
            return "";
        }
    }

    private static String encode(String value) {
        try {
            // Form encoding: "a b" becomes "a+b" and "=" becomes "%3D"; a null value becomes an
            // empty string.
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
