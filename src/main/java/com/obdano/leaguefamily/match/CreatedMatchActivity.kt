/*
 * Hosts a MatchListFragment for the created category in fl_container and opens
 * PrepayRecordActivity from tvPrepayRecord. onBackClick closes the screen.
 */
package com.obdano.leaguefamily.match

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.teltaria.framework.activity.SimpleViewBindingActivity
import com.obdano.leaguefamily.R
import com.obdano.leaguefamily.databinding.ActivityCreatedMatchBinding
import com.obdano.leaguefamily.match.prepay_record.PrepayRecordActivity

class CreatedMatchActivity : SimpleViewBindingActivity<ActivityCreatedMatchBinding>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()

        // The fragment is looked up by tag first, so the copy the fragment manager restores after
        // recreation is reused rather than a second one being added.
        val matchListFragment = (supportFragmentManager.findFragmentByTag("MatchListFragment") as? MatchListFragment)
                ?: MatchListFragment.newInstance(MatchListFragment.CATEGORY_CREATED);
        if (!matchListFragment.isAdded) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.fl_container, matchListFragment, "MatchListFragment")
                    .commitAllowingStateLoss()
        } else {
            // An already added fragment is hidden and then shown in two separate commits, which
            // leaves it visible. commitAllowingStateLoss lets the commit go through even after the
            // state has been saved.
            supportFragmentManager.beginTransaction()
                    .hide(matchListFragment)
                    .commitAllowingStateLoss()
            supportFragmentManager.beginTransaction()
                    .show(matchListFragment)
                    .commitAllowingStateLoss()
        }
    }

    private fun initView() {
        viewBinding.tvPrepayRecord.setOnClickListener {
            startActivity(Intent(this, PrepayRecordActivity::class.java))
        }
    }

    /**
     * The View parameter gives this method the signature a layout onClick handler needs.
     */
    fun onBackClick(v: View) {
        finish()
    }
}
