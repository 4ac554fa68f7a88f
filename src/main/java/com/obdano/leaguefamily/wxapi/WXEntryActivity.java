/*
 * Handles the results that the WeChat SDK sends back to this activity. A successful login
 * authorization hands its code to the server, and the reply is used to sign the user in. A failed
 * authorization or any message-send result closes the screen at once. On a successful login the
 * server's JSON is saved through UserDataManager and the push alias is bound to the saved uid. A
 * phone-binding screen opens when no mobile number is stored, a LoginEvent is posted, and the
 * activity finishes. Network results arrive on the main thread, so the toasts and screen changes
 * run there.
 */
package com.obdano.leaguefamily.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.teltaria.framework.net.ApiSubscriber;
import com.teltaria.framework.user.UserDataManager;
import com.igexin.sdk.PushManager;
import com.obdano.leaguefamily.event.LoginEvent;
import com.obdano.leaguefamily.login.BindPhoneActivity;
import com.obdano.leaguefamily.net.ObdanoNetworkManager;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 微信的回调
 */

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Created in onCreate; onNewIntent uses the same instance to dispatch later intents.
     */
    private IWXAPI iwxapi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any exception during creation or SDK dispatch closes the activity instead of leaving an
        // empty screen.
        try {
            super.onCreate(savedInstanceState);
            iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
            iwxapi.handleIntent(getIntent(), this);
        } catch (Exception e) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that getIntent returns the latest delivery and not the one
        // that first created the activity.
        setIntent(intent);
        iwxapi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only login-authorization and message-send results are handled; other response types
        // leave the activity open.
        switch (baseResp.getType()) {
            case ConstantsAPI.COMMAND_SENDAUTH:
                // Returns without finishing because the login request's callbacks finish the
                // activity once the server replies.
                if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {// 用授权码登录
                    requestThirdPartLogin(((SendAuth.Resp) baseResp).code);
                    return;
                }
                finish();
                break;
            case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                switch (baseResp.errCode) {
                    case 0:
                        break;
                }
                finish();
                break;
        }
    }

    private void microMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        finish();
    }

    // 微信授权通过后使用微信授权码向服务器请求登录
    private void requestThirdPartLogin(String token) {
        // The request body names the provider and carries the one-time authorization code returned
        // by the SDK.
        Map<String, Object> map = new HashMap();
        map.put("provider", "wechat");
        map.put("code", token);
        // The request runs on an IO thread and its results are delivered on the main thread, where
        // the toasts and startActivity must run.
        ObdanoNetworkManager.getClientApi().getThirdLoginUrl(map)
                         .observeOn(AndroidSchedulers.mainThread())
                         .subscribeOn(Schedulers.io())
                         .subscribe(new ApiSubscriber<JSONObject>() {
                             @Override
                             public void onNext(JSONObject jsonObject) {
                                 super.onNext(jsonObject);
                                 // 保存登陆信息
                                 UserDataManager.saveUserData(jsonObject);
                                 //绑定别名
                                 PushManager.getInstance().bindAlias(getApplicationContext(), UserDataManager.getUserUid());
                                 Toast.makeText(WXEntryActivity.this, "授权成功", Toast.LENGTH_SHORT).show();
                                 // 判断是否绑定了手机，如果没有，就绑定
                                 if (TextUtils.isEmpty(UserDataManager.getBindMobile())) {
                                     Intent intent = new Intent(WXEntryActivity.this, BindPhoneActivity.class);
                                     startActivity(intent);
                                 }
                                 EventBus.getDefault().post(new LoginEvent());
                                 finish();
                             }

                             @Override
                             public void onError(Throwable e) {
                                 super.onError(e);
                                 // On failure the user sees the error text and the activity
                                 // closes, so a failed login also ends this screen.
                                 Toast.makeText(WXEntryActivity.this, getErrorMessage(e), Toast.LENGTH_SHORT).show();
                                 finish();
                             }
                         });
    }
}
