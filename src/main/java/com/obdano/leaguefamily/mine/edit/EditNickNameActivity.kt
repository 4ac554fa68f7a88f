/*
 * Screen for editing the nickname, built the same way as the introduction screen. It pre-fills
 * from the stored nickname, checks the trimmed text on submit, and hands it back as a result extra
 * without saving it.
 */
package com.obdano.leaguefamily.mine.edit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.teltaria.framework.activity.SimpleViewBindingActivity
import com.teltaria.framework.user.UserDataManager
import com.obdano.leaguefamily.databinding.ActivityEditNicknameBinding
import com.obdano.leaguefamily.task.ext.IntentExtras

class EditNickNameActivity : SimpleViewBindingActivity<ActivityEditNicknameBinding>() {

    companion object {
        var Intent.nickname by IntentExtras<String?>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)
        viewBinding.ivBack.setOnClickListener {
            onBackPressed()
        }
        UserDataManager.getUserNickName()?.let { viewBinding.etContent.setText(it) }
        viewBinding.btnSubmit.setOnClickListener {
            val msg = viewBinding.etContent.text.toString().trim()
            // Empty input and input shorter than 4 characters after trimming each get their own
            // toast. No upper length limit is checked here.
            when {
                msg.isEmpty() -> showToast("昵称不能为空")
                msg.length < 4 -> showToast("昵称为4-24位中英文字符")
                else -> {
                    setResult(Activity.RESULT_OK, Intent().apply { nickname = msg })
                    finish()
                }
            }
        }
    }
}
