/*
 * Checks profile editing on MyInfoActivity, reached by building the account screen and replaying
 * the Intent its profile entry starts. The avatar is picked through the picture dialog and the
 * gender through a choice dialog. Nickname and introduction go through editor activities started
 * for a result. edit builds the editor from the recorded request, types, submits, and hands the
 * result back only if the editor finished. Each change is checked against the row on screen, the
 * user row on the server, and the copy in UserDataManager.
 */
package com.obdano.leaguefamily.mine

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.google.gson.JsonObject
import com.obdano.leaguefamily.AppTestRunner
import com.obdano.leaguefamily.R
import com.obdano.leaguefamily.TestUtil.visibleTexts
import com.obdano.leaguefamily.TestUtil.waitFor
import com.obdano.leaguefamily.mine.MineTestData.logInNewUser
import com.obdano.leaguefamily.mine.MineTestData.row
import com.obdano.leaguefamily.mine.MineTestData.settle
import com.obdano.leaguefamily.mine.MineTestData.textView
import com.obdano.leaguefamily.mine.MineTestData.uid
import com.obdano.leaguefamily.mine.edit.EditIntroductionActivity
import com.obdano.leaguefamily.mine.edit.EditNickNameActivity
import com.obdano.leaguefamily.mine.edit.MyInfoActivity
import com.obdano.leaguefamily.setting.ui.UserInfoActivity
import com.teltaria.framework.user.UserDataManager
import com.zhihu.matisse.Matisse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Job 6: editing my profile (MyInfoActivity, from my account screen). */
@RunWith(AppTestRunner::class)
class MyInfoTest {

    /** My account screen, then its profile entry. */
    private fun openMyInfo(): MyInfoActivity {
        val account = Robolectric.buildActivity(UserInfoActivity::class.java).setup().get()
        account.findViewById<View>(R.id.user_info_item_icon)!!.performClick()
        // Building from the recorded Intent keeps whatever extras the account screen put on it.
        return Robolectric.buildActivity(MyInfoActivity::class.java, shadowOf(account).nextStartedActivity).setup().get()
    }

    /**
     * The last visible text under the item is taken as the value that row shows.
     */
    private fun description(activity: Activity, item: Int): String =
        visibleTexts(activity.findViewById(item)!!).last()

    /** A local picture file of the given name. */
    private fun picture(name: String): String =
        File(RuntimeEnvironment.getApplication().cacheDir, name).apply { writeBytes(ByteArray(64) { it.toByte() }) }.path

    /** Picks path through the picture dialog the avatar row opens. */
    private fun pickAvatar(info: MyInfoActivity, path: String) {
        // The path is queued with Matisse before the avatar row is tapped, ahead of the album
        // choice in the dialog.
        Matisse.queueSelection(path)
        info.findViewById<View>(R.id.item_avatar)!!.performClick()
        settle()
        val picker = info.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last()
        textView(picker.requireView(), "从相册选择").performClick()
        // settle lets the pick return and the upload begin, and callers wait for the outcome
        // themselves.
        settle()
    }

    /** Opens an editor from row, types text, submits, and hands the editor's result back. */
    private fun <T : Activity> edit(info: MyInfoActivity, row: Int, editor: Class<T>, field: Int, text: String): T {
        info.findViewById<View>(row)!!.performClick()
        val request = shadowOf(info).nextStartedActivityForResult
        assertEquals(editor.name, request.intent.component!!.className)
        val screen = Robolectric.buildActivity(editor, request.intent).setup().get()
        screen.findViewById<EditText>(field)!!.setText(text)
        screen.findViewById<View>(R.id.btn_submit)!!.performClick()
        // A refused submit leaves the editor open and delivers no result, which the refusal test
        // relies on.
        if (screen.isFinishing) {
            shadowOf(info).receiveResult(request.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        }
        return screen
    }

    /**
     * Reads a copy of the server row for whichever uid UserDataManager holds as logged in.
     */
    private fun user(): JsonObject = row("users", UserDataManager.getUidAsInteger())!!

    @Test
    fun editProfile_avatarGenderNicknameAndIntroduction() {
        val me = logInNewUser()
        val info = openMyInfo()
        assertEquals(me.get("nickname").asString, description(info, R.id.item_nickname))

        pickAvatar(info, picture("avatar.png"))
        // The server stores the upload under a new name containing /upload_ but keeps the .png
        // suffix.
        waitFor("the new avatar") { user().get("avatar").asString.let { it.contains("/upload_") && it.endsWith(".png") } }
        waitFor("the success toast") { ShadowToast.getTextOfLatestToast() == "修改成功" }
        assertEquals(user().get("avatar").asString, UserDataManager.getUserAvatar())
        // The upload's progress dialog must be closed once the upload succeeds.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)

        info.findViewById<View>(R.id.item_gender)!!.performClick()
        textView(ShadowDialog.getLatestDialog().window!!.decorView, "女").performClick()
        assertEquals("女", description(info, R.id.item_gender))
        // The chosen label shows at once, but the saved gender 2 arrives only after the server
        // call.
        waitFor("the new gender") { UserDataManager.getUserGender() == 2 }
        assertEquals(2, user().get("gender").asInt)

        // The spaces around the nickname must be trimmed before it is saved.
        val editor = edit(info, R.id.item_nickname, EditNickNameActivity::class.java, R.id.et_content, "  新的昵称  ")
        assertTrue(editor.isFinishing)
        waitFor("the new nickname") { description(info, R.id.item_nickname) == "新的昵称" }
        assertEquals("新的昵称", user().get("nickname").asString)
        assertEquals("新的昵称", UserDataManager.getUserNickName())

        edit(info, R.id.layout_personnel_intruduction, EditIntroductionActivity::class.java, R.id.et_introduction, "五年陪练经验")
        waitFor("the new introduction") { info.findViewById<TextView>(R.id.tv_introduction)!!.text.toString() == "五年陪练经验" }
        // The introduction is stored in the user row's summary field.
        assertEquals("五年陪练经验", user().get("summary").asString)
        assertEquals("五年陪练经验", UserDataManager.getUserIntroduction())
        // None of the edits may change the uid.
        assertEquals(uid(me), user().get("uid").asInt)
    }

    @Test
    fun editors_refuseEmptyOrShortText_andTheAvatarOnlyTakesPictures() {
        val me = logInNewUser()
        val info = openMyInfo()
        // After trimming, the second nickname is 3 characters long, and the second introduction is
        // also 3. Both are below the minimum of 4 given in the messages.
        val refusals = listOf(
            Triple(R.id.item_nickname, "", "昵称不能为空"),
            Triple(R.id.item_nickname, "  abc  ", "昵称为4-24位中英文字符"),
            Triple(R.id.layout_personnel_intruduction, " ", "请输入个人简介"),
            Triple(R.id.layout_personnel_intruduction, "abc", "个人简介内容为4-200字，请重新确认"),
        )
        refusals.forEach { (row, text, message) ->
            val screen = if (row == R.id.item_nickname) {
                edit(info, row, EditNickNameActivity::class.java, R.id.et_content, text)
            } else {
                edit(info, row, EditIntroductionActivity::class.java, R.id.et_introduction, text)
            }
            assertEquals(message, ShadowToast.getTextOfLatestToast())
            // The message doubles as the assertion message, so a failure names the refusal that
            // went wrong.
            assertFalse(message, screen.isFinishing)
        }

        // A .txt file is refused with a format toast, and it changes neither the nickname nor the
        // avatar on the server.
        pickAvatar(info, picture("notes.txt"))
        assertEquals("上传失败：文件格式不支持", ShadowToast.getTextOfLatestToast())
        assertEquals(me.get("nickname").asString, user().get("nickname").asString)
        assertEquals(me.get("avatar").asString, user().get("avatar").asString)
    }

    @Test
    fun failedUpload_closesTheProgressDialogAndSaysWhy() {
        logInNewUser()
        val info = openMyInfo()
        // The session has expired on the server: the upload cannot even get its token.
        UserDataManager.setUserToken("expired")
        pickAvatar(info, picture("avatar.jpg"))
        // showedToast looks at every toast shown, not only the latest one.
        waitFor("the failure to be shown") { ShadowToast.showedToast("上传失败：请先登录") }
        // The progress dialog must also close when the upload fails.
        assertFalse("the progress dialog stays up", ShadowDialog.getLatestDialog().isShowing)
    }
}
