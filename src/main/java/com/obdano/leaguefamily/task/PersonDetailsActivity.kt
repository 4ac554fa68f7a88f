/*
 * Shows one person's profile on a detail screen. onCreate styles and pads the status-bar area,
 * wires up the back button and the photo list, then asks the presenter for data using the
 * appliedId read from the launching Intent. The presenter replies through the PersonDetailsView
 * callbacks. onGetWorkAppliedInfo fills the header, level badge, skill chips and text fields, and
 * passes the picture list to ActionPhotoAdapter. showError shows the error message as a toast. The
 * appliedId extension property, delegated to IntentExtras, lets the id be written to and read from
 * an Intent.
 */
package com.obdano.leaguefamily.task

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.teltaria.framework.common.ScreenUtil
import com.teltaria.framework.common.StatusBarUtil
import com.teltaria.framework.mvp.BaseMvpActivity
import com.teltaria.framework.mvp.BaseViewBindingAdapter
import com.teltaria.framework.mvp.BaseViewBindingHolder
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.obdano.leaguefamily.R
import com.obdano.leaguefamily.common.DefaultItemDecoration
import com.obdano.leaguefamily.common.entity.Gender
import com.obdano.leaguefamily.common.entity.Level
import com.obdano.leaguefamily.databinding.ActivityPersonDetailsBinding
import com.obdano.leaguefamily.databinding.ItemActionPhotoBinding
import com.obdano.leaguefamily.task.entity.PersonIntroduction
import com.obdano.leaguefamily.task.ext.IntentExtras
import com.obdano.leaguefamily.task.ext.createDefaultChip
import com.obdano.leaguefamily.task.ext.getDp
import com.obdano.leaguefamily.task.ext.getPrimaryColor
import com.obdano.leaguefamily.task.model.PersonDetailsPresenter
import com.obdano.leaguefamily.task.model.PersonDetailsView

class PersonDetailsActivity : BaseMvpActivity<ActivityPersonDetailsBinding, PersonDetailsPresenter>(), PersonDetailsView {

    override fun getLayoutRes(): Int = R.layout.activity_person_details

    private val actionPhotoAdapter = ActionPhotoAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A false result from setStatusBarLightMode gives a base_black bar; a true result gives
        // the primary color.
        if (!StatusBarUtil.setStatusBarLightMode(this, !ScreenUtil.isDarkMode())) {
            StatusBarUtil.setStatusBarColor(this, ContextCompat.getColor(this, R.color.base_black))
        } else {
            StatusBarUtil.setStatusBarColor(this, getPrimaryColor())
        }
        setImmersiveMode(true)
        // Top padding equal to the status-bar height keeps the content below the bar once
        // immersive mode is on.
        viewBinding.root.setPadding(0, ScreenUtil.getStatusBarHeight(), 0, 0)
        viewBinding.ivBack.setOnClickListener { onBackPressed() }

        viewBinding.rvActionPhoto.adapter = actionPhotoAdapter
        // Items in the photo list are spaced 10dp apart vertically.
        viewBinding.rvActionPhoto.addItemDecoration(DefaultItemDecoration(RecyclerView.VERTICAL, getDp(10).toInt(), true))

        // A missing extra falls back to id 0, so the request is still made.
        presenter.getWorkAppliedInfo((intent.appliedId ?: 0))
    }

    override fun showError(e: Throwable) {
        showToast(e.message)
    }

    override fun onGetWorkAppliedInfo(introduction: PersonIntroduction) {
        viewBinding.apply {
            ivAvatar.setImageURI(introduction.avatar)
            tvName.text = introduction.name
            // Any gender other than FEMALE or MALE leaves the name without an end drawable.
            if (introduction.gender == Gender.FEMALE) {
                tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(
                    this@PersonDetailsActivity,
                    R.drawable.ic_public_female
                ), null)
            } else if (introduction.gender == Gender.MALE) {
                tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(
                    this@PersonDetailsActivity,
                    R.drawable.ic_public_male
                ), null)
            }
            tvJob.text = introduction.professionName
            // A null level or a code of 0 hides the badge. A level that the when does not match
            // leaves the image view untouched.
            if (introduction.level != null && introduction.level.code != 0) {
                when (introduction.level) {
                    Level.ONE -> {
                        viewBinding.ivLevel.setImageResource(R.drawable.ic_renwu_level_1)
                    }
                    Level.TWO -> {
                        viewBinding.ivLevel.setImageResource(R.drawable.ic_renwu_level_2)
                    }
                    Level.THREE -> {
                        viewBinding.ivLevel.setImageResource(R.drawable.ic_renwu_level_3)
                    }
                    Level.COUNTRY -> {
                        viewBinding.ivLevel.setImageResource(R.drawable.ic_renwu_level_national)
                    }
                    Level.INTERNATIONAL -> {
                        viewBinding.ivLevel.setImageResource(R.drawable.ic_renwu_level_international)
                    }
                    else -> {
                    }
                }
            } else {
                viewBinding.ivLevel.visibility = View.GONE
            }
            // A null skillSource adds nothing. The chips are appended to whatever the group
            // already holds.
            introduction.skillSource?.forEach {
                chipGroup.addView(createChip(this@PersonDetailsActivity, it.name, it.id))
            }
            tvLocation.text = introduction.location
            tvIntroduction.text = introduction.summary
            // setList replaces the adapter's data with the picture strings, and each string is
            // bound as an image URI.
            actionPhotoAdapter.setList(introduction.picture)
        }
    }

    /**
     * Builds a skill chip 14dp high with 10sp text. It is not checkable, so tapping it does not
     * toggle any state.
     */
    private fun createChip(context: Context, name: String, id: Int): Chip {
        val chip = createDefaultChip(context, name, id, ChipGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, getDp(14).toInt()))
        chip.textSize = 10f
        chip.isCheckable = false
        return chip
    }

    class ActionPhotoAdapter : BaseViewBindingAdapter<String, ItemActionPhotoBinding>(R.layout.item_action_photo) {

        override fun convert(holder: BaseViewBindingHolder<ItemActionPhotoBinding>, item: String) {
            // Logs each picture string as it is bound.
            Log.d("PersonDetails", "onGetWorkAppliedInfo: $item")
            holder.viewBinding?.image?.setImageURI(item)
        }

        override fun createViewBinding(inflater: LayoutInflater, parent: ViewGroup): ItemActionPhotoBinding {
            return ItemActionPhotoBinding.inflate(inflater, parent, false)
        }
    }

    companion object {

        @JvmStatic
        var Intent.appliedId : Int? by IntentExtras()
    }

    /**
     * Left empty, so no loading indicator appears on this screen.
     */
    override fun showLoading() {
    }
}
