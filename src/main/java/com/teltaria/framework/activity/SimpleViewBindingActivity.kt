/*
 * Screens whose content is a ViewBinding. onCreate finds the binding class from the subclass's
 * generic argument, calls its static inflate(LayoutInflater) through reflection and sets the root
 * as the content view. viewBinding is usable only after super.onCreate has run.
 */
package com.teltaria.framework.activity

import android.os.Bundle
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * 以 ViewBinding 为内容的页面。VB 取自子类的泛型参数，用它生成的静态 inflate(LayoutInflater) 创建。
 */
abstract class SimpleViewBindingActivity<VB : ViewBinding?> : BaseZhanqiActivity() {

    private var binding: VB? = null

    /**
     * Throws NullPointerException while binding is still null.
     */
    val viewBinding: VB & Any
        get() = binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setViewBinding(findBindingClass(javaClass))
        binding?.let { setContentView(it.root) }
    }

    /**
     * 创建 binding，子类可以自行处理（此时需要自己 setContentView）。
     */
    protected open fun setViewBinding(bindingClass: Class<VB>) {
        @Suppress("UNCHECKED_CAST")
        binding = bindingClass.getMethod("inflate", LayoutInflater::class.java).invoke(null, layoutInflater) as VB
    }

    companion object {
        /**
         * 沿父类向上找第一个 ViewBinding 类型的泛型参数。
         */
        @JvmStatic
        fun <VB> findBindingClass(cls: Class<*>): Class<VB> {
            // E.g. for SettingActivity the first generic superclass is
            // SimpleViewBindingActivity<ActivitySettingBinding>, so the class is found at once. A
            // plain subclass of SettingActivity has a non-generic superclass, so the loop moves
            // one step up and finds the same argument.
            var type = cls.genericSuperclass
            var current: Class<*>? = cls
            while (current != null) {
                if (type is ParameterizedType) {
                    for (arg in type.actualTypeArguments) {
                        // A type variable from an intermediate generic base is not a Class and is
                        // skipped.
                        if (arg is Class<*> && ViewBinding::class.java.isAssignableFrom(arg)) {
                            @Suppress("UNCHECKED_CAST")
                            return arg as Class<VB>
                        }
                    }
                }
                current = current.superclass
                type = current?.genericSuperclass
            }
            throw IllegalStateException("no ViewBinding type argument in ${cls.name}")
        }
    }
}
