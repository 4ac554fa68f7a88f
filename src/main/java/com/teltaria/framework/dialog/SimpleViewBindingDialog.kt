/*
 * Base for centred dialogs whose content is the subclass's ViewBinding type VB. The binding class
 * is found from the subclass with SimpleViewBindingActivity.findBindingClass, and its static
 * inflate(LayoutInflater) is invoked by reflection.
 */
package com.teltaria.framework.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import androidx.viewbinding.ViewBinding
import com.teltaria.framework.activity.SimpleViewBindingActivity

/**
 * 居中显示的对话框，内容是 VB。viewBinding 在 super.onCreate 之后可用。
 */
abstract class SimpleViewBindingDialog<VB : ViewBinding?>(context: Context) : Dialog(context) {

    private var binding: VB? = null

    /**
     * Throws NullPointerException if read before onCreate has set binding.
     */
    val viewBinding: VB & Any
        get() = binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Comes before setContentView, which requestWindowFeature requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val cls = SimpleViewBindingActivity.findBindingClass<VB>(javaClass)
        @Suppress("UNCHECKED_CAST")
        binding = cls.getMethod("inflate", LayoutInflater::class.java).invoke(null, layoutInflater) as VB
        setContentView(viewBinding.root)
        window?.setBackgroundDrawable(ColorDrawable(0))
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
    }
}
