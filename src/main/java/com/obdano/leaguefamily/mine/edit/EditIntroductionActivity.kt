/*
 * Screen for editing the personal introduction. It pre-fills the text field with the stored
 * introduction, checks the trimmed input on submit, and returns it to the caller as a result
 * extra. Saving the text is left to the screen that started this one.
 */
package com.obdano.leaguefamily.mine.edit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.teltaria.framework.activity.SimpleViewBindingActivity
import com.teltaria.framework.user.UserDataManager
import com.obdano.leaguefamily.databinding.ActivityEditIntroductionBinding
import com.obdano.leaguefamily.task.ext.IntentExtras

class EditIntroductionActivity : SimpleViewBindingActivity<ActivityEditIntroductionBinding>() {

    companion object {
        var Intent.introduction by IntentExtras<String?>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)
        viewBinding.ivBack.setOnClickListener {
            onBackPressed()
        }
        UserDataManager.getUserIntroduction()?.let { viewBinding.etIntroduction.setText(it) }
        viewBinding.btnSubmit.setOnClickListener {
            val msg = viewBinding.etIntroduction.text.toString().trim()
            when {
                msg.isEmpty() -> showToast("请输入个人简介")
                // Only a lower bound is checked here: a trimmed text of 3 characters is rejected
                // and one of 4 is accepted.
                msg.length < 4 -> showToast("个人简介内容为4-200字，请重新确认")
                else -> {
                    setResult(Activity.RESULT_OK, Intent().apply { introduction = msg })
                    finish()
                }
            }
        }
    }
}
