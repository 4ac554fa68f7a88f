/*
 * Gives a fragment the same frame as the activity base: a loading view plus a stub for the
 * subclass's layout. Type arguments are read by reflection from the declared supertype. The first
 * yields the binding, stored in the parent's binding field when the stub inflates. The second
 * yields the presenter class, created once the view exists and tied to the view lifecycle. The
 * BaseView callbacks drive the loading view.
 */
package com.teltaria.framework.mvp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.teltaria.framework.databinding.FragmentBaseTaskBinding
import com.teltaria.framework.fragment.SimpleViewBindingFragment
import java.lang.reflect.ParameterizedType

abstract class BaseMvpFragment<VB : ViewBinding, P : BasePresenter<out BaseView>> : SimpleViewBindingFragment<VB>(), BaseView {
    private lateinit var baseBinding: FragmentBaseTaskBinding

    protected lateinit var presenter: P

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        baseBinding = FragmentBaseTaskBinding.inflate(inflater, container, false)
        // Registered before inflate(), which fires it, and this is the only place the binding is
        // assigned.
        baseBinding.stub.setOnInflateListener { _, inflated -> reflectBindingField(reflectGetBinding(inflated)) }
        baseBinding.stub.layoutResource = getLayoutRes()
        baseBinding.stub.inflate()
        return baseBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter exists only from here on, so reading presenter earlier throws. A recreated
        // view gets a new presenter.
        initPresenter()
    }

    private fun initPresenter() {
        presenter = reflectGetPresenter()
        // Observing the view lifecycle means the presenter sees destroy when the view goes, not
        // when the fragment does.
        viewLifecycleOwner.lifecycle.addObserver(presenter)
        presenter.attach(this)
    }

    protected abstract fun getLayoutRes(): Int

    /**
     * 利用反射获得Presenter实例
     */
    private fun reflectGetPresenter(): P {
        try {
            // Works only when the concrete class extends this one directly with real type
            // arguments, otherwise the exception below is thrown.
            val type = javaClass.genericSuperclass
            if (type is ParameterizedType) {
                val clazz: Class<BasePresenter<BaseView>> = type.actualTypeArguments[1] as Class<BasePresenter<BaseView>>
                // Needs a public no-argument constructor.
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
                // The static bind is invoked with a null receiver on the inflated layout.
                val method = cls.getMethod("bind", View::class.java)
                return method.invoke(null, parent) as VB
            }
            throw IllegalStateException("reflect get viewBinding failure.")
        } catch (t: Throwable) {
            throw t
        }
    }

    private fun reflectBindingField(vb: VB) {
        try {
            // Looked up on the declaring class, because getDeclaredField ignores inherited fields.
            val binding = SimpleViewBindingFragment::class.java.getDeclaredField("binding")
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
