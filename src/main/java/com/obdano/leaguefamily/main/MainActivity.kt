/*
 * Hosts three tab pages, home, tasks and mine, as fragments in one container and switches among
 * them by hiding all but the chosen one. The three arrays share an index: mFragments, fragmentTags
 * and mSubTabButtons at position i describe the same tab. currentId is the visible index and is
 * saved across recreation. EventBus events drive the login state of the instant-messaging layer
 * and redirect requests to the task tab, retrying once the task fragment is attached. Back
 * navigation returns to the home tab before offering to exit, and a confirmed exit ends the whole
 * process.
 */
package com.obdano.leaguefamily.main

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Process
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import com.teltaria.framework.activity.SimpleViewBindingActivity
import com.teltaria.framework.common.ScreenUtil
import com.teltaria.framework.componentize.AppSchemes
import com.teltaria.framework.dialog.ZhanqiAlertDialog
import com.teltaria.framework.user.UserDataManager
import com.obdano.im.dao.IMContact
import com.obdano.im.manager.IMContactManager
import com.obdano.im.manager.IMCore
import com.obdano.im.manager.IMPushManager
import com.obdano.leaguefamily.R
import com.obdano.leaguefamily.databinding.ActivityMainBinding
import com.obdano.leaguefamily.event.LoginEvent
import com.obdano.leaguefamily.event.LogoutEvent
import com.obdano.leaguefamily.event.OpenExpertListEvent
import com.obdano.leaguefamily.event.OpenTaskListEvent
import com.obdano.leaguefamily.mine.MineFragment
import com.obdano.leaguefamily.net.ObdanoNetworkManager
import com.obdano.leaguefamily.task.TaskFragment
import java.util.Locale
import kotlin.system.exitProcess
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : SimpleViewBindingActivity<ActivityMainBinding>() {

    /**
     * Also called directly from onCreate when a user is already logged in, because the bus is not
     * registered yet at that point.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LoginEvent) {
        initIM()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LogoutEvent) {
        IMCore.getInstance().logout()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: OpenExpertListEvent) {
        val view = viewBinding.mainBottomScheduleBtn
        onClickTask(view)
        // switchSubPage commits with commitAllowingStateLoss, which runs asynchronously, so a task
        // fragment added just now still reports isAdded false. In that case the event is re-posted
        // after 500 ms for the fragment to receive once it is attached. The activity receives that
        // re-post too and switches again, but by then isAdded is true, so no further re-post
        // happens.
        if (mFragments[1] == null || mFragments[1]?.isAdded != true) {
            viewBinding.root.postDelayed({
                // 延迟，等待FRAGMENT初始化完成
                EventBus.getDefault().post(OpenExpertListEvent())
            }, 500)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: OpenTaskListEvent) {
        val view = viewBinding.mainBottomScheduleBtn
        onClickTask(view)
        // Same delayed re-post as for OpenExpertListEvent, for the same reason.
        if (mFragments[1] == null || mFragments[1]?.isAdded != true) {
            viewBinding.root.postDelayed({
                // 延迟，等待FRAGMENT初始化完成
                EventBus.getDefault().post(OpenTaskListEvent())
            }, 500)
        }
    }

    /**
     * Length of all three per-tab arrays; switchSubPage loops over this count.
     */
    private val SUB_PAGES_COUNT = 3
    /**
     * Bundle key under which onSaveInstanceState stores currentId.
     */
    private val SAVED_CURRENT_ID = "current_page_id"
    /**
     * Filled by initSubPages; switchSubPage dereferences every entry with !!.
     */
    private var mFragments: Array<Fragment?> = arrayOfNulls<Fragment>(SUB_PAGES_COUNT)
    private var fragmentTags: Array<String?> = arrayOfNulls<String>(SUB_PAGES_COUNT)
    private var mSubTabButtons: Array<View?> = arrayOfNulls<View>(SUB_PAGES_COUNT)
    private var currentId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBar(R.color.transparent, !ScreenUtil.isDarkMode())
        setImmersiveMode(true)
        initSubPages(savedInstanceState)
        val dataString = intent.dataString
        // Launches that carry a data URI are routed through AppSchemes, labelled as a home-page
        // scheme jump.
        if (!TextUtils.isEmpty(dataString)) {
            AppSchemes.handleUrlScheme(this, dataString, "首页-scheme跳转")
        }
        if (UserDataManager.isLogin()) {
            onEvent(LoginEvent())
        }
        // Registered after the direct LoginEvent call, so nothing posted before this point reaches
        // this activity.
        EventBus.getDefault().register(this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent makes getIntent return the new intent, so later reads of intent see the latest
        // launch rather than the first one.
        setIntent(intent)
        val dataString = getIntent().dataString
        if (!TextUtils.isEmpty(dataString)) {
            AppSchemes.handleUrlScheme(this, dataString, "通知栏")
        }
    }

    private fun initSubPages(savedInstanceState: Bundle?) {
        fragmentTags = arrayOf(
            "Main",
            "Schedule",
            "Mine",
        )
        mSubTabButtons = arrayOf(
            viewBinding.mainBottomHomeBtn,
            viewBinding.mainBottomScheduleBtn,
            viewBinding.mainBottomMineBtn,
        )
        for (i in mFragments.indices) {
            if (mFragments[i] == null) {
                // After recreation, the fragment manager already holds the fragments under these
                // tags. Reusing them avoids stacking a second copy in the container.
                mFragments[i] = supportFragmentManager.findFragmentByTag(
                    fragmentTags[i]
                )
            }
            if (mFragments[i] == null) {
                when (i) {
                    0 -> mFragments[i] = HomeFragment()
                    1 -> mFragments[i] = TaskFragment()
                    2 -> mFragments[i] = MineFragment()
                    else -> {
                    }
                }
            }
            val ft = supportFragmentManager.beginTransaction()
            // Every page starts hidden, each in its own transaction, so only switchSubPage decides
            // which page shows.
            ft.hide(mFragments[i]!!).commitAllowingStateLoss()
        }
        var selectedId = 0
        if (savedInstanceState != null) {
            selectedId = savedInstanceState.getInt(SAVED_CURRENT_ID, 0)
            if (selectedId in 0 until mFragments.size) {
                currentId = selectedId
            }
        }
        // The "selected" extra wins; when it is absent, the saved index (or 0) is used. For
        // example, a restored bundle holding 1 with no extra opens the task tab.
        currentId = intent.getIntExtra("selected", selectedId)

        switchSubPage(currentId)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(SAVED_CURRENT_ID, currentId)
    }

    private fun switchSubPage(index: Int) {
        // Out-of-range indices are ignored and leave the visible page as it is.
        if (index < 0 || index >= mFragments.size) return
        var fragment: Fragment? = null
        val fragmentManager = supportFragmentManager
        val ft = fragmentManager.beginTransaction()
        for (i in 0 until SUB_PAGES_COUNT) {
            if (i != index) {
                fragment = mFragments[i]
                ft.hide(fragment!!)
                mSubTabButtons[i]!!.isSelected = false
            }
        }
        if (!mFragments[index]!!.isAdded) {
            // Adding under the tab's tag is what lets findFragmentByTag recover the fragment in
            // initSubPages.
            ft.add(viewBinding.mainFragmentContainer.id, mFragments[index]!!, fragmentTags[index])
        }
        ft.show(mFragments[index]!!)
        ft.commitAllowingStateLoss()
        mSubTabButtons[index]!!.isSelected = true

        currentId = index
    }

    override fun onBackPressed() {
        // In landscape, back presses are swallowed entirely.
        if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            || requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
        ) {
            // 横屏状态不做其它处理
            return

        }
        if (currentId > 0) {
            //如果当前Fragment不是首页，则回到首页
            switchSubPage(0)
        } else {
            ZhanqiAlertDialog.Builder(this)
                .setMessage(String.format(Locale.getDefault(), "确定要退出%s吗？", this.resources.getString(R.string.app_name)))
                .setPositiveButton("确定") { dialog, _ ->
                    dialog.dismiss()
                    // After finish, the process is killed and exited, which ends everything
                    // running in it.
                    finish()
                    Process.killProcess(Process.myPid())
                    exitProcess(0)
                }
                .setNegativeButton("取消") { dialog, _ -> dialog.dismiss() }
                .create()
                .show()
        }
    }

    /**
     * The View argument is not used; each handler only maps to its tab index: 0 home, 1 task, 2
     * mine.
     */
    fun onClickHome(@Suppress("UNUSED_PARAMETER") v: View) {
        switchSubPage(0)
    }

    fun onClickTask(@Suppress("UNUSED_PARAMETER") v: View) {
        switchSubPage(1)
    }

    fun onClickMine(@Suppress("UNUSED_PARAMETER") v: View) {
        switchSubPage(2)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Paired with the register call at the end of onCreate.
        EventBus.getDefault().unregister(this)
    }

    private fun initIM() {
        // The IM layer calls this getter with a contact uid and gets back an Observable that loads
        // that user's page info and converts it to an IMContact.
        IMContactManager.getInstance().setContactInfoGetter { uid: Int ->
            ObdanoNetworkManager.getClientApi().getUserPageInfo(
                uid
            ).toObservable()
                .map {
                    val contact = IMContact()
                    contact.uid = uid
                    // An empty avatar or nickname is left unset on the contact rather than stored
                    // as an empty string.
                    if (!TextUtils.isEmpty(it.user.avatar)) {
                        contact.avatar = it.user.avatar
                    }
                    if (!TextUtils.isEmpty(it.user.nickname)) {
                        contact.nickname = it.user.nickname
                    }
                    contact.gender = it.user.gender.code

                    contact.type = 0
                    contact
                }
        }

        // Login uses the stored uid and token; a LogoutEvent ends this session through
        // IMCore.logout.
        IMCore.getInstance().login(UserDataManager.getUserUid(), UserDataManager.getUserToken())

        IMPushManager.setNotificationIconRes(R.mipmap.ic_launcher)
        IMPushManager.getInstance().actionUrlHolderActivityName = this::class.java.name

        // The self profile is set from UserDataManager on every LoginEvent, so a new login
        // replaces the previous user's values.
        IMContactManager.getInstance().setSelfUid(UserDataManager.getUidAsInteger())
        IMContactManager.getInstance().setSelfAvatar(UserDataManager.getUserAvatar())
        IMContactManager.getInstance().setSelfName(UserDataManager.getUserNickName())
    }
}
