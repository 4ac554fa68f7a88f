/*
 * Checks that FormItem.setValue turns saved data into an item's inputValue, for single and multi
 * selection, image lists and text. choices builds an item of the given type with three selections
 * whose values are 1, 2 and 3.
 */
package com.obdano.leaguefamily.form

import com.obdano.leaguefamily.AppTestRunner
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class FormItemTest {

    private fun choices(type: Int) = FormItem("f", type, "项").apply {
        extraSelectionList.add(FormItem.Selection("王者荣耀", 1))
        extraSelectionList.add(FormItem.Selection("英雄联盟", 2))
        extraSelectionList.add(FormItem.Selection("和平精英", 3))
    }

    /** Prefilling a form from saved data (resubmitting an application) goes through setValue. */
    @Test
    fun savedValuesBecomeTheFormsChoicesAndImages() {
        val single = choices(FormItem.TYPE_SINGLE_SELECT)
        // setValue(2) picks the selection whose value is 2, which is the second one. The value 9
        // matches none, and the test expects the earlier choice to stay.
        single.setValue(2)
        assertSame(single.extraSelectionList[1], single.inputValue)
        single.setValue(9)
        assertSame(single.extraSelectionList[1], single.inputValue)

        val multi = choices(FormItem.TYPE_MULTI_SELECT)
        multi.setValue(JSONArray("[3,1,9]"))
        // Saved values 3, 1, 9 give the selections in saved order, 3 then 1, and 9 is dropped.
        assertEquals(listOf(multi.extraSelectionList[2], multi.extraSelectionList[0]), multi.inputValue)
        multi.setValue("")
        // An empty string clears the choice list.
        assertEquals(emptyList<FormItem.Selection>(), multi.inputValue)

        val images = FormItem("picture", FormItem.TYPE_MULTI_IMAGE, "照片")
        // For image items, a JSON array of URLs becomes a list of strings in the same order.
        images.setValue(JSONArray("[\"http://a/1.png\",\"http://a/2.png\"]"))
        assertEquals(listOf("http://a/1.png", "http://a/2.png"), images.inputValue)

        val text = FormItem("summary", FormItem.TYPE_TEXT_MULTI_LINE, "简介")
        text.setValue("五年经验")
        assertEquals("五年经验", text.inputValue)
    }
}
