package com.teltaria.framework.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's web view, with a JavaScript bridge to the page.
 * <p>
 * Page to app: the page calls
 * {@code window.ZhanqiJSBridge.postMessage(JSON.stringify({event: "JTN_xxx", params: {...}, content: {...}}))}.
 * The message is handed, on the main thread, to the registered JSProtocolHandlers in the order
 * they were added until one returns true. A missing params or content arrives as an empty object;
 * a message that is not JSON or has no event is dropped.
 * <p>
 * App to page: {@link #toJs(String, JSONObject)} calls {@code window.onZhanqiJSEvent(event, data)}
 * in the page, when the page defines that function.
 */
public class ZhanqiWebView extends WebView {

    private static final String TAG = ZhanqiWebView.class.getSimpleName();

    /** The name the bridge object has in the page (window.ZhanqiJSBridge). */
    public static final String JS_BRIDGE_NAME = "ZhanqiJSBridge";
    /** The page function that toJs calls. */
    public static final String JS_EVENT_FUNCTION = "onZhanqiJSEvent";

    private static final List<JSProtocolHandler> HANDLERS = new CopyOnWriteArrayList<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ZhanqiWebView(Context context) {
        super(context);
        init();
    }

    public ZhanqiWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ZhanqiWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Links open inside this view rather than in a browser.
        setWebViewClient(new WebViewClient());
        addJavascriptInterface(new JSBridge(), JS_BRIDGE_NAME);
    }

    /**
     * Adds a handler for the page's messages; handlers are asked in the order they were added.
     */
    public static void addJSProtocolHandler(JSProtocolHandler handler) {
        if (handler != null && !HANDLERS.contains(handler)) {
            HANDLERS.add(handler);
        }
    }

    /**
     * Passes an activity result to the handlers in order until one takes it; the activity
     * hosting the web view calls this from its onActivityResult.
     */
    public static boolean dispatchActivityResult(ZhanqiWebView webView, int requestCode, int resultCode, Intent data) {
        for (JSProtocolHandler handler : HANDLERS) {
            if (handler.onActivityResult(webView, requestCode, resultCode, data)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sends an event with its data to the page: calls window.onZhanqiJSEvent(event, data) there.
     * Safe to call from any thread.
     */
    public void toJs(String event, JSONObject data) {
        String script = "(function(){if(typeof window." + JS_EVENT_FUNCTION + "==='function'){window."
                + JS_EVENT_FUNCTION + "(" + JSONObject.quote(event) + ","
                + (data == null ? "{}" : data.toString()) + ");}})();";
        runOnMainThread(() -> evaluateJavascript(script, null));
    }

    /**
     * Hands one page message to the handlers; runs on the main thread.
     */
    void dispatchJSMessage(String message) {
        JSONObject json;
        try {
            json = new JSONObject(message);
        } catch (JSONException | NullPointerException e) {
            Log.w(TAG, "dropped a JS message that is not JSON: " + message);
            return;
        }
        String event = json.optString("event");
        if (event.isEmpty()) {
            Log.w(TAG, "dropped a JS message without event: " + message);
            return;
        }
        JSONObject params = json.optJSONObject("params");
        JSONObject content = json.optJSONObject("content");
        if (params == null) {
            params = new JSONObject();
        }
        if (content == null) {
            content = new JSONObject();
        }
        for (JSProtocolHandler handler : HANDLERS) {
            try {
                if (handler.onHandleJSProtocol(this, event, params, content)) {
                    return;
                }
            } catch (JSONException e) {
                Log.e(TAG, "JS event " + event + " failed", e);
                return;
            }
        }
        Log.w(TAG, "no handler took JS event " + event);
    }

    private void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /**
     * The object the page reaches as window.ZhanqiJSBridge. Its calls come on a background
     * thread and are moved to the main thread.
     */
    private class JSBridge {
        @JavascriptInterface
        public void postMessage(String message) {
            mainHandler.post(() -> dispatchJSMessage(message));
        }
    }

    /**
     * Handles the page's messages (events) for the whole app; register with addJSProtocolHandler.
     */
    public static abstract class JSProtocolHandler {

        /**
         * Returns true when this handler took the event, which stops the search.
         */
        protected abstract boolean onHandleJSProtocol(ZhanqiWebView webView, String event, JSONObject params,
                                                      JSONObject content) throws JSONException;

        /**
         * Returns true when this handler took the result.
         */
        protected boolean onActivityResult(ZhanqiWebView webView, int requestCode, int resultCode, Intent data) {
            return false;
        }
    }
}
