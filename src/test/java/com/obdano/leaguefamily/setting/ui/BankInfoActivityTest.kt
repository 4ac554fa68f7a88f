/*
 * Binds a bank card through BankInfoActivity for a user created without one. It checks the
 * client's toast for an empty form, then the server's refusal of a short card number, then a
 * successful bind recorded both in UserDataManager and in the server's user row. A second instance
 * of the screen then shows the bound card with the save button hidden. field and desc reach into
 * each row's included layout: the editable content while unbound, the description text once bound.
 */
package com.obdano.leaguefamily.setting.ui

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.obdano.leaguefamily.AppTestRunner
import com.obdano.leaguefamily.R
import com.obdano.leaguefamily.TestUtil.waitFor
import com.obdano.leaguefamily.task.TaskFixtures.dialog
import com.obdano.leaguefamily.task.TaskFixtures.idle
import com.obdano.leaguefamily.task.TaskFixtures.login
import com.obdano.leaguefamily.task.TaskFixtures.newUser
import com.obdano.leaguefamily.task.TaskFixtures.row
import com.obdano.leaguefamily.task.TaskFixtures.v
import com.obdano.leaguefamily.task.TaskFixtures.waitForToast
import com.teltaria.framework.user.UserDataManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

@RunWith(AppTestRunner::class)
class BankInfoActivityTest {

    /**
     * Finds the row's view by id, then the EditText inside that row.
     */
    private fun field(screen: BankInfoActivity, item: Int) = screen.v<View>(item).v<EditText>(R.id.et_content)

    /**
     * The bound state shows values in each row's description text instead of its input.
     */
    private fun desc(screen: BankInfoActivity, item: Int) = screen.v<View>(item).v<TextView>(R.id.tv_desc).text.toString()

    @Test
    fun userBindsABankCardAndThenSeesIt() {
        val me = newUser(bank = false)
        login(me)
        val screen = Robolectric.buildActivity(BankInfoActivity::class.java).setup().get()
        // The holder input becomes visible once the screen has loaded a user without a card;
        // tapping save before that would test nothing.
        waitFor("inputs") { field(screen, R.id.item_account_holder).visibility == View.VISIBLE }
        val save = screen.v<Button>(R.id.btn_save)
        save.performClick()
        // Saving with every field empty is refused by a toast.
        waitForToast("请确保内容已全部输入完毕")

        field(screen, R.id.item_account_holder).setText("测试${me.uid}")
        field(screen, R.id.item_bank_info).setText("1234")
        // The bank is chosen from a picker dialog. idle() runs pending UI work so the dialog
        // exists, and again so the confirmed choice is written into the field.
        screen.v<View>(R.id.item_deposit_bank).performClick()
        idle()
        dialog()!!.findViewById<View>(R.id.tv_confirm)!!.performClick()
        idle()
        val bank = field(screen, R.id.item_deposit_bank).text.toString()
        // Confirming without scrolling accepts the picker's first shown bank, so only the suffix
        // is checked; the name is kept to compare with the server and the bound screen.
        assertTrue(bank.endsWith("银行"))
        field(screen, R.id.item_sub_bank).setText("西湖支行")

        // The server checks the number; a good one binds the card and closes the screen.
        save.performClick()
        // The four-digit number "1234" reaches the server and is refused there, and the local bind
        // flag stays false.
        waitForToast("银行卡号格式不正确")
        assertFalse(UserDataManager.isBindBank())
        field(screen, R.id.item_bank_info).setText("6222020200001111222")
        save.performClick()
        waitForToast("保存成功")
        assertTrue(screen.isFinishing)
        assertTrue(UserDataManager.isBindBank())
        val card = row("users", me.uid)!!.getAsJsonObject("bank")
        assertEquals("6222020200001111222", card.get("card_number").asString)
        assertEquals(bank, card.get("name").asString)
        assertEquals("西湖支行", card.get("sub_name").asString)

        // Bound: the card is shown, nothing to save.
        val again = Robolectric.buildActivity(BankInfoActivity::class.java).setup().get()
        // Waits until the freshly built screen has loaded the card and shows its number in the
        // description.
        waitFor("card") { desc(again, R.id.item_bank_info) == "6222020200001111222" }
        assertEquals("测试${me.uid}", desc(again, R.id.item_account_holder))
        assertEquals(bank, desc(again, R.id.item_deposit_bank))
        assertEquals("西湖支行", desc(again, R.id.item_sub_bank))
        assertEquals(View.GONE, again.v<Button>(R.id.btn_save).visibility)
    }
}
