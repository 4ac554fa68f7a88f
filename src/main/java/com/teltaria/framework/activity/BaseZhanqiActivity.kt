/*
 * Base activity for every screen. Each lifecycle callback is pushed into a BehaviorSubject,
 * letting RxLifecycle transformers end a stream at the matching event. Creation-side events are
 * sent after super and teardown-side events before it. The class also sets the status bar colour
 * and layout flags, shows toasts and dialogs, and turns startActivityForResult into callbacks kept
 * in a map by request code.
 */
package com.teltaria.framework.activity

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.teltaria.framework.common.ScreenUtil
import com.teltaria.framework.dialog.ZhanqiAlertDialog
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.LifecycleTransformer
import com.trello.rxlifecycle2.RxLifecycle
import com.trello.rxlifecycle2.android.ActivityEvent
import com.trello.rxlifecycle2.android.RxLifecycleAndroid
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * 所有页面的基类：状态栏、提示框、Toast、回调式的 startActivityForResult，以及 Rx 生命周期绑定。
 */
open class BaseZhanqiActivity : AppCompatActivity(), LifecycleProvider<ActivityEvent> {

    companion object {
        /**
         * Shared by all activities; 0 leaves the theme's status bar colour, and any other resource
         * is applied in every later onCreate.
         */
        private var defaultStatusBarColorRes = 0

        @JvmStatic
        fun setDefaultStatusBarColorRes(colorRes: Int) {
            defaultStatusBarColorRes = colorRes
        }

        /** startActivityForCallback 使用的请求码从这里往上分配。 */
        private const val CALLBACK_REQUEST_CODE_BASE = 0x7000
    }

    /**
     * A BehaviorSubject gives each new subscriber the latest event, which bindToLifecycle needs to
     * choose where a stream ends.
     */
    private val lifecycleSubject = BehaviorSubject.create<ActivityEvent>()

    /**
     * Callbacks by request code; each is removed when its result arrives, so it runs at most once.
     */
    private val resultCallbacks = HashMap<Int, (resultCode: Int, data: Intent?) -> Unit>()

    private var nextCallbackRequestCode = CALLBACK_REQUEST_CODE_BASE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleSubject.onNext(ActivityEvent.CREATE)
        if (defaultStatusBarColorRes != 0) {
            window.statusBarColor = ContextCompat.getColor(this, defaultStatusBarColorRes)
        }
    }

    override fun onStart() {
        super.onStart()
        lifecycleSubject.onNext(ActivityEvent.START)
    }

    override fun onResume() {
        super.onResume()
        lifecycleSubject.onNext(ActivityEvent.RESUME)
    }

    override fun onPause() {
        // Sent before super.onPause, so streams bound to PAUSE end before the platform pauses this
        // activity; STOP and DESTROY follow the same order.
        lifecycleSubject.onNext(ActivityEvent.PAUSE)
        super.onPause()
    }

    override fun onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP)
        super.onStop()
    }

    override fun onDestroy() {
        lifecycleSubject.onNext(ActivityEvent.DESTROY)
        super.onDestroy()
    }

    override fun lifecycle(): Observable<ActivityEvent> = lifecycleSubject.hide()

    override fun <T> bindUntilEvent(event: ActivityEvent): LifecycleTransformer<T> =
        RxLifecycle.bindUntilEvent(lifecycleSubject, event)

    /**
     * The stream ends at the counterpart of the latest event: CREATE→DESTROY, START→STOP,
     * RESUME→PAUSE, PAUSE→STOP, STOP→DESTROY.
     */
    override fun <T> bindToLifecycle(): LifecycleTransformer<T> = RxLifecycleAndroid.bindActivity(lifecycleSubject)

    /**
     * 设置状态栏颜色，lightIcons 为 true 时状态栏文字和图标用深色（适合浅色背景）。
     */
    fun setStatusBar(colorRes: Int, lightIcons: Boolean) {
        window.statusBarColor = ContextCompat.getColor(this, colorRes)
        // The dark-icon flag exists from API 23; on older devices only the colour changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Other visibility bits, such as those set by setImmersiveMode, are read first and
            // kept.
            val flags = window.decorView.systemUiVisibility
            window.decorView.systemUiVisibility = if (lightIcons) {
                flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            }
        }
    }

    /**
     * 沉浸式：内容延伸到状态栏下面。
     */
    fun setImmersiveMode(immersive: Boolean) {
        val flags = window.decorView.systemUiVisibility
        window.decorView.systemUiVisibility = if (immersive) {
            flags or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        } else {
            flags and (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN).inv()
        }
    }

    /**
     * 沉浸式下给顶部的 view 加上状态栏高度的上边距。
     */
    fun setImmersiveTopPadding(view: View) {
        // Adds to the current padding, so a second call on the same view adds the status bar
        // height twice.
        view.setPadding(view.paddingLeft, view.paddingTop + ScreenUtil.getStatusBarHeight(),
            view.paddingRight, view.paddingBottom)
    }

    fun hideKeyboard() {
        // With no focused view there is no window token to hide the keyboard from, so nothing
        // happens.
        val focus = currentFocus ?: return
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(focus.windowToken, 0)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
    }

    fun showToast(msg: String?) {
        if (msg.isNullOrEmpty()) {
            return
        }
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    fun showAlert(msg: String?, positiveText: String) {
        // A single button that only dismisses the dialog.
        showAlert(msg, false, positiveText) { dialog, _ -> dialog.dismiss() }
    }

    fun showAlert(msg: String?, positiveText: String, listener: DialogInterface.OnClickListener) {
        showAlert(msg, false, positiveText, listener)
    }

    /**
     * showNegative 为 true 时多一个"取消"按钮，点击关闭提示框。确定按钮的回调负责关闭提示框。
     */
    fun showAlert(msg: String?, showNegative: Boolean, positiveText: String,
                  onOkButtonBlock: DialogInterface.OnClickListener) {
        // No dialog is shown for a finishing activity, whose window may already be going away.
        if (isFinishing) {
            return
        }
        ZhanqiAlertDialog.Builder(this)
            .setMessage(msg)
            .setPositiveButton(positiveText, onOkButtonBlock)
            .setNegativeButton("取消", null)
            .showNegativeButton(showNegative)
            .create()
            .show()
    }

    fun showAlertWithTitle(title: String?, msg: String?) {
        if (isFinishing) {
            return
        }
        ZhanqiAlertDialog.Builder(this)
            .setTitle(title)
            .setMessage(msg)
            .setPositiveButton("确定") { dialog, _ -> dialog.dismiss() }
            .showNegativeButton(false)
            .create()
            .show()
    }

    /**
     * 启动页面，结果通过 callback 返回（请求码自动分配）。
     */
    fun startActivityForCallback(intent: Intent, callback: (resultCode: Int, data: Intent?) -> Unit) {
        // Post-increment: this call uses the current code and the next call gets one more.
        val requestCode = nextCallbackRequestCode++
        addActivityResultCallback(requestCode, callback)
        startActivityForResult(intent, requestCode)
    }

    /**
     * 为指定的请求码登记一次性的结果回调，适用于由第三方库发起的 startActivityForResult。
     */
    fun addActivityResultCallback(requestCode: Int, callback: (resultCode: Int, data: Intent?) -> Unit) {
        // Registering a code that is already in use replaces its earlier callback.
        resultCallbacks[requestCode] = callback
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // super runs first; a request code with no registered callback changes nothing here.
        resultCallbacks.remove(requestCode)?.invoke(resultCode, data)
    }

    fun switchOrientation(orientation: Int) {
        requestedOrientation = orientation
    }
}
