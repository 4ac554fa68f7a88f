/*
 * Covers the selected region: picking it in AreaSelectActivity, saving it under "cache_selected"
 * in the settings preferences, reloading Home and the Task tab for it, the once-a-day location
 * check, a denied permission, and the default after a restart. RegionSelectHelper's selection
 * lasts as long as the process, so setUp forces region 1 and tearDown puts back the region found
 * before the test. restartProcess clears the helper's static instance by reflection, so the next
 * get() builds it again from what was saved.
 */
package com.obdano.leaguefamily.main;

import static com.obdano.leaguefamily.TestUtil.visibleTexts;
import static com.obdano.leaguefamily.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obdano.im.manager.IMCore;
import com.obdano.leaguefamily.AppTestRunner;
import com.obdano.leaguefamily.R;
import com.teltaria.framework.preferences.AppPreferences;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The region: picked in AreaSelectActivity, kept, sent as the Region header; found by location. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "h3000dp")
public class RegionTest {

    private ActivityController<MainActivity> controller;
    /**
     * The region current when the test began; tearDown restores it.
     */
    private RegionSelectHelper.Region before;

    @Before
    public void setUp() {
        // Captured before setUp changes the selection, so tearDown can undo it.
        before = RegionSelectHelper.get().getCurrentRegion();
        // start from the built-in default, 1 浙江
        RegionSelectHelper.get().selectRegion(new RegionSelectHelper.Region(1, "浙江", true));
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        IMCore.getInstance().logout();
        // the selection is process-wide: give the other tests back the region they started with
        RegionSelectHelper.get().selectRegion(before);
    }

    @Test
    public void choosingARegionSavesItAndReloadsHomeAndTasksForIt() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        View root = main.getWindow().getDecorView();
        // Both lists must hold at least one row, because get(0) is read from each.
        List<String> zhejiang = HomeFragmentTest.hotTasks(1);
        List<String> jiangsu = HomeFragmentTest.hotTasks(2);
        waitFor("home feed", () -> visibleTexts(root).contains(zhejiang.get(0)));
        main.findViewById(R.id.main_bottom_schedule_btn).performClick();
        // The Task tab is shown first for region 1, so the later check can see it reload.
        waitFor("task hall", () -> visibleTexts(root).contains(zhejiang.get(0)));
        main.findViewById(R.id.main_bottom_home_btn).performClick();

        main.findViewById(R.id.tv_selected_area).performClick();
        Intent pick = CoreUi.nextStarted(main);
        // Robolectric does not launch the started intent, so the picker is built from it here.
        AreaSelectActivity areas = Robolectric.buildActivity(AreaSelectActivity.class, pick).setup().get();
        View areaRoot = areas.getWindow().getDecorView();
        waitFor("regions", () -> visibleTexts(areaRoot).containsAll(List.of("浙江", "江苏南京", "广东深圳")));
        CoreUi.clickListItem(areaRoot, "江苏南京");
        assertTrue(areas.isFinishing());

        // Read back from the settings preferences as a Serializable to show the choice was saved,
        // not only held in memory.
        RegionSelectHelper.Region saved = (RegionSelectHelper.Region) AppPreferences.getSettings().getSerializable("cache_selected");
        assertEquals(2, saved.getId());
        TextView label = main.findViewById(R.id.tv_selected_area);
        assertEquals("江苏南京", label.getText().toString());
        // home asks again with "Region: 2" and shows that region's tasks
        waitFor("home for Jiangsu", () -> visibleTexts(root).contains(jiangsu.get(0)));
        // The region 1 task must be gone, which shows the feed was replaced rather than added to.
        assertFalse(visibleTexts(root).contains(zhejiang.get(0)));
        main.findViewById(R.id.main_bottom_schedule_btn).performClick();
        Fragment tasks = main.getSupportFragmentManager().findFragmentByTag("Schedule");
        // The Task tab's own region label follows the new choice too.
        assertEquals("江苏南京", ((TextView) tasks.getView().findViewById(R.id.tv_selected_area)).getText().toString());
        waitFor("task hall for Jiangsu", () -> visibleTexts(root).contains(jiangsu.get(0)));
        assertFalse(visibleTexts(root).contains(zhejiang.get(0)));
    }

    @Test
    public void locationCheckRunsToTheMapLookupOncePerDay() {
        // the launcher has had consent and started the SDKs, the map's among them
        AppPreferences.getDefault().put("KEY_POLICY_AGREED", true);
        // Run with consent already set so the splash screen starts the SDKs; the idle lets its
        // posted work finish.
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Cleared so the toast count below counts only what MainActivity shows.
        ShadowToast.reset();
        // Both location permissions are granted up front, so the check goes ahead without a
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(32.06);
        fix.setLongitude(118.79);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        // Taken before MainActivity starts, so a last_check_time at or after it shows the check
        // ran in this test.
        long start = System.currentTimeMillis();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // no map server here: the reverse lookup fails and says so
        waitFor("the lookup's answer", () -> ShadowToast.shownToastCount() > 0);
        long checked = AppPreferences.getDefault().getLong("last_check_time");
        assertTrue(checked >= start);
        assertFalse("the map SDK was told of the consent", ShadowToast.getTextOfLatestToast().contains("updatePrivacy"));
        // A failed lookup must not lead to a prompt to switch region.
        assertNull("no switch prompt", shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        controller.pause().stop().destroy();

        // started again the same day: no second lookup
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        View root = controller.get().getWindow().getDecorView();
        waitFor("home feed", () -> visibleTexts(root).contains("热门任务"));
        // An unchanged time shows the second start on the same day made no second lookup.
        assertEquals(checked, AppPreferences.getDefault().getLong("last_check_time"));
    }

    @Test
    public void deniedLocationIsNeverAskedForAgain() {
        // No permission is granted in this test, so MainActivity requests one.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // asked once the region list is in (fetched first unless an earlier start kept it)
        waitFor("the location prompt", () -> shadowOf(main).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        // The denial is saved, so it outlives this activity.
        assertTrue(AppPreferences.getDefault().getBoolean("LOCATION_PROHIBITED", false));
        controller.pause().stop().destroy();

        // days later the app starts again: it does not ask
        AppPreferences.getDefault().put("last_check_time", 0L);
        // With last_check_time at 0 the daily check is due again, so only the saved flag can keep
        // the prompt away.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        View root = controller.get().getWindow().getDecorView();
        waitFor("home feed", () -> visibleTexts(root).contains("热门任务"));
        assertNull(shadowOf(controller.get()).getLastRequestedPermission());
    }

    @Test
    public void regionDefaultsToZhejiangAndAChoiceSurvivesARestart() throws Exception {
        // With the saved choice gone, the rebuilt helper has nothing to load and falls back to its
        // default.
        AppPreferences.getSettings().remove("cache_selected");
        restartProcess();
        // Compared with equals against a newly built Region, so Region's own equals decides the
        // match.
        assertEquals(new RegionSelectHelper.Region(1, "浙江", true), RegionSelectHelper.get().getCurrentRegion());

        // selectRegion saves the choice, and the restart below checks that the new helper reads it
        // back.
        RegionSelectHelper.get().selectRegion(new RegionSelectHelper.Region(3, "广东深圳", false));
        restartProcess();
        assertEquals(3, RegionSelectHelper.get().getCurrentRegion().getId());
        assertEquals("广东深圳", RegionSelectHelper.get().getCurrentRegion().getName());
    }

    /** The helper lives as long as the process: forget it, as a new process would. */
    private static void restartProcess() throws Exception {
        Field instance = RegionSelectHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The field is static, so set takes null as its owner and clears the instance.
        instance.set(null, null);
    }
}
