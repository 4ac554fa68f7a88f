/*
 * Runs app start-up and the splash screen's privacy consent flow against the test server. The
 * first test swaps in a fresh Global and calls onCreate again to watch the options load and the
 * scheme handler get registered. The other two drive SplashActivity's dialogs through CoreUi and
 * read started intents from Robolectric's shadows. The KEY_POLICY_AGREED flag in the default
 * preferences decides whether a splash shows the consent dialog or goes on to MainActivity.
 */
package com.obdano.leaguefamily.main;

import static com.obdano.leaguefamily.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.obdano.im.IMConfig;
import com.obdano.leaguefamily.AppApplication;
import com.obdano.leaguefamily.AppConfig;
import com.obdano.leaguefamily.AppTestRunner;
import com.obdano.leaguefamily.common.Global;
import com.obdano.leaguefamily.common.WebViewActivity;
import com.obdano.leaguefamily.match.MatchListActivity;
import com.obdano.leaguefamily.setting.ui.AboutActivity;
import com.teltaria.framework.R;
import com.teltaria.framework.componentize.AppSchemes;
import com.teltaria.framework.preferences.AppPreferences;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;

/** Start-up (AppApplication) and the first launch's privacy consent (SplashActivity). */
@RunWith(AppTestRunner.class)
public class StartupTest {

    @Test
    public void startUpLoadsOptionsFromServerAndRegistersHandlers() {
        StubServer server = AppTestRunner.server();
        AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();
        // the options are process-wide: forget them, then start the app again
        AppApplication.Companion.setGLOBAL(new Global());
        // onCreate runs a second time on the same application object.
        app.onCreate();

        // The options come from a request, so an empty privacy-policy string means they have not
        // arrived yet.
        waitFor("global options", () -> !AppApplication.Companion.getGLOBAL().getPrivacyPolicy().isEmpty());
        assertEquals(server.baseUrl() + "h5/privacy", AppApplication.Companion.getGLOBAL().getPrivacyPolicy());
        assertEquals(server.baseUrl() + "h5/agreement", AppApplication.Companion.getGLOBAL().getUserAgreement());
        assertEquals("region:", IMConfig.USER_NAME_TAG);
        assertEquals(server.baseUrl() + "h5", AppConfig.H5_URL_RELEASE);
        // the app's scheme handler is registered
        Activity screen = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertTrue(AppSchemes.handleUrlScheme(screen, "ldleague://openEventList"));
        assertEquals(MatchListActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void firstLaunchAgreeStartsSdksAndOpensMainThenLaterLaunchSkipsDialog() {
        // Cleared so its value afterwards shows whether the SDK was set up, and when.
        UMConfigure.sAppkey = null;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // The dialog's title is read from the zq_alert_dialog_text view.
        assertEquals("隐私政策提示", textOf(R.id.zq_alert_dialog_text));
        assertNull("no SDK before consent", UMConfigure.sAppkey);
        CoreUi.clickText(CoreUi.dialogView(), "同意");

        assertTrue(AppPreferences.getDefault().getBoolean("KEY_POLICY_AGREED", false));
        assertEquals("YOUR_UMENG_APP_KEY", UMConfigure.sAppkey);
        // Nothing has started right after consent; the wait below lets the delayed start happen.
        assertNull("main opens after a second, not at once", shadowOf(splash).peekNextStartedActivity());
        waitFor("MainActivity", () -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // a later launch shows no dialog and goes on to MainActivity
        ShadowDialog.reset();
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        waitFor("MainActivity again", () -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusingLeadsToSecondAndFinalDialogAndPolicyLinksOpenPages() {
        String h5 = AppTestRunner.server().baseUrl() + "h5/";
        // Waits for the options so the policy links built into the dialog carry the loaded URLs.
        waitFor("global options", () -> !AppApplication.Companion.getGLOBAL().getPrivacyPolicy().isEmpty());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        CoreUi.clickText(CoreUi.dialogView(), "不同意");
        // Each refusal replaces the message with the next dialog's text.
        assertTrue(textOf(R.id.zq_alert_dialog_message).startsWith("你需要同意"));
        CoreUi.clickText(CoreUi.dialogView(), "仍不同意");
        assertTrue(textOf(R.id.zq_alert_dialog_message).startsWith("若你仍不同意"));
        // the final dialog offers exit (not pressed here: it ends the process) or the agreement
        assertNotNull(CoreUi.findText(CoreUi.dialogView(), "退出应用"));
        CoreUi.clickText(CoreUi.dialogView(), "查看协议");
        // "查看协议" leads back to the first dialog, whose message holds the policy links.
        assertTrue(textOf(R.id.zq_alert_dialog_message).startsWith("欢迎使用"));
        assertFalse(AppPreferences.getDefault().getBoolean("KEY_POLICY_AGREED", false));
        assertNull(shadowOf(splash).peekNextStartedActivity());

        // the two links in the message open the policy pages
        TextView message = CoreUi.dialogView().findViewById(R.id.zq_alert_dialog_message);
        // Collects the clickable spans over the whole message; there must be two.
        ClickableSpan[] links = ((Spanned) message.getText()).getSpans(0, message.getText().length(), ClickableSpan.class);
        assertEquals(2, links.length);
        // The first span opens the privacy page and the second opens the agreement.
        links[0].onClick(message);
        Intent privacy = shadowOf(splash).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("隐私权政策", privacy.getStringExtra("title"));
        assertEquals(h5 + "privacy", privacy.getStringExtra("url"));
        links[1].onClick(message);
        Intent agreement = shadowOf(splash).getNextStartedActivity();
        assertEquals("用户协议", agreement.getStringExtra("title"));
        assertEquals(h5 + "agreement", agreement.getStringExtra("url"));
    }

    private static String textOf(int id) {
        // Reads from whichever dialog view is current when it is called.
        return ((TextView) CoreUi.dialogView().findViewById(id)).getText().toString();
    }
}
