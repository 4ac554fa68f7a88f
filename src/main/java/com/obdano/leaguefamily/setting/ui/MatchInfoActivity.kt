package com.obdano.leaguefamily.setting.ui

import android.os.Bundle
import com.teltaria.framework.activity.SimpleViewBindingActivity
import com.teltaria.framework.net.ApiSubscriber
import com.teltaria.framework.user.UserDataManager
import com.obdano.leaguefamily.databinding.ActivityMineMatchinfoBinding
import com.obdano.leaguefamily.net.ObdanoNetworkManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

/**
 * 参赛信息: school, QQ and WeChat id used when signing up for matches (user/v1/update entry_info).
 */
class MatchInfoActivity : SimpleViewBindingActivity<ActivityMineMatchinfoBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding.ivBack.setOnClickListener { finish() }
        viewBinding.matchUserSchoolEdit.setText(UserDataManager.getUserSchool())
        viewBinding.matchUserQqEdit.setText(UserDataManager.getUserQQ())
        viewBinding.matchUserWxEdit.setText(UserDataManager.getUserWX())
        // The button with this id is the save button here.
        viewBinding.userInfoLogout.setOnClickListener { save() }
    }

    private fun save() {
        val school = viewBinding.matchUserSchoolEdit.text.toString().trim()
        val qq = viewBinding.matchUserQqEdit.text.toString().trim()
        val wx = viewBinding.matchUserWxEdit.text.toString().trim()
        val entryInfo = mapOf("school" to school, "qq" to qq, "wx" to wx)
        ObdanoNetworkManager.getClientApi().getMatchUserInfo(mapOf("entry_info" to entryInfo))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe(object : ApiSubscriber<JSONObject>() {
                override fun onNext(t: JSONObject) {
                    UserDataManager.setUserSchool(school)
                    UserDataManager.setUserQQ(qq)
                    UserDataManager.setUserWX(wx)
                    showToast("保存成功")
                    finish()
                }
            })
    }
}
