/*
 * Row holder that carries its view's ViewBinding. The binding is null when the holder is built
 * from the view alone.
 */
package com.teltaria.framework.mvp

import android.view.View
import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class BaseViewBindingHolder<VB : ViewBinding> @JvmOverloads constructor(
        view: View,
        val viewBinding: VB? = null) : BaseViewHolder(view)
