/*
 * Base for presenters that observe an Android lifecycle owner. Each lifecycle event is passed to
 * an onPage hook that subclasses may override. The view is held weakly and set once through
 * attach. Rx Singles started through register subscribe a BaseSingleObserver, which records the
 * Disposable, moves the view through its loading, success and error states and hands the result to
 * a callback. onPageDestroyed disposes all of them and drops the view, so results that arrive
 * later reach no view.
 */
package com.teltaria.framework.mvp

import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.teltaria.framework.GlobalConfig
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference

abstract class BasePresenter<V : BaseView>() : LifecycleEventObserver {

    companion object {

        private const val TAG = "BasePresenter"

    }

    /**
     * Null before attach and again after onPageDestroyed, so attach works again after destroy. The
     * weak reference stops the presenter from keeping a dead screen in memory.
     */
    private var viewRef: WeakReference<V?>? = null

    /**
     * Filled in onSubscribe and emptied only in onPageDestroyed, so finished requests stay listed
     * until then.
     */
    private val disposables: MutableList<Disposable> = ArrayList()

    fun attach(view: BaseView) {
        if (this.viewRef != null) {
            throw IllegalStateException("don't attach twice.")
        }
        // Callers must pass a V: the cast is unchecked under erasure, so a mismatch shows up only
        // when the view is later used as V.
        this.viewRef = WeakReference(view as V)
    }

    /**
     * Throws before attach, after onPageDestroyed, or once the view is collected. The observers
     * below use viewRef?.get() instead, so late results are dropped without error.
     */
    protected val view: V
        get() {
            if (viewRef != null && viewRef!!.get() != null) {
                return viewRef!!.get()!!
            }
            throw IllegalStateException("view detached.")
        }

    /**
     * Final, so subclasses react to events through the onPage hooks.
     */
    final override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> onPageCreated(source)
            Lifecycle.Event.ON_START -> onPageStarted(source)
            Lifecycle.Event.ON_RESUME -> onPageResumed(source)
            Lifecycle.Event.ON_PAUSE -> onPagePaused(source)
            Lifecycle.Event.ON_STOP -> onPageStopped(source)
            Lifecycle.Event.ON_DESTROY -> onPageDestroyed(source)
            Lifecycle.Event.ON_ANY -> onPageAnyLifecycle(source)
        }
    }

    protected open fun onPageCreated(source: LifecycleOwner) {

    }

    protected open fun onPageStarted(source: LifecycleOwner) {

    }

    protected open fun onPageResumed(source: LifecycleOwner) {

    }

    protected open fun onPagePaused(source: LifecycleOwner) {

    }

    protected open fun onPageStopped(source: LifecycleOwner) {

    }

    /**
     * Overrides should call super, which clears the view, disposes the pending requests and stops
     * lifecycle callbacks to this presenter.
     */
    protected open fun onPageDestroyed(source: LifecycleOwner) {
        viewRef = null
        disposables.forEach { it.dispose() }
        disposables.clear()
        // Removing the observer means no later event reaches this presenter, not even ON_ANY.
        source.lifecycle.removeObserver(this)
    }

    protected open fun onPageAnyLifecycle(source: LifecycleOwner) {

    }

    /**
     * Inner, so it can reach this presenter's disposables and viewRef. showLoading = false skips
     * the loading state but still reports success or error.
     */
    abstract inner class BaseSingleObserver<T>(private val showLoading: Boolean = true) : SingleObserver<T> {

        final override fun onSubscribe(d: Disposable) {
            disposables.add(d)
            if (showLoading) {
                viewRef?.get()?.showLoading()
            }
        }

        final override fun onSuccess(t: T & Any) {
            viewRef?.get()?.showSuccess()
            onCompleted(t)
        }

        /**
         * The view shows the error before the subclass's onFailure runs.
         */
        final override fun onError(e: Throwable) {
            if (GlobalConfig.isDebugMode()) {
                Log.e(TAG, "onError: ${e.message}", e)
            }
            viewRef?.get()?.showError(e)
            onFailure(e)
        }

        protected open fun onFailure(e: Throwable) {

        }

        protected abstract fun onCompleted(t: T)

    }

    /**
     * Shorthand with no error callback; failures still reach the view's showError.
     */
    protected fun <T> register(single: Single<T>, showLoading: Boolean = true, onNext: (t: T) -> Unit) {
        single.register(showLoading, completed = onNext)
    }

    /**
     * Usable only inside subclasses. The optional error callback runs after the view's showError.
     */
    protected fun <T> Single<T>.register(showLoading: Boolean = true, error: ((Throwable) -> Unit)? = null, completed: (t: T) -> Unit) {
        subscribe(object : BaseSingleObserver<T>(showLoading) {
            override fun onCompleted(t: T) {
                completed.invoke(t)
            }

            override fun onFailure(e: Throwable) {
                super.onFailure(e)
                error?.invoke(e)
            }
        })

    }

}
