/*
 * Checks that the IM connection follows the app's login state. With MainActivity open, saving a
 * session and posting LoginEvent brings IM online. A message from a second user's client then
 * shows as one notification. Clearing the user data and posting LogoutEvent takes IM offline
 * again.
 */
package com.obdano.im;

import static com.obdano.im.ImTestSupport.newUser;
import static com.obdano.leaguefamily.TestUtil.waitFor;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;

import com.obdano.im.ImTestSupport.Peer;
import com.obdano.im.ImTestSupport.User;
import com.obdano.im.manager.IMCore;
import com.obdano.leaguefamily.AppTestRunner;
import com.obdano.leaguefamily.event.LoginEvent;
import com.obdano.leaguefamily.event.LogoutEvent;
import com.obdano.leaguefamily.main.MainActivity;
import com.teltaria.framework.user.UserDataManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class IMCoreTest {

    @After
    public void tearDown() {
        ImTestSupport.resetIm();
    }

    @Test
    public void mainActivityConnectsOnLoginAndDisconnectsOnLogout() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        User me = newUser();
        User bob = newUser();
        // Reset after the users are made so that IM is offline when MainActivity opens, which the
        // assertFalse below relies on.
        ImTestSupport.resetIm();
        ImTestSupport.start(MainActivity.class, null);
        assertFalse(IMCore.getInstance().isOnline());

        // what the code login screen does on success
        ImTestSupport.saveSession(me);
        // MainActivity is not restarted, so the event alone must bring IM online.
        EventBus.getDefault().post(new LoginEvent());
        waitFor("IM to connect", () -> IMCore.getInstance().isOnline());
        try (Peer bobPhone = new Peer(bob)) {
            bobPhone.sendText(me.uid, "登录成功了吗");
            // Exactly one notification shows that the message reached this user's own channel.
            // bob's client disconnects when the block ends.
            waitFor("the message on this user's channel", () -> shadowOf(nm).getAllNotifications().size() == 1);
        }

        // what the settings screen does on logout
        UserDataManager.clearUserData();
        // The user data is cleared before LogoutEvent is posted, the same order the settings
        // screen uses.
        EventBus.getDefault().post(new LogoutEvent());
        waitFor("IM to disconnect", () -> !IMCore.getInstance().isOnline());
    }
}
