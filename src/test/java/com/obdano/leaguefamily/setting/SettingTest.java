/*
 * Exercises the settings and account screens under Robolectric against the runner's server, with
 * each test signing up a fresh number through CoreUi first. assertOpens taps rows by their visible
 * text and checks the started intent by class name, and screens reached that way are built from
 * those intents. sendCode gets SMS codes from the server's last code for a number, and user()
 * reads results from a copy of the server's user record. Each test instance registers on the
 * default EventBus to count LogoutEvent posts, so logout and deletion can each assert exactly one.
 */
package com.obdano.leaguefamily.setting;

import static com.obdano.leaguefamily.TestUtil.visibleTexts;
import static com.obdano.leaguefamily.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obdano.leaguefamily.AppApplication;
import com.obdano.leaguefamily.AppTestRunner;
import com.obdano.leaguefamily.R;
import com.obdano.leaguefamily.common.WebViewActivity;
import com.obdano.leaguefamily.event.LogoutEvent;
import com.obdano.leaguefamily.main.CoreUi;
import com.obdano.leaguefamily.mine.edit.MyInfoActivity;
import com.obdano.leaguefamily.setting.ui.AboutActivity;
import com.obdano.leaguefamily.setting.ui.BankInfoActivity;
import com.obdano.leaguefamily.setting.ui.ChangePhoneActivity;
import com.obdano.leaguefamily.setting.ui.CheckPhoneActivity;
import com.obdano.leaguefamily.setting.ui.DeleteAccountActivity;
import com.obdano.leaguefamily.setting.ui.MatchInfoActivity;
import com.obdano.leaguefamily.setting.ui.ModifyPasswordActivity;
import com.obdano.leaguefamily.setting.ui.PermissionActivity;
import com.obdano.leaguefamily.setting.ui.SettingActivity;
import com.obdano.leaguefamily.setting.ui.UserInfoActivity;
import com.teltaria.framework.user.UserDataManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubs.server.Store;

/** Settings and the account screens (SettingActivity, UserInfoActivity and what its rows open). */
@RunWith(AppTestRunner.class)
public class SettingTest {

    /**
     * JUnit creates a new instance for each test method, so the count starts at zero in every
     * test.
     */
    private int logoutEvents;

    /**
     * EventBus calls this for each LogoutEvent posted while the instance is registered; the method
     * must be public and annotated for the bus to find it.
     */
    @Subscribe
    public void onEvent(LogoutEvent event) {
        logoutEvents++;
    }

    @Before
    public void setUp() {
        // The default bus is process-wide, so registration is per test and undone in tearDown;
        // otherwise a finished test's instance would keep receiving events.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void settingsOpenTheirPagesClearTheCacheAndLogOut() throws IOException {
        // The token is kept to show after logout that the server no longer accepts it.
        String token = CoreUi.signUp("13900000661").optString("token");
        // A 2048-byte file in the cache directory gives "clear cache" something to delete; the
        // test checks later that it is gone.
        File cached = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "old.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View root = settings.getWindow().getDecorView();
        // visibleTexts collects shown text only, so this checks that no theme row is shown.
        assertFalse("no theme row", visibleTexts(root).contains("深色模式"));

        assertOpens(settings, "账号与安全", UserInfoActivity.class);
        // The returned intent is used to build the PermissionActivity it names, so that screen is
        // tested as the settings row would start it.
        Intent permissions = assertOpens(settings, "系统权限", PermissionActivity.class);
        PermissionActivity permission = Robolectric.buildActivity(PermissionActivity.class, permissions).setup().get();
        assertTrue(visibleTexts(permission.getWindow().getDecorView()).containsAll(java.util.List.of("位置信息", "去设置")));
        CoreUi.clickText(permission.getWindow().getDecorView(), "位置信息");
        // Tapping the location row starts the system's app-details settings screen rather than an
        // app activity.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, CoreUi.nextStarted(permission).getAction());
        Intent about = assertOpens(settings, "关于我们", AboutActivity.class);
        AboutActivity aboutPage = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        // Only the prefix is compared, so the check does not depend on the build's version string.
        assertTrue(((TextView) aboutPage.findViewById(R.id.tv_version)).getText().toString().startsWith("版本 "));
        // Waits until the app-wide options hold a user agreement before tapping the two policy
        // rows, whose intents are expected to carry paths under the server's base URL.
        waitFor("options", () -> !AppApplication.Companion.getGLOBAL().getUserAgreement().isEmpty());
        Intent privacy = assertOpens(settings, "隐私权政策", WebViewActivity.class);
        assertEquals(AppTestRunner.server().baseUrl() + "h5/privacy", privacy.getStringExtra("url"));
        Intent agreement = assertOpens(settings, "用户协议", WebViewActivity.class);
        assertEquals(AppTestRunner.server().baseUrl() + "h5/agreement", agreement.getStringExtra("url"));

        // Clearing needs a tap on the row and a second tap on "清除" in the confirmation dialog; the
        // toast and the deleted file both confirm it ran.
        CoreUi.clickText(root, "清除缓存");
        CoreUi.clickText(CoreUi.dialogView(), "清除");
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
        assertFalse(cached.exists());

        // Logout also goes through a confirmation dialog, and the settings screen finishes once it
        // is done.
        CoreUi.clickText(root, "退出登录");
        CoreUi.clickText(CoreUi.dialogView(), "退出");
        waitFor("logged out", settings::isFinishing);
        assertTrue(UserDataManager.isAnonymous());
        // Exactly one LogoutEvent: more than one post, or none, fails.
        assertEquals(1, logoutEvents);
        // The old token is sent to the user info endpoint. optInt gives 0 when the code field is
        // missing, so only a response carrying code 10002 passes.
        assertEquals("the server let the token go", 10002,
                CoreUi.api("GET", "user/v1/info", null, token).optInt("code"));
    }

    @Test
    public void accountRowsOpenTheirScreensAndPhoneIsChangedBySmsCode() {
        CoreUi.signUp("13900000671");
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        View root = info.getWindow().getDecorView();
        // The bound mobile is shown masked, keeping the first three and last four digits:
        // 13900000671 becomes 139****0671.
        assertTrue(visibleTexts(root).containsAll(java.util.List.of("139****0671", "未绑定")));
        assertFalse(visibleTexts(root).contains("微信"));

        // The icon row is tapped by id rather than by text and opens MyInfoActivity.
        info.findViewById(R.id.user_info_item_icon).performClick();
        assertEquals(MyInfoActivity.class.getName(), CoreUi.nextStarted(info).getComponent().getClassName());
        assertOpens(info, "银行卡信息", BankInfoActivity.class);
        assertOpens(info, "参赛信息", MatchInfoActivity.class);
        assertOpens(info, "登录密码", ModifyPasswordActivity.class);
        assertOpens(info, "注销账号", DeleteAccountActivity.class);
        // The phone row is tapped last because its intent starts the phone-change flow below.
        Intent check = assertOpens(info, "手机号", CheckPhoneActivity.class);

        // the bound number is checked by a code, then a new one is bound by its own code
        CheckPhoneActivity checkPhone = Robolectric.buildActivity(CheckPhoneActivity.class, check).setup().get();
        assertTrue(visibleTexts(checkPhone.getWindow().getDecorView()).contains("139****0671"));
        // The code is requested for the currently bound number and typed into the same compound
        // field that holds the send button.
        String code = sendCode(checkPhone, checkPhone.findViewById(R.id.check_phone_code_edit_layout), "13900000671");
        type(checkPhone.findViewById(R.id.check_phone_code_edit_layout), code);
        CoreUi.clickText(checkPhone.getWindow().getDecorView(), "下一步");
        // The next screen starts only after the code has been checked, so the test waits for the
        // started intent instead of reading it at once.
        Intent change = CoreUi.waitForStarted(checkPhone);
        assertEquals(ChangePhoneActivity.class.getName(), change.getComponent().getClassName());

        ChangePhoneActivity changePhone = Robolectric.buildActivity(ChangePhoneActivity.class, change).setup().get();
        View phone = changePhone.findViewById(R.id.edit_phone_number);
        View codeField = changePhone.findViewById(R.id.edit_phone_code);
        type(phone, "13900000672");
        // A second code is sent to the new number, and the new number must be typed before the
        // code is requested.
        type(codeField, sendCode(changePhone, codeField, "13900000672"));
        CoreUi.clickText(changePhone.getWindow().getDecorView(), "确定");
        waitFor("changed", changePhone::isFinishing);
        assertEquals("手机号已更换", ShadowToast.getTextOfLatestToast());
        // The change must be seen both in the locally cached user data and in the server's record.
        assertEquals("13900000672", UserDataManager.getBindMobile());
        assertEquals("13900000672", user().get("mobile").getAsString());
    }

    @Test
    public void passwordMatchInfoAndAccountDeletionReachTheServer() {
        CoreUi.signUp("13900000681");
        // Built without an intent; the send-code button uses the bound number from the sign-up.
        ModifyPasswordActivity password = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
        View code = password.findViewById(R.id.modify_verify_password_edit);
        type(password.findViewById(R.id.modify_login_password_edit), "newpass681");
        type(code, sendCode(password, code, "13900000681"));
        CoreUi.clickText(password.getWindow().getDecorView(), "确定");
        waitFor("password set", password::isFinishing);
        assertEquals("密码已修改", ShadowToast.getTextOfLatestToast());
        // The server record's password field must equal the text typed in.
        assertEquals("newpass681", user().get("password").getAsString());

        // The three fields are filled directly with setText; saving posts them, and the screen
        // finishes on success.
        MatchInfoActivity matchInfo = Robolectric.buildActivity(MatchInfoActivity.class).setup().get();
        ((TextView) matchInfo.findViewById(R.id.match_user_school_edit)).setText("浙江大学");
        ((TextView) matchInfo.findViewById(R.id.match_user_qq_edit)).setText("681681");
        ((TextView) matchInfo.findViewById(R.id.match_user_wx_edit)).setText("wx681");
        CoreUi.clickText(matchInfo.getWindow().getDecorView(), "保存");
        waitFor("saved", matchInfo::isFinishing);
        JsonObject entry = user().getAsJsonObject("entry_info");
        assertEquals("浙江大学", entry.get("school").getAsString());
        assertEquals("681681", entry.get("qq").getAsString());
        assertEquals("wx681", entry.get("wx").getAsString());
        // The QQ number is also copied into the local user data, not only the server's entry_info.
        assertEquals("681681", UserDataManager.getUserQQ());

        // The uid is read before deletion: afterwards the user is anonymous, and the record is
        // looked up with this saved number.
        int uid = Integer.parseInt(UserDataManager.getUserUid());
        DeleteAccountActivity delete = Robolectric.buildActivity(DeleteAccountActivity.class).setup().get();
        CoreUi.clickText(delete.getWindow().getDecorView(), "申请注销");
        CoreUi.clickText(CoreUi.dialogView(), "注销");
        waitFor("deleted", delete::isFinishing);
        // The deletion screen finishes with RESULT_OK, which the screen that started it can read.
        assertEquals(Activity.RESULT_OK, shadowOf(delete).getResultCode());
        assertTrue(UserDataManager.isAnonymous());
        // Deleting the account posts a LogoutEvent just as logging out does, counted once here.
        assertEquals(1, logoutEvents);
        Store store = AppTestRunner.server().store();
        synchronized (store) {
            // The record stays in the store with status -1 instead of being removed.
            assertEquals(-1, store.get("users", uid).get("status").getAsInt());
        }
    }

    @Test
    public void accountScreensRefuseMissingOrBadInput() {
        CoreUi.signUp("13900000691");
        // Tapping next with an empty code is refused by a toast before any request.
        CheckPhoneActivity checkPhone = Robolectric.buildActivity(CheckPhoneActivity.class).setup().get();
        CoreUi.clickText(checkPhone.getWindow().getDecorView(), "下一步");
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        ChangePhoneActivity changePhone = Robolectric.buildActivity(ChangePhoneActivity.class).setup().get();
        // Only three digits: the number is refused before any code is sent.
        type(changePhone.findViewById(R.id.edit_phone_number), "139");
        CoreUi.clickText(changePhone.findViewById(R.id.edit_phone_code), "获取验证码");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        // the server's rule (at least 6 characters) comes back as its message
        ModifyPasswordActivity password = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
        View code = password.findViewById(R.id.modify_verify_password_edit);
        // Five characters, one short of the server's rule, so the refusal comes back from the
        // server as a toast.
        type(password.findViewById(R.id.modify_login_password_edit), "12345");
        type(code, sendCode(password, code, "13900000691"));
        CoreUi.clickText(password.getWindow().getDecorView(), "确定");
        waitFor("refused", () -> "密码至少6位".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the screen stays open for another try.
        assertFalse(password.isFinishing());

        // no bound phone: nothing to send the code to
        UserDataManager.setBindMobile("");
        ModifyPasswordActivity unbound = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
        assertEquals("请先绑定手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(unbound.isFinishing());
    }

    /**
     * Taps the row with the given text and compares the next started activity with target, using
     * the row text as the failure message. A null intent gives a null class name, so the test
     * fails on the assert instead of crashing. The intent is returned so callers can build the
     * target screen from it.
     */
    private static Intent assertOpens(Activity screen, String row, Class<? extends Activity> target) {
        CoreUi.clickText(screen.getWindow().getDecorView(), row);
        Intent next = CoreUi.nextStarted(screen);
        assertEquals(row, target.getName(), next == null ? null : next.getComponent().getClassName());
        return next;
    }

    /** Taps the field's 获取验证码 and returns the code the stand-in sent to mobile. */
    private static String sendCode(Activity screen, View field, String mobile) {
        // The send button sits inside the field's compound view, so the text is searched within
        // that field only.
        CoreUi.clickText(field, "获取验证码");
        // the button counts down once the code went out
        waitFor("code sent", () -> !((TextView) field.findViewById(R.id.send_code_btn)).isEnabled());
        // Reads the last code the server recorded for this number; null means no code went out,
        // and the test fails there.
        String sent = AppTestRunner.server().lastSmsCode(mobile);
        assertNotNull(sent);
        return sent;
    }

    /**
     * Each input row is a compound view whose inner code_edit view takes the text; setText fills
     * it without a keyboard.
     */
    private static void type(View field, String text) {
        ((TextView) field.findViewById(R.id.code_edit)).setText(text);
    }

    /**
     * Returns a Gson deep copy made under the store's lock, so the caller can read the record
     * afterwards without holding the lock while the server changes it.
     */
    private static JsonObject user() {
        Store store = AppTestRunner.server().store();
        synchronized (store) {
            return store.get("users", Integer.parseInt(UserDataManager.getUserUid())).deepCopy();
        }
    }
}
