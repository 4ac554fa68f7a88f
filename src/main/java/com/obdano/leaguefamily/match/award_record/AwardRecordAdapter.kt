/*
 * Binds each award record to a list row: game logo, title, rank with match type, award, and a
 * status line that depends on who organised the match. For MECHANISM records the status code picks
 * a payment label and colour. Only a failed payment shows the reason button, and taps on it reach
 * the activity through the child-click ids registered at construction. The adapter also carries
 * the load-more footer that the activity drives.
 */
package com.obdano.leaguefamily.match.award_record

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.chad.library.adapter.base.module.LoadMoreModule
import com.teltaria.framework.mvp.BaseViewBindingAdapter
import com.teltaria.framework.mvp.BaseViewBindingHolder
import com.obdano.leaguefamily.R
import com.obdano.leaguefamily.databinding.ItemAwardRecordBinding
import com.obdano.leaguefamily.match.award_record.entity.AwardRecord
import com.obdano.leaguefamily.match.award_record.entity.Sponsor

class AwardRecordAdapter : BaseViewBindingAdapter<AwardRecord, ItemAwardRecordBinding>(R.layout.item_award_record),
    LoadMoreModule {

    /**
     * The colours are resolved lazily on first bind, not when the adapter is built as a field of
     * the activity.
     */
    private val defaultColor by lazy {
        ContextCompat.getColor(context,R.color.lv_D_content_color_light)
    }

    private val errorColor by lazy {
        ContextCompat.getColor(context,R.color.lv_K_Auxiliary_color)
    }

    private val successColor by lazy {
        ContextCompat.getColor(context,R.color.lv_J_Assist_Green)
    }

    private val mediumColor by lazy {
        ContextCompat.getColor(context,R.color.lv_E_Auxiliary_second_color)
    }

    init {
        // Without this registration, the activity's child-click listener would never receive taps
        // on the reason button.
        addChildClickViewIds(R.id.btn_view_reason)
    }

    override fun convert(holder: BaseViewBindingHolder<ItemAwardRecordBinding>, item: AwardRecord) {
        val binding = holder.viewBinding
        // viewBinding is nullable on the holder, and a null binding leaves the row unbound.
        if (binding != null) {
            ///赛事图片
            binding.fiGameIconManage.setImageURI(item.game_logo)
            ///赛事名称
            binding.tvNameManage.text = item.title
            when(item.sponsor){
                Sponsor.MECHANISM -> {
                    ///是否是机构赛事
                    binding.tvCompeteMode.isVisible = true
                    val modeStr = context.getString(R.string.competition_mode_format)
                    binding.tvCompeteMode.text = String.format(modeStr, item.sponsor.desc)

                    // The status codes map as follows: 0 is paid (success colour). 1 is not yet
                    // paid and 2 is paying, both in the medium colour. 3 is payment failed, in the
                    // error colour with the reason button shown.
                    when(item.status){
                        0 -> {///打款成功
                            binding.btnViewReason.visibility = View.GONE
                            binding.tvMatchStatusManage.text = "打款成功"
                            binding.tvMatchStatusManage.setTextColor(successColor)
                        }
                        1 -> {///未打款
                            binding.btnViewReason.visibility = View.GONE
                            binding.tvMatchStatusManage.text = "未打款"
                            binding.tvMatchStatusManage.setTextColor(mediumColor)
                        }
                        2 -> {///打款中
                            binding.btnViewReason.visibility = View.GONE
                            binding.tvMatchStatusManage.text = "打款中"
                            binding.tvMatchStatusManage.setTextColor(mediumColor)
                        }
                        3 -> {///打款失败
                            binding.btnViewReason.visibility = View.VISIBLE
                            binding.tvMatchStatusManage.text = "打款失败"
                            binding.tvMatchStatusManage.setTextColor(errorColor)
                        }
                        else -> {}
                    }
                }
                // Personal matches have no payment status, so the mode label and the reason button
                // are hidden. A fixed label is shown in the default colour.
                Sponsor.PERSONAL -> {
                    binding.tvCompeteMode.isVisible = false
                    binding.btnViewReason.visibility = View.GONE
                    binding.tvMatchStatusManage.text = "个人办赛"
                    binding.tvMatchStatusManage.setTextColor(defaultColor)
                }
                else -> {}
            }

            // The ranking format takes two arguments in order: the rank, then the match type
            // description.
            binding.tvRank.text = String.format(context.getString(R.string.get_ranking_format),
                                                item.rank, item.match_type.desc)
            binding.tvReward.text = String.format(context.getString(R.string.get_rewards_format),item.award)

        }
    }

    override fun createViewBinding(inflater: LayoutInflater, parent: ViewGroup): ItemAwardRecordBinding {
        return ItemAwardRecordBinding.inflate(inflater,parent,false)
    }
}
