/*
 * Drives the feedback screen with Robolectric against the test server and checks what reaches its
 * feedback table. Each test logs in a fresh user, opens the screen, types into its first EditText
 * and taps the submit label. The main test first adds two pictures through the add tile's picker
 * dialog. feedbackOf then reads the rows back under the store's lock, filtered by that user's uid,
 * so only this test's rows are counted.
 */
package com.obdano.leaguefamily.mine

import android.view.View
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import com.obdano.leaguefamily.AppTestRunner
import com.obdano.leaguefamily.TestUtil.waitFor
import com.obdano.leaguefamily.mine.MineTestData.logInNewUser
import com.obdano.leaguefamily.mine.MineTestData.find
import com.obdano.leaguefamily.mine.MineTestData.settle
import com.obdano.leaguefamily.mine.MineTestData.textView
import com.obdano.leaguefamily.mine.MineTestData.uid
import com.zhihu.matisse.Matisse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Job 7: feedback, typed, with pictures, submitted. */
@RunWith(AppTestRunner::class)
class FeedBackTest {

    private fun open(): FeedBackActivity = Robolectric.buildActivity(FeedBackActivity::class.java).setup().get()

    private fun root(screen: FeedBackActivity): View = screen.window.decorView

    /**
     * Copies are taken inside the lock, so later server writes cannot change what the assertions
     * read.
     */
    private fun feedbackOf(uid: Int) = AppTestRunner.server().store().let { store ->
        synchronized(store) { store.where("feedback") { it.get("uid").asInt == uid }.map { it.deepCopy() } }
    }

    /** Picks a picture through the add button's picture dialog. */
    private fun addPicture(screen: FeedBackActivity, name: String) {
        // A name with a folder, such as a/shot.png, needs its parent directory made first. The 32
        // bytes only give the upload some content.
        val file = File(RuntimeEnvironment.getApplication().cacheDir, name).apply { parentFile!!.mkdirs(); writeBytes(ByteArray(32)) }
        Matisse.queueSelection(file.path)
        val tiles = find(root(screen), HorizontalScrollView::class.java).getChildAt(0) as LinearLayout
        val before = tiles.childCount
        // The last tile is the add button. Once the pick lands, the tile count must be one more
        // than before.
        tiles.getChildAt(before - 1).performClick()
        settle()
        val picker = screen.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last()
        textView(picker.requireView(), "从相册选择").performClick()
        waitFor("the picture's tile") { tiles.childCount == before + 1 }
    }

    @Test
    fun feedback_typedWithPicturesAndSubmitted() {
        val me = uid(logInNewUser())
        val screen = open()
        find(root(screen), EditText::class.java).setText("  比赛页面加载很慢  ")
        // Two pictures of the same name are stored apart.
        addPicture(screen, "a/shot.png")
        addPicture(screen, "b/shot.png")
        textView(root(screen), "提交").performClick()

        waitFor("the submission") { screen.isFinishing }
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast())
        // single() fails on zero rows or on several, so one submit must create exactly one row.
        val sent = feedbackOf(me).single()
        // The spaces typed around the text must be trimmed before the text is stored.
        assertEquals("比赛页面加载很慢", sent.get("content").asString)
        val images = sent.getAsJsonArray("images").map { it.asString }
        assertEquals(2, images.size)
        // The images list is the assertion message, so a failure shows the stored names.
        assertTrue(images.toString(), images[0] != images[1] && images.all { it.endsWith(".png") })
    }

    @Test
    fun emptyFeedback_isRefused() {
        val me = uid(logInNewUser())
        val screen = open()
        // Text of only spaces counts as empty, so the trim comes before the emptiness check.
        find(root(screen), EditText::class.java).setText("   ")
        textView(root(screen), "提交").performClick()
        settle()
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast())
        assertFalse(screen.isFinishing)
        // The refused submit leaves the screen open and stores no row for this user.
        assertTrue(feedbackOf(me).isEmpty())
    }
}
