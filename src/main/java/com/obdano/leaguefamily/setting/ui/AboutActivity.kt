package com.obdano.leaguefamily.setting.ui

import android.os.Bundle
import com.teltaria.framework.GlobalConfig
import com.teltaria.framework.activity.SimpleViewBindingActivity
import com.obdano.leaguefamily.databinding.ActivityAboutBinding

/**
 * 关于我们: logo and version.
 */
class AboutActivity : SimpleViewBindingActivity<ActivityAboutBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding.tvVersion.text = "版本 ${GlobalConfig.version()}"
    }
}
