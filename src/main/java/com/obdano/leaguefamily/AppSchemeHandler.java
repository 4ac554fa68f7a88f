/*
 * Turns app scheme URLs into navigation. It parses the string as a Uri, then tests keywords in a
 * fixed order with contains and runs the first match, which starts an activity or shows a dialog
 * and returns true. Integer query parameters are read through ZqTextUtils.optInt with 0 passed as
 * the fallback. The tCode and IM screens send anonymous users to LoginActivity instead. When no
 * keyword is found the method returns false.
 */
package com.obdano.leaguefamily;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.teltaria.framework.common.ZqTextUtils;
import com.teltaria.framework.componentize.AppSchemes;
import com.teltaria.framework.user.UserDataManager;
import com.obdano.leaguefamily.common.WebViewActivity;
import com.obdano.leaguefamily.im.IMChatActivity;
import com.obdano.leaguefamily.im.IMConversationActivity;
import com.obdano.leaguefamily.login.LoginActivity;
import com.obdano.leaguefamily.match.MatchAwardActivity;
import com.obdano.leaguefamily.match.MatchDetailActivity;
import com.obdano.leaguefamily.match.MatchHoldPrepayDialog;
import com.obdano.leaguefamily.match.MatchListActivity;
import com.obdano.leaguefamily.match.PlayerListActivity;
import com.obdano.leaguefamily.match.TCodeActivity;
import com.obdano.leaguefamily.mine.PersonalPageActivity;
import com.obdano.leaguefamily.setting.ui.IdentityVerifyActivity;
import com.obdano.leaguefamily.task.verify.AgencyVerifyActivity;
import com.obdano.leaguefamily.task.verify.ExpertVerifyActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class AppSchemeHandler extends AppSchemes.SchemeHandler {
    @Override
    public boolean onHandleUrlScheme(Context context, String scheme, String eventCode) {
        Uri uri = Uri.parse(scheme);

        // Matching is by substring anywhere in the string, so when several keywords appear the
        // earlier check wins.
        if (scheme.contains("openWebView")) {
            String url = uri.getQueryParameter("app_url");
            String title = uri.getQueryParameter("title");
            // Any nonzero hide_nav or hide_more_btn hides the navigation bar or share button, and
            // 0 shows it.
            int hideNav = ZqTextUtils.optInt(uri.getQueryParameter("hide_nav"), 0);
            int hideShare = ZqTextUtils.optInt(uri.getQueryParameter("hide_more_btn"), 0);// 0 显示, 1隐藏
            // A missing app_url still returns true, so the scheme counts as handled but nothing
            // opens.
            if (url == null) {
                return true;
            }
            try {
                url = URLDecoder.decode(url, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // An empty or missing title falls back to a fixed default.
            if (TextUtils.isEmpty(title)) {
                title = "网页";
            }
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            intent.putExtra("showNavigation", hideNav == 0);
            intent.putExtra("showShare", hideShare == 0);
            context.startActivity(intent);
            return true;
        }

        if (scheme.contains("openUrl")) {
            String url = uri.getQueryParameter("app_url");
            if (url == null) {
                return true;
            }
            try {
                url = URLDecoder.decode(url, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            Uri theUri = Uri.parse(url);
            // The decoded URL is handed to whatever app handles ACTION_VIEW.
            Intent intent = new Intent(Intent.ACTION_VIEW, theUri);
            context.startActivity(intent);
            return true;
        }

        if (scheme.contains("realNameVerified")) {
            context.startActivity(new Intent(context, IdentityVerifyActivity.class));
            return true;
        }
        if (scheme.contains("tCode")) {
            // Anonymous users are sent to login instead of the target screen.
            if (UserDataManager.isAnonymous()) {
                context.startActivity(new Intent(context, LoginActivity.class));
            } else {
                context.startActivity(new Intent(context, TCodeActivity.class));
            }
            return true;
        }
        if (scheme.contains("openEventList")) {
            context.startActivity(new Intent(context, MatchListActivity.class));
            return true;
        }

        if (scheme.contains("openContestants")) {
            int matchId = ZqTextUtils.optInt(uri.getQueryParameter("id"), 0);
            int matchType = ZqTextUtils.optInt(uri.getQueryParameter("type"), 0);
            PlayerListActivity.start(context, matchId, matchType);
            return true;
        }

        if (scheme.contains("openEventRewards")) {
            int id = ZqTextUtils.optInt(uri.getQueryParameter("id"), 0);
            int rule = ZqTextUtils.optInt(uri.getQueryParameter("match_rule"), 0);
            int sponsor = ZqTextUtils.optInt(uri.getQueryParameter("sponsor"), 0);
            int state = ZqTextUtils.optInt(uri.getQueryParameter("match_type"), 0);
            MatchAwardActivity.start(context, id, rule, sponsor, state);
            return true;
        }
        if (scheme.contains("openEventDetail")) {
            int id = ZqTextUtils.optInt(uri.getQueryParameter("id"), 0);
            MatchDetailActivity.start(context, id);
            return true;
        }
        if (scheme.contains("event/prepay")) {
            int id = ZqTextUtils.optInt(uri.getQueryParameter("id"), 0);
            // The context must be an Activity here, since the dialog constructor takes one.
            MatchHoldPrepayDialog prepayDialog = new MatchHoldPrepayDialog((Activity) context, id);
            prepayDialog.show();
            return true;
        }
        if (scheme.contains("applySanyuanCert")) {
            ExpertVerifyActivity.start(context);
            return true;
        }
        if (scheme.contains("applyOrganizationCert")) {
            context.startActivity(new Intent(context, AgencyVerifyActivity.class));
            return true;
        }
        if (scheme.contains("conversationList")) {//联赛IM会话列表
            if (UserDataManager.isAnonymous()) {
                context.startActivity(new Intent(context, LoginActivity.class));
            } else {
                context.startActivity(new Intent(context, IMConversationActivity.class));
            }
            return true;
        }
        // Requires the literal ? after conversation, so conversationList never reaches this
        // branch. id and type pass through as strings and are null when absent.
        if (scheme.contains("conversation?")) {//联赛IM聊天界面
            if (UserDataManager.isAnonymous()) {
                context.startActivity(new Intent(context, LoginActivity.class));
            } else {
                String conversationId = uri.getQueryParameter("id");
                String conversationType = uri.getQueryParameter("type");
                Intent intent = new Intent(context, IMChatActivity.class);
                intent.putExtra("IMConversationId", conversationId);
                intent.putExtra("IMConversationType", conversationType);
                context.startActivity(intent);
            }
            return true;
        }
        if (scheme.contains("user/detail?")) {//个人主页
            Intent intent = new Intent(context, PersonalPageActivity.class);
            // The uid parameter is read as an int, with 0 passed as the fallback.
            PersonalPageActivity.Companion.setUid(intent, ZqTextUtils.optInt(uri.getQueryParameter("uid"), 0));
            context.startActivity(intent);
            return true;
        }


        // No keyword matched; false reports the scheme as not handled.
        return false;
    }
}
