/*
 * Search screen that only inflates ActivitySearchBinding through SimpleViewBindingActivity and
 * adds no behaviour of its own yet.
 */
package com.obdano.leaguefamily.task.search

import android.os.Bundle

import com.teltaria.framework.activity.SimpleViewBindingActivity
import com.obdano.leaguefamily.databinding.ActivitySearchBinding

/**
 * 搜索页
 */
class SearchActivity : SimpleViewBindingActivity<ActivitySearchBinding>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
