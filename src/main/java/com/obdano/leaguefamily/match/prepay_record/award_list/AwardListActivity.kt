/*
 * Shows a match's award list under a header with total and effective amounts, and lets the user
 * submit a confirmation. The match id, rule, sponsor, type and a waiting flag come from Intent
 * extras declared in the companion. onCreate wires the views, hides the confirm button while
 * waiting, and asks the presenter for the list. A successful confirmation hides the button and
 * reloads the list, which redraws the header and rows.
 */
package com.obdano.leaguefamily.match.prepay_record.award_list

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import com.teltaria.framework.mvp.BaseMvpActivity
import com.obdano.leaguefamily.R
import com.obdano.leaguefamily.databinding.ActivityAwardListBinding
import com.obdano.leaguefamily.databinding.ItemAwardListHeaderBinding
import com.obdano.leaguefamily.match.prepay_record.award_list.entity.AwardList
import com.obdano.leaguefamily.task.ext.IntentExtras

class AwardListActivity : BaseMvpActivity<ActivityAwardListBinding, AwardListPresenter>(), AwardListContract.AwardListView {

    override fun getLayoutRes() = R.layout.activity_award_list

    private val adapter = AwardListAdapter()

    override fun showLoading() {
    }

    /**
     * Each extra is read once, on first use. A missing intent or extra falls back to 0 (false for
     * isWaiting), so the presenter never gets null.
     */
    private val matchId by lazy { intent?.matchId ?: 0 }

    private val matchRule by lazy { intent?.matchRule ?: 0 }

    private val sponsor by lazy { intent?.sponsor ?: 0 }

    private val matchType by lazy { intent?.matchType ?: 0 }

    private val isWaiting by lazy { intent?.isWaiting ?: false }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()

        // While waiting, the button is hidden and gets no listener, so confirmation is only
        // possible when isWaiting is false.
        if (isWaiting){
            viewBinding.btnConfirmAward.visibility=View.GONE
        }else{
            viewBinding.btnConfirmAward.setOnClickListener {  _: View ->
                this.showAlert("确认提交奖金发放申请？", true, "确认"){ di, _ ->
                    presenter.confirmAward(matchId)
                    di.dismiss()
                }
            }

        }
        presenter.getAwardList(matchId, matchRule, sponsor, matchType)
    }

    private fun initView() {
        viewBinding.ivBack.setOnClickListener { onBackPressed() }
        viewBinding.rvAwardList.adapter = adapter

        // If the drawable cannot be loaded, getDrawable returns null and the decoration keeps its
        // default divider.
        viewBinding.rvAwardList.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL).apply {
            ContextCompat.getDrawable(this@AwardListActivity, R.drawable.divider_default)?.let {
                setDrawable(it)
            }
        })

    }

    override fun onGetAwardList(awardList: AwardList) {
        // This method runs again after each confirmation reload, so the old header is removed
        // first; without this, headers would stack up.
        adapter.removeAllHeaderView()
        ItemAwardListHeaderBinding.inflate(layoutInflater, null, false)
            .let {
                it.tvTotalBounds.text = awardList.total
                it.tvEffectiveBounds.text = awardList.effective
                adapter.addHeaderView(it.root)
            }
        adapter.setList(awardList.ranks)
    }

    override fun onConfirmAwardSuccess(message: String) {
        showToast(message)
        // The list is fetched again with the same four values, so onGetAwardList replaces both the
        // header and the rows.
        viewBinding.btnConfirmAward.visibility=View.GONE
        presenter.getAwardList(matchId, matchRule, sponsor, matchType)
    }

    override fun showError(e: Throwable) {
        super.showError(e)
        showToast(e.message)
    }

    companion object {
        /**
         * These Intent extension properties are delegated to IntentExtras. The launching code sets
         * them, and the lazy fields above read them back.
         */
        var Intent.matchId: Int? by IntentExtras()

        var Intent.matchRule: Int? by IntentExtras()

        var Intent.sponsor: Int? by IntentExtras()

        var Intent.matchType: Int? by IntentExtras()

        var Intent.isWaiting: Boolean? by IntentExtras()

    }
}
