/*
 * Checks the Mine tab of the main screen: its header before, during and after a login, and the
 * screen each shortcut starts. openMineTab builds MainActivity with the tab extra and fetches the
 * fragment tagged Mine. tap clicks a view in that fragment and returns the Intent Robolectric
 * recorded, so each check reads the target class from the Intent. Every controller built is kept
 * in opened for the @After teardown. Logins go through MineTestData and UserDataManager, and
 * LoginEvent and LogoutEvent are posted on the default EventBus.
 */
package com.obdano.leaguefamily.mine

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.obdano.leaguefamily.AppTestRunner
import com.obdano.leaguefamily.R
import com.obdano.leaguefamily.TestUtil.waitFor
import com.obdano.leaguefamily.event.LoginEvent
import com.obdano.leaguefamily.event.LogoutEvent
import com.obdano.leaguefamily.im.IMConversationActivity
import com.obdano.leaguefamily.login.LoginActivity
import com.obdano.leaguefamily.main.MainActivity
import com.obdano.leaguefamily.match.CreatedMatchActivity
import com.obdano.leaguefamily.match.JoinedMatchActivity
import com.obdano.leaguefamily.match.RegisterManageActivity
import com.obdano.leaguefamily.match.TCodeActivity
import com.obdano.leaguefamily.mine.MineTestData.logIn
import com.obdano.leaguefamily.mine.MineTestData.logInNewUser
import com.obdano.leaguefamily.mine.MineTestData.newUser
import com.obdano.leaguefamily.mine.MineTestData.uid
import com.obdano.leaguefamily.setting.ui.SettingActivity
import com.obdano.leaguefamily.setting.ui.UserInfoActivity
import com.obdano.leaguefamily.task.verify.MyVerifyActivity
import com.google.gson.JsonObject
import com.teltaria.framework.user.UserDataManager
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Jobs 1 and 2: the Mine tab's header and its shortcuts. */
@RunWith(AppTestRunner::class)
class MineFragmentTest {

    /**
     * One test can build more than one main screen, and all of them are destroyed after the test.
     */
    private val opened = ArrayList<ActivityController<MainActivity>>()

    /** Main screens register with the app-wide EventBus: closing them keeps later posts to this test's. */
    @After
    fun closeMainScreens() {
        // Pause, stop and destroy walk each screen back down the lifecycle that setup brought it
        // up through.
        opened.forEach { it.pause().stop().destroy() }
    }

    /** The main screen opened on the Mine tab, as the app's `selected=2` extra does. */
    private fun openMineTab(): Pair<MainActivity, Fragment> {
        // Every screen started from here must be declared in the manifest.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        // The controller is recorded before setup, so a screen whose setup throws is still torn
        // down.
        val main = Robolectric.buildActivity(MainActivity::class.java,
            Intent().putExtra("selected", 2)).also { opened.add(it) }.setup().get()
        // The !! fails the test at once if no fragment carries the Mine tag.
        return main to main.supportFragmentManager.findFragmentByTag("Mine")!!
    }

    private fun Fragment.tap(id: Int): Intent {
        requireView().findViewById<View>(id)!!.performClick()
        // Each call consumes one recorded start, so every tap is checked against the activity that
        // this click started.
        return shadowOf(requireActivity()).nextStartedActivity
    }

    @Test
    fun header_offersLoginThenShowsAndStoresMyProfileThenResetsOnLogout() {
        val (_, mine) = openMineTab()
        val username = mine.requireView().findViewById<TextView>(R.id.tv_username)!!
        // When logged out, the name slot shows the login prompt and the avatar leads to
        // LoginActivity.
        assertEquals("点击登录", username.text.toString())
        assertEquals(LoginActivity::class.java.name, mine.tap(R.id.iv_avatar).component!!.className)

        val me = newUser()
        val store = AppTestRunner.server().store()
        // The profile is edited under the store's lock before the login. The profile the fragment
        // loads after LoginEvent then already carries gender 2, the area and the three entry_info
        // fields.
        synchronized(store) {
            store.get("users", uid(me)).apply {
                addProperty("gender", 2)
                addProperty("area", "浙江省杭州市")
                add("entry_info", JsonObject().apply {
                    addProperty("qq", "123456"); addProperty("school", "浙江大学"); addProperty("wx", "wx123")
                })
            }
        }
        // What the login screen does once the user has signed in.
        logIn(me)
        EventBus.getDefault().post(LoginEvent())
        val nickname = me.get("nickname").asString
        // The profile loads asynchronously, so the test waits for the nickname instead of reading
        // it at once.
        waitFor("my profile") { username.text.toString() == nickname }
        // Index 2 of compoundDrawables is the right-hand drawable. It is set here and cleared
        // again after logout.
        assertNotNull(username.compoundDrawables[2])
        // These reads show that the fragment copied the server's area, entry_info fields, gender,
        // token and uid into UserDataManager.
        assertEquals("浙江省杭州市", UserDataManager.getUserArea())
        assertEquals("123456", UserDataManager.getUserQQ())
        assertEquals("浙江大学", UserDataManager.getUserSchool())
        assertEquals("wx123", UserDataManager.getUserWX())
        assertEquals(2, UserDataManager.getUserGender())
        assertEquals(me.get("token").asString, UserDataManager.getUserToken())
        assertEquals(uid(me).toString(), UserDataManager.getUserUid())
        assertEquals(UserInfoActivity::class.java.name, mine.tap(R.id.tv_username).component!!.className)

        EventBus.getDefault().post(LogoutEvent())
        // There is no wait here, so the header must already be reset when post returns.
        assertEquals("点击登录", username.text.toString())
        assertNull(username.compoundDrawables[2])
    }

    @Test
    fun shortcuts_openTheirScreens() {
        // Logged out, the chat list and my page ask for login first.
        openMineTab().second.let { mine ->
            assertEquals(LoginActivity::class.java.name, mine.tap(R.id.iv_chat).component!!.className)
            // The personal page also sends a logged-out user to LoginActivity.
            assertEquals(LoginActivity::class.java.name, mine.tap(R.id.tv_personal_page).component!!.className)
        }

        // A second main screen is built after the login, so its fragment starts in the logged-in
        // state.
        val me = uid(logInNewUser())
        val (_, mine) = openMineTab()
        val targets = mapOf(
            R.id.tv_compete to JoinedMatchActivity::class.java,
            R.id.tv_run_game to CreatedMatchActivity::class.java,
            R.id.tv_sign_up to RegisterManageActivity::class.java,
            R.id.tv_mine to MyVerifyActivity::class.java,
            R.id.iv_setting to SettingActivity::class.java,
            R.id.iv_chat to IMConversationActivity::class.java,
            R.id.tv_other_t_code to TCodeActivity::class.java,
            R.id.tv_other_favorites to LikeMatchActivity::class.java,
            R.id.tv_other_feedback to FeedBackActivity::class.java,
            R.id.iv_avatar to UserInfoActivity::class.java,
            R.id.tv_registered_task_view_more to MineSignUpTaskActivity::class.java,
            R.id.tv_registered to MineSignUpTaskActivity::class.java,
            R.id.tv_registered_progress to MineSignUpTaskActivity::class.java,
            R.id.tv_registered_settle_progress to MineSignUpTaskActivity::class.java,
            R.id.tv_registered_end to MineSignUpTaskActivity::class.java,
            R.id.tv_published_task_view_more to MinePublishTaskActivity::class.java,
            R.id.tv_published to MinePublishTaskActivity::class.java,
            R.id.tv_published_progress to MinePublishTaskActivity::class.java,
            R.id.tv_published_settle_progress to MinePublishTaskActivity::class.java,
            R.id.tv_published_end to MinePublishTaskActivity::class.java,
        )
        // The resource entry name is the assertion message, so a failure names the shortcut that
        // went wrong.
        targets.forEach { (id, screen) ->
            assertEquals(mine.resources.getResourceEntryName(id), screen.name, mine.tap(id).component!!.className)
        }
        // My own page, also before the profile has loaded.
        val page = mine.tap(R.id.tv_personal_page)
        assertEquals(PersonalPageActivity::class.java.name, page.component!!.className)
        // The uid extra must be the logged-in user's, even though the test does not wait for the
        // profile to load.
        assertEquals(me, page.getIntExtra("uid", -1))
    }
}
