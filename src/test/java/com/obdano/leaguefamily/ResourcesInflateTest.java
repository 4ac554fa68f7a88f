/*
 * Checks under Robolectric that the app's resources inflate and its JSON assets parse. One test
 * walks the source tree for generated binding classes, calls each one's static
 * inflate(LayoutInflater) by reflection and gathers every failure into a single message. Another
 * inflates layouts looked up by resource name and checks that each listed id resolves to a view of
 * the expected class. The third drives two dialogs and a screen that read assets. Each test takes
 * its inflater from themedActivity, a plain AppCompatActivity given the app theme before setup.
 */
package com.obdano.leaguefamily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.obdano.leaguefamily.setting.ui.BankInfoActivity;
import com.teltaria.framework.common.ZhanqiStorageManager;
import com.teltaria.framework.dialog.AreaSelectDialog;
import com.teltaria.framework.widgets.pullrefresh.PullRefreshLayout;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Every screen can inflate: each binding class under src/main/java inflates its layout and finds its
 * views, the layouts code inflates by name hold the views code looks up, and the assets parse
 * through the app's own readers.
 */
@RunWith(AppTestRunner.class)
public class ResourcesInflateTest {

    /** An activity with the app's theme; its inflater handles the <fragment> tags of layouts. */
    private static AppCompatActivity themedActivity() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup creates the activity, so views inflated later through its
        // inflater resolve the app theme's attributes.
        controller.get().setTheme(R.style.AppTheme);
        return controller.setup().get();
    }

    @Test
    public void everyBindingInflates() throws Exception {
        // This is a relative path, so it resolves against the working directory, which must be the
        // module root for the walk to find the sources.
        Path src = Paths.get("src/main/java");
        List<String> bindings;
        try (Stream<Path> files = Files.walk(src)) {
            // Each path is made relative, e.g. com/obdano/x/databinding/FooBinding.java; dropping
            // the 5 characters of ".java" and turning slashes into dots gives
            // com.obdano.x.databinding.FooBinding for Class.forName. Sorting keeps the failure
            // report in a stable order.
            bindings = files.map(p -> src.relativize(p).toString())
                    .filter(p -> p.contains("/databinding/") && p.endsWith("Binding.java"))
                    .map(p -> p.substring(0, p.length() - 5).replace('/', '.'))
                    .sorted().collect(Collectors.toList());
        }
        // Guards against a walk that finds nothing, such as a wrong working directory, which would
        // otherwise let the loop below pass without checking anything.
        assertTrue(bindings.size() > 150);
        LayoutInflater inflater = themedActivity().getLayoutInflater();
        List<String> failures = new ArrayList<>();
        for (String name : bindings) {
            try {
                // inflate(LayoutInflater) is static, so invoke takes null as its receiver.
                Object binding = Class.forName(name).getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
                assertTrue(binding.getClass().getMethod("getRoot").invoke(binding) instanceof View);
            } catch (Throwable t) {
                // Reflection wraps the real error in InvocationTargetException, and inflation
                // errors nest further. Walking to the end of the cause chain records the root
                // error.
                while (t.getCause() != null) {
                    t = t.getCause();
                }
                failures.add(name + ": " + t);
            }
        }
        // Comparing against the empty string prints every failing binding at once, one per line,
        // instead of stopping at the first.
        assertEquals("", String.join("\n", failures));
    }

    @Test
    public void layoutsInflatedByNameHoldTheViewsCodeFinds() {
        AppCompatActivity activity = themedActivity();
        // Each row holds a layout name followed by pairs of view id name and expected class. A row
        // with only a name checks just that the layout inflates.
        Object[][] layouts = {
                {"fragment_im_conversation", "rcv_conversation_list", RecyclerView.class, "plr_view", PullRefreshLayout.class},
                {"item_empty_view"},
                {"pw_voice_record", "tv_attention", TextView.class, "iv_volume", ImageView.class},
                {"layout_zhanqi_notification", "push_notification_text", TextView.class, "push_notification_icon", ImageView.class},
                {"zq_alert_dialog_view", "zq_alert_dialog_text", TextView.class, "zq_alert_dialog_message", TextView.class,
                        "tv_hint", TextView.class, "zq_alert_dialog_positive_btn", Button.class, "zq_alert_dialog_negative_btn", Button.class},
                {"zq_alert_dialog_positive_right_view", "zq_alert_dialog_text", TextView.class, "zq_alert_dialog_message", TextView.class,
                        "tv_hint", TextView.class, "zq_alert_dialog_positive_btn", Button.class, "zq_alert_dialog_negative_btn", Button.class},
        };
        for (Object[] layout : layouts) {
            // getIdentifier returns 0 for an unknown name, and inflating id 0 throws, so a renamed
            // or removed layout fails here.
            int id = activity.getResources().getIdentifier((String) layout[0], "layout", activity.getPackageName());
            // The FrameLayout parent lets the root's layout params be built, and attachToRoot
            // false keeps the root from being added to it.
            View root = activity.getLayoutInflater().inflate(id, new FrameLayout(activity), false);
            // Steps by two through the id/class pairs: for {name, id, Class} the loop runs once
            // with i = 1 and reads layout[1] and layout[2].
            for (int i = 1; i < layout.length; i += 2) {
                View view = root.findViewById(activity.getResources().getIdentifier((String) layout[i], "id", activity.getPackageName()));
                // isInstance(null) is false, so a missing id fails as well, with "layout/id" as
                // the message.
                assertTrue(layout[0] + "/" + layout[i], ((Class<?>) layout[i + 1]).isInstance(view));
            }
        }
        // ZQVideoPlayerView inflates this stub without giving it a layout
        View player = com.obdano.video.databinding.ZqVideoPlayerViewBinding.inflate(activity.getLayoutInflater()).getRoot();
        ((ViewStub) player.findViewById(com.obdano.video.R.id.zqm_freeFlowView)).inflate();
    }

    @Test
    public void assetsParseThroughTheAppsReaders() {
        // BRCity.json: the area dialog opens on the first province, city and district
        String[] picked = new String[1];
        // The listener records the code followed by the three names. Confirming right after show,
        // with no wheel moved, reports the first entry at each level.
        AreaSelectDialog areaDialog = new AreaSelectDialog(themedActivity())
                .setOnAreaSelectListener((code, province, city, district) -> picked[0] = code + " " + province + city + district);
        areaDialog.show();
        // The click goes through the dialog's own binding, so show must run first for the confirm
        // button to exist.
        areaDialog.getViewBinding().tvConfirm.performClick();
        assertEquals("110101 北京市北京市东城区", picked[0]);

        // cn_nation.json: the nation list ExpertVerifyFormManager offers
        JSONArray nations = ZhanqiStorageManager.loadJSONFromAsset("cn_nation.json").optJSONArray("data");
        // The count and the first name pin both the size and the order of the asset's data array.
        assertEquals(56, nations.length());
        assertEquals("汉族", nations.optJSONObject(0).optString("name"));

        // bank.json: the bank picker of the bank card screen lists every bank and fills the field
        BankInfoActivity bankActivity = Robolectric.buildActivity(BankInfoActivity.class).setup().get();
        // SingleSelectDialog is an inner class, so it is created through the activity instance
        // with bankActivity.new.
        BankInfoActivity.SingleSelectDialog bankDialog = bankActivity.new SingleSelectDialog(bankActivity);
        bankDialog.show();
        // The wheel's adapter must hold one item per bank read from the asset.
        assertEquals(17, bankDialog.getViewBinding().wheelView.getViewAdapter().getItemsCount());
        bankDialog.getViewBinding().tvConfirm.performClick();
        TextView bank = bankActivity.findViewById(R.id.item_deposit_bank).findViewById(R.id.et_content);
        // Confirm writes the chosen bank into the et_content field of the deposit-bank item. The
        // text is the failure message, so an empty or wrong value shows up in the report.
        assertTrue(bank.getText().toString(), bank.getText().toString().endsWith("银行"));
    }
}
