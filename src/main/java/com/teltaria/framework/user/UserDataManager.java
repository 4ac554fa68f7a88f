/*
 * Stores and reads the signed-in user's profile through static accessors over the shared settings
 * preferences. Login state depends only on whether a uid is stored. saveUserData fills the core
 * fields from a login response JSON, and clearUserData removes them and wipes the private
 * "UserConfig" store. The class also reads the hf_esports cookie for the base URL from the OkHttp
 * cookie jar. It wraps the follow-check, follow and unfollow API calls as Observables of Boolean.
 */
package com.teltaria.framework.user;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.teltaria.framework.common.ZqTextUtils;
import com.teltaria.framework.manager.BaseDataManager;
import com.teltaria.framework.net.AppNetworkManager;
import com.teltaria.framework.preferences.AppPreferences;
import com.teltaria.framework.preferences.PreferenceOperator;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import org.json.JSONObject;

/**
 * 用户信息数据管理类
 */
public class UserDataManager extends BaseDataManager {

    /**
     * Every member is static, so no instance is ever needed.
     */
    private UserDataManager() {
    }


    /**
     * These are keys in the settings store. Renaming one orphans any value already saved under the
     * old key.
     */
    private static final String KEY_NICKNAME = "user_nickname";
    private static final String KEY_AVATAR = "user_avatar";
    private static final String KEY_UID = "user_uid";
    private static final String KEY_MOBILE = "user_phone";
    private static final String KEY_TOKEN = "user_token";
    private static final String KEY_GENDER = "user_gender";
    private static final String KEY_ACCOUNT = "user_account";
    private static final String KEY_LOGIN_WEIXIN_OPENID = "user_login_weixin_openid";
    private static final String KEY_LOGIN_WEIXIN_ACCESSTOKEN = "user_login_weixin_accessToken";
    private static final String KEY_BIND_BANK = "bind_bank";//是否绑定银行卡
    private static final String KEY_AREA = "user_area";
    private static final String KEY_USER_NAME = "user_name";
    private static final String KEY_INTRODUCTION = "user_introduction";
    private static final String KEY_USER_ID_CARD = "user_id_card";
    private static final String KEY_USER_SCHOOL = "user_school";
    private static final String KEY_USER_QQ = "user_qq";
    private static final String KEY_USER_WX = "user_wx";
    private static final String KEY_EMAIL = "user_email";

    public static boolean isAnonymous() {
        return !isLogin();
    }

    /**
     * A user counts as logged in whenever KEY_UID holds a non-empty string; the token is not
     * consulted.
     */
    public static boolean isLogin() {
        return !TextUtils.isEmpty(getUserUid());
    }

    public static boolean isBindMobile() {
        return isLogin() && !TextUtils.isEmpty(getBindMobile());
    }

    /**
     * 获取用户的hf_esports cookie值
     *
     * @return 用户的hf_esports cookie值, 未登录时为空串
     */
    public static String getUserCookie() {
        // Anonymous users skip the cookie jar entirely.
        if (isAnonymous()) {
            return "";
        }
        String token = "";
        // The parsed base URL decides which cookies loadForRequest returns.
        HttpUrl uri = HttpUrl.parse(AppNetworkManager.getInstance().getBaseUrl());
        List<Cookie> cookies = AppNetworkManager.getInstance().getOKHttpClient().cookieJar().loadForRequest(uri);
        // There is no break, so when several cookies are named hf_esports the last one in the list
        // wins. If none match, the empty string is returned.
        for (Cookie token1 : cookies) {
            if (token1.name().equals("hf_esports")) {
                token = token1.value();
            }
        }
        return token;
    }

    public static String getUserCookieStr() {
        // When the user is anonymous this yields "hf_esports=" with an empty value, not an empty
        // string.
        return "hf_esports=" + getUserCookie();
    }

    public static String getUserToken() {
        // Unlike the other getters, this passes an explicit empty-string default.
        return AppPreferences.getSettings().getString(KEY_TOKEN, "");
    }

    public static void setUserToken(String token) {
        AppPreferences.getSettings().put(KEY_TOKEN, token);
    }

    public static String getBindMobile() {
        return AppPreferences.getSettings().getString(KEY_MOBILE);
    }

    public static void setBindMobile(String mobile) {
        AppPreferences.getSettings().put(KEY_MOBILE, mobile);
    }

    public static String getUserAvatar() {
        return AppPreferences.getSettings().getString(KEY_AVATAR);
    }

    public static void setUserAvatar(String avatar) {
        AppPreferences.getSettings().put(KEY_AVATAR, avatar);
    }

    public static String getUserUid() {
        return AppPreferences.getSettings().getString(KEY_UID);
    }

    public static void setUserUid(String userUid) {
        AppPreferences.getSettings().put(KEY_UID, userUid);
    }

    public static String getUserArea() {
        return AppPreferences.getSettings().getString(KEY_AREA);
    }

    public static void setUserArea(String area) {
        AppPreferences.getSettings().put(KEY_AREA, area);
    }

    public static int getUidAsInteger() {
        // Passes 0 as the default argument to ZqTextUtils.optInt for a uid that cannot be read as
        // a number.
        return ZqTextUtils.optInt(getUserUid(), 0);
    }

    public static String getUserNickName() {
        return AppPreferences.getSettings().getString(KEY_NICKNAME);
    }

    public static void setUserNickName(String nickname) {
        AppPreferences.getSettings().put(KEY_NICKNAME, nickname);
    }

    public static Boolean isBindBank() {
        // Returns a boxed Boolean, which is false when the key was never written.
        return AppPreferences.getSettings().getBoolean(KEY_BIND_BANK, false);
    }

    public static void setBindBank(boolean isBind) {
        AppPreferences.getSettings().put(KEY_BIND_BANK, isBind);
    }

    public static int getUserGender() {
        return AppPreferences.getSettings().getInt(KEY_GENDER);
    }

    public static void setUserGender(int gender) {
        AppPreferences.getSettings().put(KEY_GENDER, gender);
    }

    public static String getUserAccount() {
        return AppPreferences.getSettings().getString(KEY_ACCOUNT);
    }

    public static void setUserAccount(String username) {
        AppPreferences.getSettings().put(KEY_ACCOUNT, username);
    }

    public static String getLoginWeixinOpenid() {
        return AppPreferences.getSettings().getString(KEY_LOGIN_WEIXIN_OPENID);
    }

    public static void setLoginWeixinOpenid(String openid) {
        AppPreferences.getSettings().put(KEY_LOGIN_WEIXIN_OPENID, openid);
    }

    public static String getLoginWeixinAccesstoken() {
        return AppPreferences.getSettings().getString(KEY_LOGIN_WEIXIN_ACCESSTOKEN);
    }

    public static void setLoginWeixinAccesstoken(String accessToken) {
        AppPreferences.getSettings().put(KEY_LOGIN_WEIXIN_ACCESSTOKEN, accessToken);
    }

    public static String getUserName() {
        return AppPreferences.getSettings().getString(KEY_USER_NAME);
    }

    public static void setUserName(String username) {
        AppPreferences.getSettings().put(KEY_USER_NAME, username);
    }

    public static String getUserIntroduction() {
        return AppPreferences.getSettings().getString(KEY_INTRODUCTION);
    }

    public static void setUserIntroduction(String introduction) {
        AppPreferences.getSettings().put(KEY_INTRODUCTION, introduction);
    }

    public static String getUserIdCard() {
        return AppPreferences.getSettings().getString(KEY_USER_ID_CARD);
    }

    public static void setUserIdCard(String idCard) {
        AppPreferences.getSettings().put(KEY_USER_ID_CARD, idCard);
    }

    public static String getUserSchool() {
        return AppPreferences.getSettings().getString(KEY_USER_SCHOOL);
    }

    public static void setUserSchool(String school) {
        AppPreferences.getSettings().put(KEY_USER_SCHOOL, school);
    }


    public static String getUserQQ() {
        return AppPreferences.getSettings().getString(KEY_USER_QQ);
    }

    public static void setUserQQ(String qq) {
        AppPreferences.getSettings().put(KEY_USER_QQ, qq);
    }

    public static String getUserWX() {
        return AppPreferences.getSettings().getString(KEY_USER_WX);
    }

    public static void setUserWX(String wx) {
        AppPreferences.getSettings().put(KEY_USER_WX, wx);
    }


    /**
     * 保存用户登录成功后的个人基本信息
     *
     * @param user 用户的个人基本信息
     */
    public static void saveUserData(@NonNull JSONObject user) {
        // For a missing key, optString returns "" and optInt returns 0. A response without "uid"
        // therefore stores an empty uid and leaves isLogin() false. Only these six fields are
        // written; area, account and the other profile keys are left as they were.
        setUserNickName(user.optString("nickname"));
        setUserAvatar(user.optString("avatar"));
        setUserUid(user.optString("uid"));
        setBindMobile(user.optString("mobile"));
        setUserGender(user.optInt("gender"));
        setUserToken(user.optString("token"));
    }

    public static PreferenceOperator getUserPref() {
        // This is a separate store from the settings preferences used by the accessors above, and
        // clearUserData empties it.
        return AppPreferences.getPrivate("UserConfig");
    }

    public static void clearUserData() {
        // Removes only token, mobile, avatar, uid and nickname from settings. Gender, account,
        // area, the WeChat login values and the other profile keys stay stored. The "UserConfig"
        // private store is then cleared completely.
        AppPreferences.getSettings().remove(KEY_TOKEN);
        AppPreferences.getSettings().remove(KEY_MOBILE);
        AppPreferences.getSettings().remove(KEY_AVATAR);
        AppPreferences.getSettings().remove(KEY_UID);
        AppPreferences.getSettings().remove(KEY_NICKNAME);
        AppPreferences.getPrivate("UserConfig").clear();
    }

    public static Observable<Boolean> isFollowUser(int uid) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("uid", uid);
        // getBoolean throws if the response lacks a boolean "follow" field, and that exception
        // reaches subscribers as onError.
        return AppNetworkManager.getInstance().getCommonApi().checkFollow(params)
                .flatMap(jsonObject -> Observable.just(jsonObject.getBoolean("follow")));
    }

    public static Observable<Boolean> changeFollowState(int uid, final boolean isFollow) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("uid", uid);
        Observable<JSONObject> observable = isFollow
                ? AppNetworkManager.getInstance().getCommonApi().follow(params)
                : AppNetworkManager.getInstance().getCommonApi().unfollow(params);
        // Emits the requested isFollow value once the call succeeds, without reading the response
        // body. A failed request propagates as an error instead.
        return observable.flatMap(jsonObject -> Observable.just(isFollow));
    }

}
