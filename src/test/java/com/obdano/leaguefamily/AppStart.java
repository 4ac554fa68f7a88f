package com.obdano.leaguefamily;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.obdano.leaguefamily.main.MainActivity;
import com.obdano.leaguefamily.main.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start on this machine (Robolectric is its host): the stand-in server is started by
 * AppTestRunner, the launcher activity opens, the privacy dialog is agreed to, and the screen
 * MainActivity shows is printed. Run by the README's start command, not by `mvn test`.
 */
@RunWith(AppTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestUtil.waitFor("the privacy dialog", () -> ShadowDialog.getLatestDialog() != null);
        Dialog consent = ShadowDialog.getLatestDialog();
        System.out.println("== " + String.join(" | ", TestUtil.visibleTexts(consent.getWindow().getDecorView())));
        consent.findViewById(com.teltaria.framework.R.id.zq_alert_dialog_positive_btn).performClick();

        Intent[] next = new Intent[1];
        TestUtil.waitFor("MainActivity to be started", () -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        TestUtil.waitFor("the home page", () -> TestUtil.visibleTexts(main.getWindow().getDecorView()).size() > 5);
        System.out.println("== " + main.getClass().getSimpleName() + ": "
                + String.join(" | ", TestUtil.visibleTexts(main.getWindow().getDecorView())));
    }
}
