/*
 * Shows one team's header and member list, fetched by the team id passed in the start intent.
 * onCreate checks the id, wires refresh, reload and member taps, then loads. Each successful load
 * rewrites the header texts and replaces the members in the list shared with the adapter, and the
 * member-count label follows the list's size. Tapping a member opens the personal page for that
 * member's uid.
 */
package com.obdano.leaguefamily.match

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.teltaria.framework.activity.SimpleViewBindingActivity
import com.teltaria.framework.list.ViewBindingRecyclerHolder
import com.teltaria.framework.list.ViewBindingSingleItemAdapter
import com.teltaria.framework.net.ApiGsonParser
import com.teltaria.framework.net.ApiSubscriber
import com.teltaria.framework.widgets.pullrefresh.DogRefreshView
import com.obdano.leaguefamily.databinding.ActivityTeamDetailBinding
import com.obdano.leaguefamily.databinding.ItemTeamMemberBinding
import com.obdano.leaguefamily.mine.PersonalPageActivity
import com.obdano.leaguefamily.net.ObdanoNetworkManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

/**
 * A team: logo, name, the match it plays in and its members (leader first as the server sends
 * them). A member row opens that user's personal page.
 */
class TeamDetailActivity : SimpleViewBindingActivity<ActivityTeamDetailBinding>() {

    companion object {
        /**
         * Intent extra key read in onCreate; start is what sets it.
         */
        const val TEAM_ID = "teamId"

        @JvmStatic
        fun start(context: Context, teamId: Int) {
            val intent = Intent(context, TeamDetailActivity::class.java)
            intent.putExtra(TEAM_ID, teamId)
            context.startActivity(intent)
        }
    }

    /**
     * Set once in onCreate from the intent; every load requests this id.
     */
    private var teamId = 0
    private val memberList = ArrayList<JSONObject>()
    private lateinit var listAdapter: MemberAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        teamId = intent.getIntExtra(TEAM_ID, 0)
        // 0 is getIntExtra's default, so it stands for a missing team.
        if (teamId == 0) {
            showToast("数据异常")
            finish()
            // finish only schedules the close, so the return is what keeps the rest of setup and
            // the request from running.
            return
        }
        viewBinding.refreshLayout.setRefreshView(DogRefreshView(this))
        viewBinding.refreshLayout.setOnRefreshListener { loadData() }
        viewBinding.loadingView.setOnReloadingListener {
            it.showLoading()
            loadData()
        }
        listAdapter = MemberAdapter(this)
        listAdapter.setDataSource(memberList)
        listAdapter.setOnItemClickListener { _, _, position ->
            val intent = Intent()
            // The uid is read from the tapped row at tap time, so it matches the latest load;
            // PersonalPageActivity's own setter puts it into the intent before the target class is
            // set.
            PersonalPageActivity.setUid(intent, memberList[position].optInt("uid"))
            intent.setClass(this, PersonalPageActivity::class.java)
            startActivity(intent)
        }
        viewBinding.rcvList.layoutManager = LinearLayoutManager(this)
        viewBinding.rcvList.adapter = listAdapter
        viewBinding.loadingView.showLoading()
        loadData()
    }

    private fun loadData() {
        ObdanoNetworkManager.getClientApi()
                .getTeamDetail(teamId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(object : ApiSubscriber<JSONObject>() {
                    override fun onNext(data: JSONObject) {
                        viewBinding.refreshLayout.setRefreshing(false)
                        viewBinding.tvTitle.text = data.optString("team_name")
                        viewBinding.tvAvatar.setImageURI(data.optString("team_logo"))
                        viewBinding.tvMatchGame.text = data.optString("title")
                        memberList.clear()
                        // The member list arrives as a JSON string field and is parsed into one
                        // object per member.
                        memberList.addAll(ApiGsonParser.fromJSONArray(data.optString("member_list"), JSONObject::class.java))
                        // The count is the parsed list's size, so three member rows give a label
                        // with 3.
                        viewBinding.tvCountry.text = "成员：${memberList.size}人"
                        listAdapter.notifyDataSetChanged()
                        // The content is shown even for an empty member list; this screen uses no
                        // empty state.
                        viewBinding.loadingView.cancelLoading()
                    }

                    // On failure the previous header and members are left as they were.
                    override fun onError(e: Throwable) {
                        viewBinding.refreshLayout.setRefreshing(false)
                        viewBinding.loadingView.showError(e)
                        showToast(getErrorMessage(e))
                    }
                })
    }

    private class MemberAdapter(context: Context) : ViewBindingSingleItemAdapter<JSONObject, ItemTeamMemberBinding>(context) {
        override fun setData(holder: ViewBindingRecyclerHolder<ItemTeamMemberBinding>, position: Int, data: JSONObject) {
            holder.viewBinding.fiAvatar.setImageURI(data.optString("avatar"))
            holder.viewBinding.tvName.text = data.optString("nickname")
            // Only is_leader equal to 1 marks the leader; any other value, or none, shows the
            // member label.
            holder.viewBinding.tvMemberDesc.text = if (data.optInt("is_leader") == 1) "队长" else "队员"
        }
    }
}
