package com.obdano.leaguefamily.match;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obdano.leaguefamily.AppTestRunner;
import com.obdano.leaguefamily.TestUtil;
import com.teltaria.framework.user.UserDataManager;
import com.zhihu.matisse.Matisse;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

import stubs.server.Store;

/**
 * Shared steps of the match tests: the session of a seeded user, rows of the stand-in's tables
 * that a test creates for itself, and what the user sees and taps.
 */
final class MatchTestSupport {

    static final long DAY = 86400;
    private static final AtomicInteger SEQUENCE = new AtomicInteger();

    private MatchTestSupport() {
    }

    static Store store() {
        return AppTestRunner.server().store();
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** A title no other row of this run has. */
    static String unique(String prefix) {
        return prefix + "-" + Long.toString(System.nanoTime() % 46_656L, 36) + SEQUENCE.incrementAndGet();
    }

    /** Signs in as a seeded user the way the login screen does: the user row with its token. */
    static void login(int uid) {
        JsonObject u;
        synchronized (store()) {
            u = store().get("users", uid).deepCopy();
        }
        try {
            JSONObject user = new JSONObject();
            user.put("uid", uid);
            user.put("token", u.get("token").getAsString());
            user.put("nickname", u.get("nickname").getAsString());
            user.put("avatar", u.get("avatar").getAsString());
            user.put("mobile", u.get("mobile").getAsString());
            user.put("gender", u.get("gender").getAsInt());
            UserDataManager.saveUserData(user);
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    static String nickname(int uid) {
        synchronized (store()) {
            return store().get("users", uid).get("nickname").getAsString();
        }
    }

    /**
     * A published match of the organizer (judge 10006), open from yesterday for 30 days, with its
     * sign-up, battle and end times in the future; callers change fields before inserting it.
     */
    static JsonObject match(int organizer, String title, String status, int type) {
        long now = now();
        JsonObject m = new JsonObject();
        m.addProperty("uid", organizer);
        JsonArray judges = new JsonArray();
        judges.add(10006);
        m.add("judges", judges);
        m.addProperty("judge_type", 0);
        m.addProperty("title", title);
        m.addProperty("banner", "");
        m.addProperty("game_id", 1);
        m.addProperty("game_logo", "");
        m.addProperty("type", type);
        m.addProperty("sponsor", 1);
        m.addProperty("scale", 0);
        m.addProperty("total_bonus", "100");
        m.addProperty("final_award", "100");
        m.addProperty("status", 1);
        m.addProperty("match_status", status);
        m.addProperty("match_rule", 0);
        m.addProperty("bo_num", 3);
        m.addProperty("start_time", now - DAY);
        m.addProperty("end_time", now + 30 * DAY);
        m.addProperty("sign_end_time", now + 5 * DAY);
        m.addProperty("battle_start_time", now + 6 * DAY);
        m.addProperty("battle_end_time", now + 29 * DAY);
        m.addProperty("region_id", 1);
        m.addProperty("sign_target_cnt", type == 2 ? 2 : 1);
        return m;
    }

    static JsonObject insert(String table, JsonObject row) {
        synchronized (store()) {
            return store().insert(table, row);
        }
    }

    static int id(JsonObject row) {
        synchronized (store()) {
            return row.get("id").getAsInt();
        }
    }

    /** A field of a stored row, read under the store's lock (null when absent). */
    static JsonElement field(JsonObject row, String key) {
        synchronized (store()) {
            JsonElement e = row.get(key);
            return e == null ? null : e.deepCopy();
        }
    }

    static void set(JsonObject row, String key, Object value) {
        synchronized (store()) {
            if (value instanceof Number) {
                row.addProperty(key, (Number) value);
            } else if (value instanceof Boolean) {
                row.addProperty(key, (Boolean) value);
            } else {
                row.addProperty(key, (String) value);
            }
        }
    }

    /** A sign-up of uid to a personal match (team 0) with its QQ / WeChat / school answers. */
    static JsonObject registration(int matchId, int uid, int teamId, int status) {
        JsonObject values = new JsonObject();
        values.addProperty("qq", "qq" + uid);
        values.addProperty("wx", "wx" + uid);
        values.addProperty("school", "school" + uid);
        JsonObject reg = new JsonObject();
        reg.addProperty("match_id", matchId);
        reg.addProperty("uid", uid);
        reg.addProperty("team_id", teamId);
        reg.addProperty("status", status);
        reg.addProperty("tips", "");
        reg.add("values", values);
        return insert("registrations", reg);
    }

    static JsonObject stage(int matchId, String name, long start, long end) {
        JsonObject st = new JsonObject();
        st.addProperty("match_id", matchId);
        st.addProperty("name", name);
        st.addProperty("start_time", start);
        st.addProperty("end_time", end);
        st.addProperty("bo_num", 3);
        return insert("stages", st);
    }

    static JsonObject battle(int matchId, int stageId, int group, int home, int guest, int status) {
        JsonObject b = new JsonObject();
        b.addProperty("match_id", matchId);
        b.addProperty("stage_id", stageId);
        b.addProperty("group_id", group);
        b.addProperty("status", status);
        b.addProperty("home", home);
        b.addProperty("guest", guest);
        b.addProperty("home_score", 0);
        b.addProperty("guest_score", 0);
        return insert("battles", b);
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /** The next activity the screen started, once it has started one. */
    static Intent next(Activity activity) {
        Intent[] next = new Intent[1];
        TestUtil.waitFor("an activity started by " + activity.getClass().getSimpleName(),
                () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    static List<String> texts(View root) {
        return TestUtil.visibleTexts(root);
    }

    static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    static void waitForText(View root, String text) {
        try {
            TestUtil.waitFor("\"" + text + "\" on screen", () -> texts(root).contains(text));
        } catch (AssertionError e) {
            System.out.println("Screen at the timeout: " + texts(root));
            throw e;
        }
    }

    static void waitForText(Activity activity, String text) {
        waitForText(activity.getWindow().getDecorView(), text);
    }

    /**
     * Scrolls the list down, as the user would, until a row shows a text that passes the test
     * (rows other tests added may come first).
     */
    static void seek(RecyclerView list, String what, Predicate<String> shown) {
        TestUtil.waitFor(what + " in the list", () -> {
            if (texts(list).stream().anyMatch(shown)) {
                return true;
            }
            list.scrollBy(0, Math.max(50, list.getHeight() / 2));
            return false;
        });
    }

    static void seek(RecyclerView list, String text) {
        seek(list, "\"" + text + "\"", text::equals);
    }

    /** The first list on the screen. */
    static RecyclerView list(View root) {
        if (root instanceof RecyclerView) {
            return (RecyclerView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = list(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits for a toast with this text; toasts seen before are forgotten, so each wait needs a new one. */
    static void waitForToast(String text) {
        TestUtil.waitFor("toast \"" + text + "\"", () -> ShadowToast.showedToast(text));
        ShadowToast.reset();
    }

    /** The visible TextView showing exactly this text, depth first. */
    static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void click(View root, String text) {
        waitForText(root, text);
        TextView view = find(root, text);
        assertNotNull("no \"" + text + "\" to tap", view);
        view.performClick();
        TestUtil.waitFor("the tap on \"" + text + "\" to be handled", () -> true);
    }

    static void click(Activity activity, String text) {
        click(activity.getWindow().getDecorView(), text);
    }

    /** Taps the list row (the item view of its RecyclerView) that shows this text. */
    static void clickRow(View root, String text) {
        waitForText(root, text);
        row(root, text).performClick();
        TestUtil.waitFor("the tap on the row \"" + text + "\" to be handled", () -> true);
    }

    /** The list row (the item view of its RecyclerView) that shows this text. */
    static View row(View root, String text) {
        View row = find(root, text);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    static void clickRow(Activity activity, String text) {
        clickRow(activity.getWindow().getDecorView(), text);
    }

    static Dialog dialog() {
        TestUtil.waitFor("a dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    static View dialogView() {
        return dialog().getWindow().getDecorView();
    }

    /** Taps the positive button of the alert on top. */
    static void confirm() {
        dialog().findViewById(com.teltaria.framework.R.id.zq_alert_dialog_positive_btn).performClick();
        TestUtil.waitFor("the alert to be handled", () -> true);
    }

    /** Taps the negative button of the alert on top. */
    static void decline() {
        dialog().findViewById(com.teltaria.framework.R.id.zq_alert_dialog_negative_btn).performClick();
        TestUtil.waitFor("the alert to be handled", () -> true);
    }

    /** Picks an option from the drop-down list that the last tap opened. */
    static void pickOption(String option) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no option list open", popup);
        click(popup.getContentView(), option);
    }

    /** Types into the form field whose hint asks for this name ("请输入" + name). */
    static void type(View root, String name, String value) {
        fill(root, "请输入" + name, value);
    }

    /** Types into the field with this hint. */
    static void fill(View root, String hint, String value) {
        TestUtil.waitFor("the field " + hint, () -> findField(root, hint) != null);
        findField(root, hint).setText(value);
    }

    private static EditText findField(View root, String hint) {
        if (root instanceof EditText && root.isShown() && ((EditText) root).getHint() != null
                && hint.contentEquals(((EditText) root).getHint())) {
            return (EditText) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findField(group.getChildAt(i), hint);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Picks a picture in the picker that the last tap opened (the gallery hands back a small PNG)
     * and waits for its upload to the stand-in to finish.
     */
    static void pickPicture() {
        Matisse.queueSelection(picture());
        TestUtil.waitFor("the picture picker", () -> pickerView() != null);
        click(pickerView(), "从相册选择");
        TestUtil.waitFor("the upload to start", () -> ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        TestUtil.waitFor("the upload to end", () -> !ShadowDialog.getLatestDialog().isShowing());
    }

    private static View pickerView() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && find(d.getWindow().getDecorView(), "从相册选择") != null
                ? d.getWindow().getDecorView() : null;
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        return null;
    }

    /** A small PNG on disk, for the picture picker to hand back. */
    static String picture() {
        try {
            File file = File.createTempFile("shot", ".png");
            Files.write(file.toPath(), Base64.getDecoder().decode(
                    "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg=="));
            file.deleteOnExit();
            return file.getAbsolutePath();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
