/*
 * Describes one form field: its id, row type and label, plus display flags, hint, remark, choices
 * and the current value. setValue converts raw data, often parsed JSON, into the value shape that
 * each row type reads from inputValue.
 */
package com.obdano.leaguefamily.form

import com.teltaria.framework.net.ApiGsonParser
import org.json.JSONArray
import org.json.JSONObject

/**
 * Only id, type and name take part in equals, hashCode and copy; the mutable properties below do
 * not.
 */
data class FormItem(val id: String, val type: Int, val name: String) {

    /**
     * The fourth argument sets required, not editable.
     */
    constructor(id: String, type: Int, name: String, enable: Boolean) : this(id, type, name) {
        this.required = enable
    }

    var onItemChangeListener: ((FormItem) -> Unit)? = null
    var showSectionSpan: Boolean = false
    var showBottomDivider: Boolean = true
    var inputValue: Any = ""
    var editable: Boolean = true
    var hint: String = ""
    var remark: String = ""

    var extra: JSONObject = JSONObject()
    var extraSelectionList: ArrayList<Selection> = arrayListOf()
    var required = false

    data class Selection(val name: String, val value: Any) {
        val extra: JSONObject = JSONObject()
    }

    /**
     * Single select stores the first Selection whose value equals data, leaving inputValue
     * unchanged when none matches. Multi select maps each JSONArray element to its matching
     * Selection, e.g. choices 1, 2, 3 with data [3, 9] give [choice 3], and any non-array data
     * gives an empty list.
     */
    fun setValue(data: Any) {
        if (type == TYPE_SINGLE_SELECT) {
            for (s in extraSelectionList) {
                if (s.value == data) {
                    inputValue = s
                    break
                }
            }
        } else if (type == TYPE_MULTI_SELECT) {
            val res = arrayListOf<Selection>()
            if (data is JSONArray) {
                for (i in 0 until data.length()) {
                    for (s in extraSelectionList) {
                        if (s.value == data.opt(i)) {
                            res.add(s)
                            break
                        }
                    }
                }
            }
            inputValue = res
        } else if (type == TYPE_MULTI_IMAGE && data is JSONArray) {
            val res = ApiGsonParser.fromJSONArray(data, String::class.java)
            inputValue = res
        } else {
            inputValue = data
        }
    }

    companion object {
        const val TYPE_NUMBER = 0
        const val TYPE_TEXT_SINGLE_LINE = 1 //单行文本
        const val TYPE_TEXT_MULTI_LINE = 2//多行文本
        const val TYPE_ICON = 3//头像(右侧箭头)
        const val TYPE_MULTI_IMAGE = 4//多图片
        const val TYPE_AREA_SELECT = 5//地区选择
        const val TYPE_DATETIME = 6//选择时间
        const val TYPE_SINGLE_SELECT = 7//单选
        const val TYPE_MULTI_SELECT = 8//多选
    }
}
