/*
 * Binds member rows for a RecyclerView: avatar, nickname with a gender icon, phone, and an action
 * button whose label, enabled state and colour follow the member's AcceptStatus. The avatar and
 * three buttons are registered as child click views, so clicks on them reach the host through the
 * base adapter's child-click listener rather than being handled here. LoadMoreModule adds paged
 * loading. The three colours are resolved from the context once, on first use during binding, and
 * then reused for every row.
 */
package com.obdano.leaguefamily.task.person

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.module.LoadMoreModule
import com.teltaria.framework.mvp.BaseViewBindingAdapter
import com.teltaria.framework.mvp.BaseViewBindingHolder
import com.obdano.leaguefamily.R
import com.obdano.leaguefamily.databinding.ItemPersonBinding
import com.obdano.leaguefamily.task.ext.getPrimaryColor
import com.obdano.leaguefamily.task.person.entity.MemberItem
import com.obdano.leaguefamily.task.work_info.entity.AcceptStatus

class PersonAdapter : BaseViewBindingAdapter<MemberItem, ItemPersonBinding>(R.layout.item_person), LoadMoreModule {

    init {
        // Only views registered here report child clicks; a new clickable view in item_person must
        // be added to this list too.
        addChildClickViewIds(R.id.btn_choice)
        addChildClickViewIds(R.id.btn_chat)
        addChildClickViewIds(R.id.btn_middle)
        addChildClickViewIds(R.id.iv_avatar)
    }

    private val primaryColor by lazy {
        context.getPrimaryColor()
    }

    private val secondColor by lazy {
        ContextCompat.getColor(context, R.color.lv_E_Auxiliary_second_color)
    }

    private val errorColor by lazy {
        ContextCompat.getColor(context, R.color.lv_K_Auxiliary_color)
    }

    override fun convert(holder: BaseViewBindingHolder<ItemPersonBinding>, item: MemberItem) {
        holder.viewBinding?.apply {
            ivAvatar.setImageURI(item.userInfo.avatar)
            tvName.text = item.userInfo.nickname

            // Only gender 1 gets the male icon; every other value, including missing or unknown
            // ones, gets the female icon.
            if (item.userInfo.gender == 1) {
                tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null,
                    null,
                    ContextCompat.getDrawable(context, R.drawable.ic_public_male),
                    null
                )
            } else {
                tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null,
                    null,
                    ContextCompat.getDrawable(context, R.drawable.ic_public_female),
                    null
                )
            }
            tvPhone.text = item.userInfo.mobile

            // Rows are recycled, so the middle button is hidden on every bind; only the END_USER
            // branch shows it again, which keeps a reused row from showing an appeal button for
            // another status.
            btnMiddle.visibility = View.GONE

            // SIGN_UP and END_USER leave the choice button enabled in the primary colour.
            // LENDING_FAIL is disabled in the error colour. The remaining listed statuses are
            // disabled in the secondary colour. Any other status leaves the button as it was last
            // bound.
            when(item.status){
                AcceptStatus.SIGN_UP -> {
                    btnChoice.text = "选择Ta"
                    btnChoice.isEnabled = true
                    btnChoice.setTextColor(primaryColor)
                }
                AcceptStatus.WAITING_CONFIRM -> {
                    btnChoice.text = "等待确认"
                    btnChoice.isEnabled = false
                    btnChoice.setTextColor(secondColor)
                }
                AcceptStatus.USER_CONFIRM -> {
                    btnChoice.text = "等待完成"
                    btnChoice.isEnabled = false
                    btnChoice.setTextColor(secondColor)
                }
                AcceptStatus.WAITING_LOAN -> {
                    btnChoice.text = "等待放款"
                    btnChoice.isEnabled = false
                    btnChoice.setTextColor(secondColor)
                }
                AcceptStatus.LENDING_FAIL -> {
                    btnChoice.text = "放款失败"
                    btnChoice.isEnabled = false
                    btnChoice.setTextColor(errorColor)
                }
                AcceptStatus.END_USER -> {
                    btnChoice.text = "确认完成"
                    btnChoice.isEnabled = true
                    btnChoice.setTextColor(primaryColor)

                    // An appealStatus of exactly 8 shows the middle button disabled with its
                    // appealed label; any other value shows it enabled so an appeal can be
                    // started.
                    if(item.appealStatus == 8){
                        btnMiddle.text = "已申诉"
                        btnMiddle.visibility = View.VISIBLE
                        btnMiddle.isEnabled = false
                    } else {
                        btnMiddle.text = "申诉"
                        btnMiddle.visibility = View.VISIBLE
                        btnMiddle.isEnabled = true
                    }
                }
                AcceptStatus.STACK_CLOSE -> {
                    btnChoice.text = "已关闭"
                    btnChoice.isEnabled = false
                    btnChoice.setTextColor(secondColor)
                }
                AcceptStatus.END_OF_STACK -> {
                    btnChoice.text = "已完结"
                    btnChoice.isEnabled = false
                    btnChoice.setTextColor(secondColor)
                }
                else -> {}
            }
        }
    }


    /**
     * Inflates without attaching to the parent, because the RecyclerView adds the row view itself.
     */
    override fun createViewBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ItemPersonBinding = ItemPersonBinding.inflate(inflater, parent, false)
}
