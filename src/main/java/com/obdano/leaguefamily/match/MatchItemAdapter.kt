/*
 * Binds match JSON objects into list rows and opens a match's detail screen when its row is
 * tapped. Each row holds two layouts, a browsing title and a management title. Both are filled on
 * every bind, and showStyle decides which one is visible. manageMode separately controls whether
 * the review-status icon is shown. The companion maps schedule status strings to icons so other
 * code can reuse the mapping.
 */
package com.obdano.leaguefamily.match

import android.content.Context
import android.view.View

import androidx.core.content.ContextCompat

import com.teltaria.framework.common.DateUtil
import com.teltaria.framework.list.ViewBindingRecyclerHolder
import com.teltaria.framework.list.ViewBindingSingleItemAdapter
import com.obdano.leaguefamily.R
import com.obdano.leaguefamily.databinding.ItemMatchBinding
import com.obdano.leaguefamily.match.define.MatchDefine

import org.json.JSONObject

class MatchItemAdapter(context: Context) : ViewBindingSingleItemAdapter<JSONObject, ItemMatchBinding>(context) {

    companion object {
        const val STYLE_VIEW = 0;
        const val STYLE_MANAGE = 1

        /**
         * The three scheduling states share one icon. Any other string, including the "ready"
         * default used by setData, falls to the ended icon.
         */
        fun getMatchStatusIcon(status: String): Int {
            return when (status) {
                "wait_schedule" -> R.drawable.ic_match_status_confirming
                "scheduling" -> R.drawable.ic_match_status_confirming
                "scheduled" -> R.drawable.ic_match_status_confirming
                "signing" -> R.drawable.ic_match_status_registering
                "playing" -> R.drawable.ic_match_status_gaming
                else -> R.drawable.ic_match_status_end
            }
        }
    }

    /**
     * 是否显示banner
     */
    private var showBanner = true
    fun setShowBanner(show: Boolean) { showBanner = show }
    /**
     * This is separate from showStyle: it only shows or hides the review icon, so a STYLE_VIEW
     * list can still show review status.
     */
    var manageMode: Boolean = false

    var showStyle: Int = STYLE_VIEW
        set(value) {
            // Unknown values are clamped, so setting showStyle to 5 stores STYLE_VIEW.
            field = when (value) {
                STYLE_VIEW -> STYLE_VIEW
                STYLE_MANAGE -> STYLE_MANAGE
                else -> STYLE_VIEW
            }
        }

    private val dateFormat = "yyyy.MM.dd"

    /**
     * Every visibility is set on each bind because holders are recycled, and a value left over
     * from an earlier row would otherwise remain.
     */
    override fun setData(holder: ViewBindingRecyclerHolder<ItemMatchBinding>, position: Int, data: JSONObject) {
        holder.viewBinding.fiCover.visibility = if (showBanner) View.VISIBLE else View.GONE
        holder.viewBinding.fiCover.setImageURI(data.optString("banner"))
        holder.viewBinding.fiGameIconView.setImageURI(data.optString("game_logo"))
        holder.viewBinding.fiGameIconManage.setImageURI(data.optString("game_logo"))
        holder.viewBinding.tvNameView.text = data.optString("title")
        holder.viewBinding.tvNameManage.text = data.optString("title")
        // The times are treated as seconds and multiplied to milliseconds, e.g. 1600000000 becomes
        // 1600000000000. A missing field gives 0 and formats as the epoch date.
        holder.viewBinding.tvMatchDate.text = DateUtil.formatDate(dateFormat, data.optLong("start_time") * 1000) + " - " +
                DateUtil.formatDate(dateFormat, data.optLong("end_time") * 1000)
        val matchTypeText = if (data.optInt("type") == 1) "个人" else "战队"
        val scale = data.optInt("scale", 0)
        // A scale of 0 or a missing scale means no cap. For example, sign_num "12" with scale 32
        // and type 1 reads "12/32 个人", while scale 0 reads "12/∞ 个人".
        holder.viewBinding.tvMatchPeopleNum.text = "${data.optString("sign_num")}/${if (scale == 0) "∞" else scale.toString()} $matchTypeText"
        holder.viewBinding.tvMatchPrise.text = data.optString("total_bonus")

        //赛事审核状态
        val reviewStatus = data.optInt("status", -1)
        if (manageMode) {
            holder.viewBinding.ivMatchReviewStatus.visibility = View.VISIBLE
            holder.viewBinding.ivMatchReviewStatus.setImageResource(getMatchReviewStatusIcon(reviewStatus))
        } else {
            holder.viewBinding.ivMatchReviewStatus.visibility = View.GONE
        }

        //赛程状态
        val matchStatus = data.optString("match_status", "ready")
        holder.viewBinding.tvMatchStatus.text = MatchDefine.getMatchStatusName(matchStatus)
        holder.viewBinding.ivMatchStatus.setImageResource(Companion.getMatchStatusIcon(matchStatus))
        holder.viewBinding.tvMatchStatusManage.text = MatchDefine.getMatchStatusName(matchStatus)
        holder.viewBinding.tvMatchStatusManage.setTextColor(getMatchStatusColor(matchStatus))

        //办赛类别
        val type = if (data.optInt("sponsor") == 1) "个人办赛" else "机构办赛"
        holder.viewBinding.tvMatchHoldType.text = type

        //根据展示类别控制显示隐藏
        holder.viewBinding.panelTitleView.visibility = if (showStyle == STYLE_VIEW) View.VISIBLE else View.GONE
        holder.viewBinding.tvMatchStatus.visibility = if (showStyle == STYLE_VIEW) View.VISIBLE else View.GONE
        holder.viewBinding.ivMatchStatus.visibility = if (showStyle == STYLE_VIEW) View.VISIBLE else View.GONE
        holder.viewBinding.panelTitleManage.visibility = if (showStyle == STYLE_MANAGE) View.VISIBLE else View.GONE
    }

    init {
        setOnItemClickListener { _, _, position ->
            MatchDetailActivity.start(context, getFromDataSource(position).optInt("id"))
        }
    }

    private fun getMatchStatusColor(status: String): Int {
        return when (status) {
            "ready" -> ContextCompat.getColor(context, R.color.lv_D_content_color_light)
            "signing" -> ContextCompat.getColor(context, R.color.lv_J_Assist_Green)
            else -> ContextCompat.getColor(context, R.color.lv_K_Auxiliary_color)
        }
    }

    /**
     * Only 0 and 1 have their own icons; every other value, including the -1 default, shows the
     * in-review icon.
     */
    private fun getMatchReviewStatusIcon(status: Int): Int {
        return when (status) {
            0 -> R.drawable.ic_match_review_status_failed
            1 -> R.drawable.ic_match_review_status_passed
            else -> R.drawable.ic_match_review_status_ing
        }
    }

}
