package com.obdano.leaguefamily.task

import android.widget.Toast
import com.teltaria.framework.net.ApiSubscriber
import org.json.JSONObject

/**
 * Fills the task prepay dialog with the server's figures. Missing fields show as empty text. On
 * failure the user can't pay, so it toasts and closes the dialog.
 */
class TaskPublishPrepayInfoSubscriber(private val dialog: TaskPublishActivity.TaskPublishPrepayDialog) :
    ApiSubscriber<JSONObject>() {

    override fun onNext(data: JSONObject) {
        dialog.viewBinding.tvPrepayDetail.text = "任务总薪资：" + data.optString("total") +
                "\n平台服务费率：" + data.optString("rate") +
                "\n最终需缴金额：" + data.optString("amount")
        dialog.viewBinding.tvPrepayTips.text = "tips：" + data.optString("tips")
    }

    override fun onError(e: Throwable) {
        Toast.makeText(dialog.context, "获取预缴信息失败：" + getErrorMessage(e), Toast.LENGTH_SHORT).show()
        dialog.dismiss()
    }
}
