/*
 * Tests sign-in: the login gate reached from the home screen, phone plus SMS code through
 * LoginActivity and CodeActivity, WeChat authorization through WXEntryActivity, and dropping an
 * expired session. The test registers itself on EventBus in setUp and counts each LoginEvent in
 * loginEvents. tearDown unregisters it, destroys main if a test built it, and logs out of IMCore.
 * SMS codes are read from the test server, and accounts are checked both in its store and in
 * UserDataManager.
 */
package com.obdano.leaguefamily.login;

import static com.obdano.leaguefamily.TestUtil.visibleTexts;
import static com.obdano.leaguefamily.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obdano.im.manager.IMCore;
import com.obdano.leaguefamily.AppTestRunner;
import com.obdano.leaguefamily.R;
import com.obdano.leaguefamily.event.LoginEvent;
import com.obdano.leaguefamily.main.CoreUi;
import com.obdano.leaguefamily.main.MainActivity;
import com.obdano.leaguefamily.wxapi.WXEntryActivity;
import com.teltaria.framework.user.UserDataManager;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubs.server.Store;

/** Sign-in: the login gate, phone + SMS code (LoginActivity, CodeActivity), WeChat (WXEntryActivity). */
@RunWith(AppTestRunner.class)
public class LoginTest {

    /**
     * Stays null in tests that never build MainActivity; tearDown checks for that.
     */
    private ActivityController<MainActivity> main;
    /**
     * JUnit creates a new instance for each test method, so the count starts at 0 in each test.
     */
    private int loginEvents;

    @Subscribe
    public void onEvent(LoginEvent event) {
        loginEvents++;
    }

    @Before
    public void setUp() {
        // Registered before any activity is built, so no login event is missed.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        if (main != null) {
            main.pause().stop().destroy();
        }
        // IMCore is a singleton, so its online state would otherwise carry into the next test.
        IMCore.getInstance().logout();
    }

    @Test
    public void guestIsSentToLoginWherePhoneAndSmsCodeLogIn() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        View home = main.get().getWindow().getDecorView();
        // A guest tapping this entry is sent to LoginActivity.
        CoreUi.clickText(home, "机构入驻");
        Intent gate = CoreUi.nextStarted(main.get());
        assertEquals(LoginActivity.class.getName(), gate.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, gate).setup().get();
        Intent codeScreen = askForCode(login, "13900000631");
        assertEquals("login", codeScreen.getStringExtra("purpose"));
        CodeActivity code = Robolectric.buildActivity(CodeActivity.class, codeScreen).setup().get();
        assertEquals("验证码已发送至 +86 13900000631", ((TextView) code.findViewById(R.id.tv_phone_number)).getText().toString());
        ((TextView) code.findViewById(R.id.edit_code)).setText(AppTestRunner.server().lastSmsCode("13900000631"));
        // Setting the code text is enough to start verification; no button is tapped.
        waitFor("logged in", code::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(code).getResultCode());
        JsonObject user = userWithMobile("13900000631");
        // The store keeps uid as an int, while UserDataManager returns it as a string.
        assertEquals(String.valueOf(user.get("uid").getAsInt()), UserDataManager.getUserUid());
        assertEquals("13900000631", UserDataManager.getBindMobile());
        assertFalse(UserDataManager.getUserToken().isEmpty());
        // One successful login posts exactly one LoginEvent.
        assertEquals(1, loginEvents);
        waitFor("chat online", () -> IMCore.getInstance().isOnline());

        // the login screen hands the result on to whoever opened it
        shadowOf(login).receiveResult(codeScreen, Activity.RESULT_OK, null);
        // Feeding the code screen's OK result back to LoginActivity makes it finish with OK too.
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    @Test
    public void badNumberAndWrongCodeAreRefused() {
        // Built without an intent, since only the form is used.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.code_edit)).setText("1390000");
        // A 7-digit number fails validation, so only a toast appears and no screen is started.
        CoreUi.clickText(login.getWindow().getDecorView(), "下一步");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertNull(CoreUi.nextStarted(login));

        Intent codeScreen = askForCode(login, "13900000632");
        CodeActivity code = Robolectric.buildActivity(CodeActivity.class, codeScreen).setup().get();
        String sent = AppTestRunner.server().lastSmsCode("13900000632");
        TextView field = code.findViewById(R.id.edit_code);
        // Picks a code that surely differs from the sent one: if 000000 was sent, 111111 is typed,
        // otherwise 000000.
        field.setText(sent.equals("000000") ? "111111" : "000000");
        waitFor("refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(code.isFinishing());
        // After a refusal the field is cleared and the user stays anonymous, with no login event.
        assertEquals("", field.getText().toString());
        assertTrue(UserDataManager.isAnonymous());
        assertEquals(0, loginEvents);
    }

    @Test
    public void weChatAuthLogsInAndAsksForAPhoneWhenTheAccountHasNone() {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        // what the WeChat SDK hands over once the user allowed the sign-in
        SendAuth.Resp resp = new SendAuth.Resp();
        // 0 is the SDK's success code; resp.code is what the app passes on to the server.
        resp.errCode = 0;
        resp.code = "wxcore0641";
        entry.onResp(resp);
        waitFor("signed in", entry::isFinishing);

        assertEquals("授权成功", ShadowToast.getTextOfLatestToast());
        // The WeChat account has no mobile, so a successful sign-in continues to
        // BindPhoneActivity.
        assertEquals(BindPhoneActivity.class.getName(), CoreUi.nextStarted(entry).getComponent().getClassName());
        assertTrue(UserDataManager.isLogin());
        assertEquals("", UserDataManager.getBindMobile());
        // The expected nickname ends with the first four characters of resp.code.
        assertEquals("微信用户wxco", UserDataManager.getUserNickName());
        assertEquals(1, loginEvents);
    }

    @Test
    public void anExpiredSessionIsDroppedAndTheGateAsksToLogInAgain() {
        // Stores a session whose token the server does not accept.
        UserDataManager.saveUserData(json("{\"uid\":10002,\"token\":\"token-expired\",\"nickname\":\"阿强\",\"mobile\":\"13800000002\"}"));
        main = Robolectric.buildActivity(MainActivity.class).setup();
        View home = main.get().getWindow().getDecorView();
        waitFor("home feed", () -> visibleTexts(home).contains("热门任务"));
        // expert join asks the server, which no longer knows the token
        CoreUi.clickText(home, "专家入驻");
        // The server's rejection turns the stored session back into an anonymous one.
        waitFor("session dropped", UserDataManager::isAnonymous);
        // Runs the main thread's pending work so the home screen sees the dropped session before
        // the next tap.
        shadowOf(Looper.getMainLooper()).idle();
        // Now anonymous, the same entry leads to the login gate.
        CoreUi.clickText(home, "专家入驻");
        assertEquals(LoginActivity.class.getName(), CoreUi.nextStarted(main.get()).getComponent().getClassName());
    }

    /** Types the number on the login screen, taps 下一步 and returns the code screen it opens. */
    private static Intent askForCode(LoginActivity login, String mobile) {
        ((TextView) login.findViewById(R.id.code_edit)).setText(mobile);
        CoreUi.clickText(login.getWindow().getDecorView(), "下一步");
        // Polls, since the code screen is started only after the app handles the tap.
        Intent next = CoreUi.waitForStarted(login);
        assertEquals(CodeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(mobile, next.getStringExtra("mobile"));
        return next;
    }

    /**
     * Returns the first stored user with this mobile, read under the store's lock.
     */
    private static JsonObject userWithMobile(String mobile) {
        Store store = AppTestRunner.server().store();
        synchronized (store) {
            return store.first("users", u -> mobile.equals(u.get("mobile").getAsString()));
        }
    }

    /**
     * Wraps the checked JSONException in an AssertionError so bad test data fails the test.
     */
    private static JSONObject json(String text) {
        try {
            return new JSONObject(text);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
