/*
 * Shows a screen after a task is published that lets the user share the new task's detail page to
 * WeChat, WeChat Moments or QQ. start passes the task id as an Int extra under TASK_ID, and
 * onCreate reads it back, closing the screen with a toast when it is absent or 0. A successful
 * share also closes the screen.
 */
package com.obdano.leaguefamily.task

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.teltaria.framework.activity.SimpleViewBindingActivity
import com.teltaria.framework.common.ShareHelper
import com.obdano.leaguefamily.R
import com.obdano.leaguefamily.databinding.ActivityTaskPublishResultBinding
import com.obdano.leaguefamily.net.URLFactory
import com.umeng.socialize.bean.SHARE_MEDIA

class TaskPublishResultActivity : SimpleViewBindingActivity<ActivityTaskPublishResultBinding>() {


    /**
     * 0 stands for no task; shareMatch reads this field when a share item is tapped.
     */
    private var publishedTaskId = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initView runs before the id is read. The listeners only read publishedTaskId when
        // tapped, which is after onCreate has set it.
        initView()
        publishedTaskId = intent.getIntExtra(TASK_ID, 0)
        if (publishedTaskId == 0) {
            showToast("数据异常")
            finish()
        }
    }

    private fun initView() {
        viewBinding.ivBack.setOnClickListener { finish() }

        viewBinding.itemShareWechat.setOnClickListener { shareMatch(SHARE_MEDIA.WEIXIN) }
        viewBinding.itemSharePyq.setOnClickListener { shareMatch(SHARE_MEDIA.WEIXIN_CIRCLE) }
        viewBinding.itemShareQq.setOnClickListener { shareMatch(SHARE_MEDIA.QQ) }
    }

    /**
     * The share text includes the app name, and the link points to the detail page for
     * publishedTaskId.
     */
    private fun shareMatch(shareMedia: SHARE_MEDIA) {
        val shareContent = "我在${resources.getString(R.string.app_name)}发布了一项任务，赶快前来报名吧！"
        val shareHelper = ShareHelper("机会来了，快来看看吧", shareContent)
        shareHelper.shareUrl = URLFactory.getTaskDetailPage(publishedTaskId)
        shareHelper.shareImage = R.drawable.ic_share_default_image
        shareHelper.setOnShareSuccessListener { finish() }
        shareHelper.share(shareMedia, this as Activity)
    }

    companion object {
        /**
         * The same key is used by start to write the id and by onCreate to read it.
         */
        const val TASK_ID = "taskId"

        @JvmStatic
        fun start(context: Context, taskId: Int) {
            val intent = Intent(context, TaskPublishResultActivity::class.java)
            intent.putExtra(TASK_ID, taskId)
            context.startActivity(intent)
        }
    }
}
