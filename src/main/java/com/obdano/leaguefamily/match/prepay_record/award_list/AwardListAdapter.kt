/*
 * Binds each prize rank of an award list into a RecyclerView row, showing a medal for the top
 * three rank labels and a nested list of winning users with their payout status. On every bind,
 * convert clears the row's user container and inflates one fresh user row per User, so user rows
 * never carry over from a recycled holder. A user whose payout failed gets a button that opens
 * showReasonDialog with that user's failure reason.
 */
package com.obdano.leaguefamily.match.prepay_record.award_list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.teltaria.framework.dialog.ZhanqiAlertDialog
import com.teltaria.framework.mvp.BaseViewBindingAdapter
import com.teltaria.framework.mvp.BaseViewBindingHolder
import com.obdano.leaguefamily.R
import com.obdano.leaguefamily.databinding.ItemAwardListBinding
import com.obdano.leaguefamily.databinding.ItemUserLayoutBinding
import com.obdano.leaguefamily.match.prepay_record.award_list.entity.Rank
import com.obdano.leaguefamily.match.prepay_record.award_list.entity.User

class AwardListAdapter : BaseViewBindingAdapter<Rank, ItemAwardListBinding>(R.layout.item_award_list) {
    /**
     * Created on first use, so the adapter's context is read only when a row is first bound; it is
     * then reused to inflate every user row.
     */
    private val inflate by lazy { LayoutInflater.from(context) }

    init {
        // Registers the reason button id with the adapter's child-click handling, in addition to
        // the per-user listener that convert sets on each button.
        addChildClickViewIds(R.id.btn_view_reason)
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ItemAwardListBinding {
        // attachToParent is false because the RecyclerView adds the row view itself.
        return ItemAwardListBinding.inflate(inflater, parent, false)
    }

    override fun convert(holder: BaseViewBindingHolder<ItemAwardListBinding>, item: Rank) {
        //使用holder的viewBinding属性得到ViewBinding对象
        val viewBinding = holder.viewBinding ?: return
        // Matches the exact labels for first, second and third place. Any other label hides the
        // medal, so a recycled row cannot keep a medal from an earlier rank.
        when (item.name) {
            "冠军" -> {
                viewBinding.ivAvatar.isVisible = true
                viewBinding.ivAvatar.setActualImageResource(R.drawable.ic_saishi_first_70)
            }
            "亚军" -> {
                viewBinding.ivAvatar.isVisible = true
                viewBinding.ivAvatar.setActualImageResource(R.drawable.ic_saishi_second_70)
            }
            "季军" -> {
                viewBinding.ivAvatar.isVisible = true
                viewBinding.ivAvatar.setActualImageResource(R.drawable.ic_saishi_third_70)
            }
            else -> {
                viewBinding.ivAvatar.isVisible = false
            }
        }
        viewBinding.tvRank.text = item.name
        viewBinding.tvBounds.text = item.value
        // An empty user list hides the container. With users, removeAllViews first drops the rows
        // left from whatever Rank this holder showed before; without it, a recycled row would show
        // both ranks' winners stacked.
        if (item.users.isNotEmpty()) {
            viewBinding.llUser.isVisible = true
            viewBinding.llUser.removeAllViews()
            item.users.forEach {
                // attachToRoot is true, so each row is appended to llUser in the users' list
                // order.
                val binding = ItemUserLayoutBinding.inflate(inflate, viewBinding.llUser, true)
                binding.ivUserAvatar.setImageURI(it.avatar)
                binding.tvUsername.text = it.nickname
                // Codes map 0 to paid, 1 to unpaid, 2 to paying and 3 to failed. Any other code
                // leaves the freshly inflated row's layout defaults untouched.
                when(it.status) {
                    0 -> {
                        binding.tvStatus.isVisible = true
                        binding.tvStatus.text = "打款成功"
                        binding.tvStatusReason.isVisible = false
                        binding.btnViewReason.isVisible = false
                    }
                    1 -> {
                        binding.tvStatus.isVisible = true
                        binding.tvStatus.text = "未打款"
                        binding.tvStatusReason.isVisible = false
                        binding.btnViewReason.isVisible = false
                    }
                    2 -> {
                        binding.tvStatus.isVisible = true
                        binding.tvStatus.text = "打款中"
                        binding.tvStatusReason.isVisible = false
                        binding.btnViewReason.isVisible = false
                    }
                    3 -> {
                        binding.tvStatus.isVisible = false
                        binding.tvStatusReason.isVisible = true
                        binding.btnViewReason.isVisible = true
                        binding.tvStatusReason.text = "打款失败"
                        // The click parameter is ignored, so it still refers to the current User
                        // and the listener captures that user's reason.
                        binding.btnViewReason.setOnClickListener { _ ->
                            showReasonDialog(it.reason)
                        }
                    }
                }
            }
        } else {
            viewBinding.llUser.isVisible = false
        }
    }

    /**
     * Shows the reason, which may be null, as the dialog title with a single acknowledge button
     * that only dismisses the dialog.
     */
    private fun showReasonDialog(reason: String?) {
        ZhanqiAlertDialog.Builder(context)
            .setTitle(reason)
            .showNegativeButton(false)
            .setPositiveButton("我知道啦") { di, _ ->
                di.dismiss()
            }
            .create()
            .show()

    }
}
