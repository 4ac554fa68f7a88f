/*
 * Base PopupWindow whose content view is the subclass's VB binding. The binding class is found by
 * SimpleViewBindingActivity.findBindingClass and inflated through its static
 * inflate(LayoutInflater) by reflection.
 */
package com.teltaria.framework.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.viewbinding.ViewBinding
import com.teltaria.framework.activity.SimpleViewBindingActivity

/**
 * 内容是 VB 的 PopupWindow，viewBinding 在构造时就已创建，子类的 init 里即可使用。
 */
abstract class SimpleViewBindingPopupWindow<VB : ViewBinding>(context: Context) : PopupWindow(context) {

    @Suppress("UNCHECKED_CAST")
    val viewBinding: VB = SimpleViewBindingActivity.findBindingClass<VB>(javaClass)
        .getMethod("inflate", LayoutInflater::class.java)
        .invoke(null, LayoutInflater.from(context)) as VB

    init {
        contentView = viewBinding.root
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Outside-touchable together with focusable lets a tap outside or the back key close the
        // popup.
        isOutsideTouchable = true
        isFocusable = true
    }
}
