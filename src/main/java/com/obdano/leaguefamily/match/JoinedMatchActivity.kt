/*
 * Hosts a MatchListFragment for the joined category in fl_container and opens AwardRecordActivity
 * from tvAwardRecord. onBackClick closes the screen.
 */
package com.obdano.leaguefamily.match

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.teltaria.framework.activity.SimpleViewBindingActivity
import com.obdano.leaguefamily.R
import com.obdano.leaguefamily.databinding.ActivityJoinedMatchBinding
import com.obdano.leaguefamily.match.award_record.AwardRecordActivity

class JoinedMatchActivity : SimpleViewBindingActivity<ActivityJoinedMatchBinding>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()

        // With no cast, any fragment already stored under this tag is reused, and a new one is
        // made only when none exists.
        val matchListFragment = supportFragmentManager.findFragmentByTag("MatchListFragment")
            ?: MatchListFragment.newInstance(MatchListFragment.CATEGORY_JOINED);
        if (!matchListFragment.isAdded) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fl_container, matchListFragment, "MatchListFragment")
                .commitAllowingStateLoss()
        } else {
            // Hiding and then showing in two commits leaves a restored fragment visible.
            supportFragmentManager.beginTransaction()
                .hide(matchListFragment)
                .commitAllowingStateLoss()
            supportFragmentManager.beginTransaction()
                .show(matchListFragment)
                .commitAllowingStateLoss()
        }
    }

    private fun initView() {
        viewBinding.tvAwardRecord.setOnClickListener {
            startActivity(Intent(this, AwardRecordActivity::class.java))
        }
    }

    fun onBackClick(v: View) {
        finish()
    }
}
