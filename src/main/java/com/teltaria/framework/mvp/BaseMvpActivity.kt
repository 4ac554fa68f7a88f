/*
 * Gives an activity a shared frame holding a loading view and a stub, into which the subclass's
 * layout is inflated. Both type arguments are read by reflection from the subclass's declared
 * supertype. The first names the binding class, whose static bind wraps the inflated layout for
 * the parent's binding field. The second names the presenter class, which is created, observes the
 * lifecycle and is attached. The BaseView callbacks drive the loading view.
 */
package com.teltaria.framework.mvp

import android.os.Bundle
import android.view.View
import androidx.viewbinding.ViewBinding
import com.teltaria.framework.activity.SimpleViewBindingActivity
import com.teltaria.framework.databinding.ActivityBaseTaskBinding
import java.lang.reflect.ParameterizedType

abstract class BaseMvpActivity<VB : ViewBinding, P : BasePresenter<out BaseView>> : SimpleViewBindingActivity<VB>(), BaseView {
    private lateinit var baseBinding: ActivityBaseTaskBinding

    protected lateinit var presenter: P

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        baseBinding = ActivityBaseTaskBinding.inflate(layoutInflater)
        // Set before inflate(), which fires it, and it is the only place the binding is assigned.
        baseBinding.stub.setOnInflateListener { _, inflated -> reflectBindingField(reflectGetBinding(inflated)) }
        baseBinding.stub.layoutResource = getLayoutRes()
        baseBinding.stub.inflate()
        setContentView(baseBinding.root)
        // Runs last, so reading presenter earlier in onCreate throws.
        initPresenter()
    }

    override fun setViewBinding(bindingClass: Class<VB>) {
    }

    private fun initPresenter() {
        presenter = reflectGetPresenter()
        lifecycle.addObserver(presenter)
        presenter.attach(this)
    }

    protected abstract fun getLayoutRes(): Int

    /**
     * 利用反射获得Presenter实例
     */
    private fun reflectGetPresenter(): P {
        try {
            // Needs the concrete class to extend this one directly with real type arguments. A
            // deeper subclass sees a plain superclass and throws below.
            val type = javaClass.genericSuperclass
            if (type is ParameterizedType) {
                val clazz: Class<BasePresenter<BaseView>> = type.actualTypeArguments[1] as Class<BasePresenter<BaseView>>
                // Requires a public no-argument constructor.
                return clazz.newInstance() as P
            }
            throw IllegalStateException("reflect get presenter failure.")
        } catch (t: Throwable) {
            throw t
        }
    }

    private fun reflectGetBinding(parent: View): VB {
        try {
            val type = javaClass.genericSuperclass
            if (type is ParameterizedType) {
                val cls = type.actualTypeArguments[0] as Class<VB>
                val method = cls.getMethod("bind", View::class.java)
                // bind is static, so it is invoked with a null receiver.
                return method.invoke(null, parent) as VB
            }
            throw IllegalStateException("reflect get viewBinding failure.")
        } catch (t: Throwable) {
            throw t
        }
    }

    private fun reflectBindingField(vb: VB) {
        try {
            // Looked up on the declaring class, since getDeclaredField does not search
            // superclasses.
            val binding = SimpleViewBindingActivity::class.java.getDeclaredField("binding")
            binding.isAccessible = true
            binding[this] = vb
        } catch (t: Throwable) {
            throw t
        }
    }

    override fun showLoading() {
        baseBinding.loadingView.visibility = View.VISIBLE
        baseBinding.loadingView.showLoading()
    }

    override fun showError(e: Throwable) {
        baseBinding.loadingView.visibility = View.VISIBLE
        baseBinding.loadingView.showError(e)
        showToast(e.message)
    }

    override fun showNone() {
        baseBinding.loadingView.visibility = View.VISIBLE
        baseBinding.loadingView.showNone()
    }

    override fun showSuccess() {
        baseBinding.loadingView.visibility = View.GONE
    }
}
