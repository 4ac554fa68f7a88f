/*
 * Handles the result of a single permission request and routes it to one of three hooks: granted,
 * refused while a rationale may still be shown, or refused with no further prompt. Subclasses must
 * supply onGranted. The rationale hook does nothing by default. The last case by default shows a
 * dialog whose confirm button opens this app's system settings page.
 */
package com.obdano.leaguefamily.common.result_callback

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import androidx.core.app.ActivityCompat
import com.teltaria.framework.dialog.ZhanqiAlertDialog

abstract class PermissionResultCallback(private val context:Activity,private val permission:String):ActivityResultCallback<Any>{

    /**
     * The generic result must be a Boolean, as a single-permission request returns; any other type
     * fails the cast with ClassCastException.
     */
    override fun onActivityResult(result: Any) {
        onActivityResult(result as Boolean)
    }

    open fun onActivityResult(result: Boolean) {
        if (result) {
            onGranted()
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(
                context,
                permission
            )
        ) {
            //被拒绝，显示dialog
            onShowRationale()

        } else {
            //被禁止，跳转到设置去开
            onDenied()
        }
    }

    protected abstract fun onGranted()

    protected open fun onShowRationale(){

    }

    protected open fun onDenied(){
        ZhanqiAlertDialog.Builder(context)
            .setTitle("权限已禁止，请在设置中开启")
            .setPositiveButton("确定") { dialog, _ ->
                jump2Setting()
                dialog.dismiss()
            }
            .showNegativeButton(true)
            .create()
            .show()
    }

    /**
     * Builds a package URI from the activity's package name so the settings screen opens on this
     * app's details page.
     */
    private fun jump2Setting(){
        val intent = Intent()
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
        intent.data = Uri.fromParts("package", context.packageName, null)
        context.startActivity(intent)
    }
}
