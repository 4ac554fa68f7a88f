/*
 * Settings screen: each row opens another screen or runs an action, the cache row shows the
 * combined size of the internal and external cache directories, and the logout row appears only
 * while a user is logged in. Cache clearing and logout both wait for confirmation in showAlert,
 * whose positive callback dismisses the dialog itself. Logout calls the server on an IO thread and
 * handles the answer on the main thread. It then clears local user data, posts LogoutEvent and
 * closes this screen.
 */
package com.obdano.leaguefamily.setting.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.facebook.drawee.backends.pipeline.Fresco
import com.teltaria.framework.activity.SimpleViewBindingActivity
import com.teltaria.framework.common.ZhanqiStorageManager
import com.teltaria.framework.net.ApiSubscriber
import com.teltaria.framework.user.UserDataManager
import com.obdano.leaguefamily.AppApplication
import com.obdano.leaguefamily.R
import com.obdano.leaguefamily.common.WebViewActivity
import com.obdano.leaguefamily.databinding.ActivitySettingBinding
import com.obdano.leaguefamily.event.LogoutEvent
import com.obdano.leaguefamily.login.performWithLoginCheck
import com.obdano.leaguefamily.net.ObdanoNetworkManager
import com.obdano.leaguefamily.setting.util.FileUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * 设置
 */
class SettingActivity : SimpleViewBindingActivity<ActivitySettingBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // No theme setting exists behind this row.
        viewBinding.settingItemTheme.visibility = View.GONE
        viewBinding.settingItemProfile.setOnClickListener {
            performWithLoginCheck(this) {
                startActivity(Intent(this, UserInfoActivity::class.java))
            }
        }
        viewBinding.settingItemPermission.setOnClickListener {
            startActivity(Intent(this, PermissionActivity::class.java))
        }
        viewBinding.settingItemClear.setOnClickListener {
            showAlert("确定要清除缓存吗？", true, "清除") { dialog, _ ->
                dialog.dismiss()
                // Fresco's image caches are cleared first, then the files in both cache
                // directories. externalCacheDir is null when external storage is unavailable, and
                // that directory is then skipped.
                Fresco.getImagePipeline().clearCaches()
                ZhanqiStorageManager.clearDirectory(cacheDir.path)
                externalCacheDir?.let { ZhanqiStorageManager.clearDirectory(it.path) }
                // The size is measured again after clearing, since it is computed only here and in
                // onCreate.
                showCacheSize()
                showToast("缓存已清除")
            }
        }
        viewBinding.settingItemPrivacy.setOnClickListener {
            WebViewActivity.start(this, getString(R.string.setting_item_privacy), AppApplication.GLOBAL.privacyPolicy, false)
        }
        viewBinding.settingItemProtocol.setOnClickListener {
            WebViewActivity.start(this, getString(R.string.setting_item_protocol), AppApplication.GLOBAL.userAgreement, false)
        }
        viewBinding.settingItemAbout.setOnClickListener {
            startActivity(Intent(this, AboutActivity::class.java))
        }
        viewBinding.userInfoLogout.setOnClickListener {
            showAlert("确定要退出登录吗？", true, "退出") { dialog, _ ->
                dialog.dismiss()
                logout()
            }
        }
        showCacheSize()
    }

    override fun onResume() {
        super.onResume()
        // Decided on every resume rather than once in onCreate, so a login or logout done in
        // another screen shows when this one comes back.
        viewBinding.userInfoLogout.visibility = if (UserDataManager.isLogin()) View.VISIBLE else View.GONE
    }

    private fun showCacheSize() {
        // A missing external cache counts as 0 bytes; e.g. 1024 internal plus 512 external gives
        // 1536, which formatSize shows as "1.5KB".
        val size = FileUtil.sizeOf(cacheDir) + (externalCacheDir?.let { FileUtil.sizeOf(it) } ?: 0)
        viewBinding.settingItemClear.setInfo(FileUtil.formatSize(size))
    }

    /**
     * Tells the server (account/v1/logout), then ends the session here even when the server could
     * not be reached.
     */
    private fun logout() {
        // Subscribed from a click while the screen is resumed, so bindToLifecycle cuts the stream
        // at the next PAUSE; an answer arriving after that is dropped.
        ObdanoNetworkManager.getClientApi().logout()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturnItem(JSONObject())
            .compose(bindToLifecycle())
            .subscribe(object : ApiSubscriber<JSONObject>() {
                override fun onNext(t: JSONObject) {
                    // User data is cleared before LogoutEvent goes out, so subscribers that read
                    // UserDataManager find no logged-in user.
                    UserDataManager.clearUserData()
                    EventBus.getDefault().post(LogoutEvent())
                    showToast("已退出登录")
                    finish()
                }
            })
    }
}
