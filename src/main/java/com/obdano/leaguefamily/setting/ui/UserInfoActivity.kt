/*
 * Account and security screen: each row opens the screen that edits that part of the account.
 * onResume refills the avatar, masked phone number and bank-card state from UserDataManager, so
 * edits made in those screens show on return. Deleting the account is the one row whose result
 * matters here.
 */
package com.obdano.leaguefamily.setting.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.teltaria.framework.activity.SimpleViewBindingActivity
import com.teltaria.framework.user.UserDataManager
import com.obdano.leaguefamily.databinding.ActivityUserInfoBinding
import com.obdano.leaguefamily.login.BindPhoneActivity
import com.obdano.leaguefamily.mine.edit.MyInfoActivity

/**
 * 账号与安全: profile, phone, password, bank card, match info and account deletion.
 */
class UserInfoActivity : SimpleViewBindingActivity<ActivityUserInfoBinding>() {

    companion object {
        /** "13800000001" → "138****0001"; an empty number → "未绑定". */
        @JvmStatic
        fun maskMobile(mobile: String?): String {
            return when {
                mobile.isNullOrEmpty() -> "未绑定"
                // Only an 11-character number is masked: replaceRange(3, 7) swaps indexes 3 to 6,
                // e.g. "13912345678" → "139****5678". Any other length, such as a number with a
                // "+86" prefix, is shown unchanged.
                mobile.length == 11 -> mobile.replaceRange(3, 7, "****")
                else -> mobile
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding.userMainExit.setOnClickListener { finish() }
        // Nothing binds or unbinds WeChat from here.
        viewBinding.userInfoItemWechat.visibility = View.GONE
        viewBinding.userInfoItemIcon.setOnClickListener {
            startActivity(Intent(this, MyInfoActivity::class.java))
        }
        viewBinding.userInfoItemMobile.setOnClickListener {
            // A bound number is checked by SMS before it can be changed.
            val target = if (UserDataManager.getBindMobile().isNullOrEmpty()) {
                BindPhoneActivity::class.java
            } else {
                CheckPhoneActivity::class.java
            }
            startActivity(Intent(this, target))
        }
        viewBinding.userInfoItemPassword.setOnClickListener {
            startActivity(Intent(this, ModifyPasswordActivity::class.java))
        }
        viewBinding.itemBankInfo.setOnClickListener {
            startActivity(Intent(this, BankInfoActivity::class.java))
        }
        viewBinding.matchInfo.setOnClickListener {
            startActivity(Intent(this, MatchInfoActivity::class.java))
        }
        viewBinding.userInfoItemCancel.setOnClickListener {
            // RESULT_OK from the deletion screen closes this screen as well; any other result,
            // such as the RESULT_CANCELED of a back press, leaves it open.
            startActivityForCallback(Intent(this, DeleteAccountActivity::class.java)) { resultCode, _ ->
                if (resultCode == RESULT_OK) {
                    finish()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        viewBinding.userInfoItemIcon.setRightAvatarImageUrl(UserDataManager.getUserAvatar())
        viewBinding.userInfoItemMobile.setInfo(maskMobile(UserDataManager.getBindMobile()))
        // One source of this flag is IdentityVerifyHelper.getVerifiedData, which stores it from
        // the user/v1/info answer.
        viewBinding.itemBankInfo.setInfo(if (UserDataManager.isBindBank()) "已绑定" else "未绑定")
    }
}
