/*
 * Base list adapter that builds each default row holder from a ViewBinding the subclass inflates,
 * not from layoutRes. The holder keeps the binding, so item binding can use it.
 */
package com.teltaria.framework.mvp

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.BaseQuickAdapter

abstract class BaseViewBindingAdapter<T, VB : ViewBinding>(private val layoutRes: Int) :
        BaseQuickAdapter<T, BaseViewBindingHolder<VB>>(layoutRes) {

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewBindingHolder<VB> {
        val inflater = LayoutInflater.from(parent.context)
        val binding = createViewBinding(inflater, parent)
        return BaseViewBindingHolder(binding.root, binding)
    }

    protected abstract fun createViewBinding(inflater: LayoutInflater, parent: ViewGroup): VB

}
