package com.obdano.leaguefamily.main;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdano.leaguefamily.AppTestRunner;
import com.obdano.leaguefamily.TestUtil;
import com.teltaria.framework.user.UserDataManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;

/**
 * What the core's tests do as a user: find and tap a view by the text it shows, read the dialog on
 * screen, and sign up a user on the stand-in the way the app keeps a session.
 */
public final class CoreUi {

    private CoreUi() {
    }

    /** The visible TextView (or Button) under root showing exactly text, or null. */
    public static TextView findText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(String.valueOf(((TextView) root).getText()))) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Taps the visible view showing exactly text; the tap lands on it or, when it takes no taps
     * itself, on the row around it that does. Fails when there is none.
     */
    public static void clickText(View root, String text) {
        View view = findText(root, text);
        assertNotNull("no visible \"" + text + "\"", view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Taps the list row (a RecyclerView's child) that shows text. */
    public static void clickListItem(View root, String text) {
        View view = findText(root, text);
        assertNotNull("no visible \"" + text + "\"", view);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Pulls the view down with one finger, as to refresh a list. */
    public static void pullDown(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 50; y <= 1500; y += 50) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1600, MotionEvent.ACTION_UP, 100, 1500, 0));
    }

    /**
     * The next activity the screen started, passing over the system's permission prompt (Home asks
     * for location at start; nobody answers it here); null when none.
     */
    public static Intent nextStarted(Activity activity) {
        Intent next;
        do {
            next = shadowOf(activity).getNextStartedActivity();
        } while (next != null && PERMISSION_PROMPT.equals(next.getAction()));
        return next;
    }

    /** Waits for the screen to start another one (as nextStarted) and returns its intent. */
    public static Intent waitForStarted(Activity activity) {
        Intent[] next = new Intent[1];
        TestUtil.waitFor("a new screen", () -> (next[0] = nextStarted(activity)) != null);
        return next[0];
    }

    private static final String PERMISSION_PROMPT = "android.content.pm.action.REQUEST_PERMISSIONS";

    /** The content of the dialog shown last (it must be showing). */
    public static View dialogView() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        return dialog.getWindow().getDecorView();
    }

    /**
     * Signs up a new user with this mobile on the stand-in (SMS code login, as a phone would) and
     * keeps the session as the app does; for tests that change or end their user's account.
     */
    public static JSONObject signUp(String mobile) {
        try {
            post("msg/sms/v1/send", new JSONObject().put("mobile", mobile));
            JSONObject user = post("account/v1/login", new JSONObject().put("mobile", mobile)
                    .put("code", AppTestRunner.server().lastSmsCode(mobile)));
            UserDataManager.saveUserData(user);
            return user;
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    private static JSONObject post(String path, JSONObject body) {
        JSONObject envelope = api("POST", path, body, "");
        if (envelope.optInt("code") != 0) {
            throw new AssertionError(path + ": " + envelope);
        }
        return envelope.optJSONObject("data");
    }

    /** Calls the stand-in directly (as another device would) and returns its whole answer. */
    public static JSONObject api(String method, String path, JSONObject body, String token) {
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(AppTestRunner.server().baseUrl() + path).openConnection();
            http.setRequestMethod(method);
            http.setRequestProperty("Authorization", token);
            if (body != null) {
                http.setDoOutput(true);
                http.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = http.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            try (InputStream in = http.getInputStream()) {
                return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (IOException | JSONException e) {
            throw new AssertionError(e);
        }
    }

    /** Whether a dialog is showing text. */
    public static boolean dialogShows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && findText(dialog.getWindow().getDecorView(), text) != null;
    }
}
