package com.obdano.leaguefamily.setting.ui

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import com.teltaria.framework.activity.SimpleViewBindingActivity
import com.teltaria.framework.permission.PermissionManager
import com.obdano.leaguefamily.databinding.ActivityPermissionBinding

/**
 * 系统权限: whether each permission is granted; a tap opens the app's system settings, where they
 * are changed.
 */
class PermissionActivity : SimpleViewBindingActivity<ActivityPermissionBinding>() {

    private val permissions by lazy {
        mapOf(
            viewBinding.itemLocation to Manifest.permission.ACCESS_FINE_LOCATION,
            viewBinding.itemCamera to Manifest.permission.CAMERA,
            viewBinding.itemAudio to Manifest.permission.RECORD_AUDIO,
            viewBinding.itemSdcard to Manifest.permission.READ_EXTERNAL_STORAGE,
            viewBinding.itemCalendar to Manifest.permission.READ_CALENDAR
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (permissions.keys + viewBinding.itemNotification).forEach { item ->
            item.setOnClickListener {
                startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null)))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        permissions.forEach { (item, permission) ->
            item.setInfo(stateText(PermissionManager.isPermissionsGranted(this, permission)))
        }
        viewBinding.itemNotification.setInfo(stateText(NotificationManagerCompat.from(this).areNotificationsEnabled()))
    }

    private fun stateText(granted: Boolean) = if (granted) "已开启" else "去设置"
}
