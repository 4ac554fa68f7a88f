/*
 * Tests WebViewActivity by playing the page's side of its JS bridge. open builds the activity from
 * an intent and keeps its ZhanqiWebView. pageSends calls the bridge object's postMessage with an
 * {event, content} JSON and then idles the main looper so the app's handling runs. pageGot cuts
 * the JSON argument out of the last script the app evaluated. The tests then check started
 * intents, dialogs and the replies sent back to the page.
 */
package com.obdano.leaguefamily.common;

import static com.obdano.leaguefamily.TestUtil.visibleTexts;
import static com.obdano.leaguefamily.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.obdano.leaguefamily.AppTestRunner;
import com.obdano.leaguefamily.R;
import com.obdano.leaguefamily.main.CoreUi;
import com.teltaria.framework.widgets.ZhanqiWebView;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Base64;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** WebViewActivity: the page, its options, and the page's JS events answered by AppJSProtocolHandler. */
@RunWith(AppTestRunner.class)
public class WebViewActivityTest {

    /**
     * Both fields are set by open and read by the helpers, so open must run first in each test.
     */
    private WebViewActivity activity;
    private ZhanqiWebView web;

    private void open(Intent intent) {
        activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        web = activity.findViewById(R.id.zq_webview);
    }

    /** What the page does: window.ZhanqiJSBridge.postMessage(JSON.stringify({event, content})). */
    private void pageSends(String event, String content) throws Exception {
        // The shadow keeps the objects registered with addJavascriptInterface under their names;
        // this is the name the page calls.
        Object bridge = shadowOf(web).getJavascriptInterface(ZhanqiWebView.JS_BRIDGE_NAME);
        Method post = bridge.getClass().getMethod("postMessage", String.class);
        // setAccessible lets the reflective call through even when the bridge's class is not
        // public.
        post.setAccessible(true);
        // The message is built by concatenation, so content must already be JSON text, an object
        // literal here.
        post.invoke(bridge, "{\"event\":\"" + event + "\",\"content\":" + content + "}");
        // Idling runs whatever the handler posted to the main looper before the test checks the
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The data of the last event the app sent to the page, checked to be that event. */
    private JSONObject pageGot(String event) throws Exception {
        // Only the latest evaluated script is kept, so each pageGot must come before the next
        // event that would replace it.
        String js = shadowOf(web).getLastEvaluatedJavascript();
        assertNotNull(js);
        assertTrue(js, js.contains("window.onZhanqiJSEvent(\"" + event + "\","));
        // The data starts after the event name, its closing quote and the comma (length + 2
        // characters) and ends at the last ");}})();". For
        // window.onZhanqiJSEvent("E",{...});}})(); this gives {...}.
        return new JSONObject(js.substring(js.indexOf(event + "\",") + event.length() + 2, js.lastIndexOf(");}})();")));
    }

    @Test
    public void pageLoadsWithTitleAndOptionsAndItsEventsAreAnswered() throws Exception {
        CoreUi.signUp("13900000651");
        // The page lives on the test server's base URL, the same server that later receives the
        // upload.
        String url = AppTestRunner.server().baseUrl() + "h5/activity/1";
        open(new Intent().putExtra("title", "夏季联赛").putExtra("url", url));
        // The url extra is loaded exactly as given.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        shadowOf(Looper.getMainLooper()).idle();
        // After idling, the decor view shows the title extra together with the 分享 label; no
        // showShare extra is passed here.
        assertTrue(visibleTexts(activity.getWindow().getDecorView()).containsAll(java.util.List.of("夏季联赛", "分享")));

        // JTN_openweb starts another WebViewActivity, with url, title and showShare passed on as
        // extras.
        pageSends("JTN_openweb", "{\"url\":\"http://h5.test/next\",\"title\":\"下一页\",\"showShare\":false}");
        Intent next = CoreUi.nextStarted(activity);
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://h5.test/next", next.getStringExtra("url"));
        assertEquals("下一页", next.getStringExtra("title"));
        // The default of true makes a missing extra fail this check, so the assertion proves false
        // was carried over.
        assertFalse(next.getBooleanExtra("showShare", true));

        // JTN_browser_openweb hands the url to an ACTION_VIEW intent instead of opening a new
        // WebViewActivity.
        pageSends("JTN_browser_openweb", "{\"url\":\"http://site.test/\"}");
        Intent browser = CoreUi.nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://site.test/", browser.getDataString());

        pageSends("JTN_Alert", "{\"alert_id\":\"a1\",\"title\":\"提示\",\"content\":\"确定报名？\",\"btn_list\":[\"好\",\"不\"]}");
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定报名？", shadowOf(alert).getMessage().toString());
        // With two buttons, the negative button stands for the second entry of btn_list, so
        // clicking it should reply with click_index 1.
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The reply echoes alert_id, which lets the page match the answer to its request.
        JSONObject reply = pageGot("NTJ_Alert_result");
        assertEquals("a1", reply.getJSONObject("alert_reulst").getString("alert_id"));
        assertEquals(1, reply.getJSONObject("alert_reulst").getInt("click_index"));

        // No installed app in the test environment handles this scheme and package, so the reply
        // carries can_open 0 under the same message_id.
        pageSends("JTN_can_open_url", "{\"message_id\":\"m1\",\"scheme\":\"weixin://\",\"packagename\":\"com.tencent.mm\"}");
        JSONObject canOpen = pageGot("NTJ_can_open_url_result").getJSONObject("can_open_url_result");
        assertEquals("m1", canOpen.getString("message_id"));
        assertEquals(0, canOpen.getInt("can_open"));

        pageSends("JTN_bindPhone", "{}");
        assertTrue(CoreUi.dialogShows("请绑定手机号码"));
        // Closing this dialog before the upload step leaves the picker as the next dialog the test
        // looks up.
        CoreUi.clickText(CoreUi.dialogView(), "确定");

        // upload: the picture picked in the gallery goes to the stand-in, its address back to the page
        Matisse.queueSelection(pngFile().getAbsolutePath());
        // queueSelection sets the file the gallery pick will return. With this source_type, the
        // picker must offer no 拍照 entry.
        pageSends("JTN_upload_picture", "{\"type\":1,\"source_type\":1}");
        View picker = CoreUi.dialogView();
        assertTrue(CoreUi.findText(picker, "拍照") == null);
        CoreUi.clickText(picker, "从相册选择");
        // The upload runs on a background thread, so waitFor idles the looper until a picture
        // reply appears. String.valueOf turns a null script into "null" instead of throwing.
        waitFor("upload answer", () -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("NTJ_picture_upload_result"));
        JSONObject uploaded = pageGot("NTJ_picture_upload_result");
        assertEquals(0, uploaded.getInt("result"));
        // The address must point under the server's files/ path, showing the picture really went
        // through the upload.
        assertTrue(uploaded.getString("imageUrl"), uploaded.getString("imageUrl").startsWith(AppTestRunner.server().baseUrl() + "files/"));
        // The latest dialog is the upload progress, which must be closed once the reply has been
        // sent.
        assertFalse("progress closed", ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void pageWithoutNavigationAndAlertsOfOneOrNoButton() throws Exception {
        // showNavigation false hides the title bar, and pullRefreshEnabled false disables the
        // refresh layout.
        open(new Intent().putExtra("title", "办赛").putExtra("url", "http://h5.test/create")
                .putExtra("showNavigation", false).putExtra("pullRefreshEnabled", false));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(visibleTexts(activity.getWindow().getDecorView()).contains("办赛"));
        assertFalse(activity.findViewById(R.id.refresh_layout).isEnabled());

        pageSends("JTN_Alert", "{\"alert_id\":\"a2\",\"content\":\"已保存\",\"btn_list\":[\"好\"]}");
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // With a single button, the negative button is hidden and the positive one answers index
        // 0.
        assertEquals(View.GONE, alert.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, pageGot("NTJ_Alert_result").getJSONObject("alert_reulst").getInt("click_index"));

        // a page that forgets the buttons gets no dialog, and the app keeps running
        ShadowAlertDialog.reset();
        pageSends("JTN_Alert", "{\"alert_id\":\"a3\",\"content\":\"无按钮\"}");
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(activity.isFinishing());
    }

    /** A small picture in the app's cache, as a gallery pick would give. */
    private File pngFile() throws IOException {
        // The file goes in the activity's cache dir, so the app can read it back by its path.
        File file = new File(activity.getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A base64-encoded PNG, written out as raw bytes.
            out.write(Base64.getDecoder().decode(
                    "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg=="));
        }
        return file;
    }
}
