/*
 * Shows a user's personal page. onCreate reads the target uid from the intent, works out whether
 * the page belongs to the signed-in user, and asks PersonalPagePresenter for the data, which comes
 * back through onGetUserPageInfo. That callback fills in the header. It then either adds one card
 * per worker and one per agency, or, when both lists are empty, hides both sections and offers a
 * settle button on the user's own page, gated by identity verification. isMine is the only state
 * shared between setup and the callback, so it must be set before either runs.
 */
package com.obdano.leaguefamily.mine

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.teltaria.framework.common.ScreenUtil
import com.teltaria.framework.dialog.ZhanqiAlertDialog
import com.teltaria.framework.mvp.BaseMvpActivity
import com.teltaria.framework.net.ApiSubscriber
import com.teltaria.framework.user.UserDataManager
import com.obdano.leaguefamily.R
import com.obdano.leaguefamily.common.entity.Gender
import com.obdano.leaguefamily.common.entity.Level
import com.obdano.leaguefamily.databinding.ActivityPersonPageBinding
import com.obdano.leaguefamily.databinding.ItemMechanismBinding
import com.obdano.leaguefamily.databinding.ItemPersonnelBinding
import com.obdano.leaguefamily.mine.entity.PersonalInfo
import com.obdano.leaguefamily.setting.ui.IdentityVerifyActivity
import com.obdano.leaguefamily.setting.ui.UserInfoActivity
import com.obdano.leaguefamily.setting.util.IdentityVerifyHelper
import com.obdano.leaguefamily.task.PersonDetailsActivity
import com.obdano.leaguefamily.task.ext.IntentExtras
import com.obdano.leaguefamily.task.ext.dp
import com.obdano.leaguefamily.task.verify.ExpertVerifyActivity

class PersonalPageActivity: BaseMvpActivity<ActivityPersonPageBinding, PersonalPagePresenter>(), PersonalPageContract.PersonalPageView {

    private var isMine = false

    companion object {
        /**
         * Nullable uid extension on Intent. onCreate reads it, and setUid, putUid and start write
         * it.
         */
        var Intent.uid by IntentExtras<Int?>()

        /**
         * The forms callers use to set uid: setUid(intent, uid) and, with the companion in scope,
         * intent.setUid(uid). Java's Companion.setUid(intent, uid) reaches the first one.
         */
        fun setUid(intent: Intent, uid: Int) { intent.uid = uid }

        /**
         * Both setUid functions would compile to the same JVM signature (Intent, int) in the
         * companion. Renaming this one keeps them apart, and Java reaches it as putUid.
         */
        @JvmName("putUid")
        fun Intent.setUid(uid: Int) { this.uid = uid }

        fun start(context: Context, uid: Int) {
            context.startActivity(Intent(context, PersonalPageActivity::class.java).apply { this.uid = uid })
        }

        /**
         * Used as the chip's end margin and as its left and right padding.
         */
        private val paddingHorizontal = 5.dp.toInt()

        private val paddingVertical = 2.dp.toInt()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setImmersiveMode(true)
        setStatusBar(R.color.lv_A_main_color, ScreenUtil.isDarkMode().not())
        // Must run before initView and before the response arrives. Both read isMine to hide the
        // edit button and to decide whether to show the settle prompt.
        isMine = (intent.uid == UserDataManager.getUidAsInteger())
        initView()
        // A missing uid is sent as target 0.
        presenter.getUserPageInfo(intent.uid ?: 0)
    }

    private fun initView() {
        viewBinding.ivBack.setOnClickListener { onBackPressed() }
        // The edit button is only kept on the user's own page.
        if (isMine.not()) viewBinding.tvEditData.visibility = View.GONE
        viewBinding.tvEditData.setOnClickListener {
            val intent = Intent().apply {
                setClass(this@PersonalPageActivity, UserInfoActivity::class.java)
            }
            startActivity(intent, null)
        }
    }

    /**
     * Adds views to llWorker and llAgency without clearing them first, so a second call would show
     * duplicate cards.
     */
    override fun onGetUserPageInfo(personalInfo: PersonalInfo) {
        viewBinding.run {
            ivUserAvatar.setImageURI(personalInfo.user.avatar)
            tvUsername.text = personalInfo.user.nickname
            tvUsername.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    when (personalInfo.user.gender) {
                        Gender.UNKNOWN -> null
                        Gender.MALE -> ContextCompat.getDrawable(this@PersonalPageActivity, R.drawable.ic_public_male_36_white)
                        Gender.FEMALE -> ContextCompat.getDrawable(this@PersonalPageActivity, R.drawable.ic_public_female_36_white)
                    }, null)

            val intro = personalInfo.user.summary
            // An empty summary falls back to a placeholder string.
            tvIntroduction.text = if (intro.isEmpty()) getString(R.string.personal_page_introduction) else intro
            // Both sections are hidden only when both lists are empty. If only one list is empty,
            // its section stays visible with no rows.
            if (personalInfo.workers.isEmpty() && personalInfo.agencies.isEmpty()) {
                llWorker.visibility = View.GONE
                llAgency.visibility = View.GONE
                if (isMine) {
                    includeNotSettled.rootView.visibility = View.VISIBLE
                    includeNotSettled.btnSettle.setOnClickListener {
                        // Wired only on the user's own page. checkVerified emits a boolean: true
                        // opens ExpertVerifyActivity, and false shows a dialog whose positive
                        // button opens IdentityVerifyActivity. bindToLifecycle ties the request to
                        // this activity.
                        IdentityVerifyHelper.checkVerified()
                                .compose(bindToLifecycle())
                                .map {
                                    if (it)
                                        startActivity(Intent(this@PersonalPageActivity, ExpertVerifyActivity::class.java))
                                    else
                                        ZhanqiAlertDialog.Builder(this@PersonalPageActivity)
                                                .setMessage(getString(R.string.identity_verify_attention))
                                                .setPositiveButton("立即实名认证") { dialog, _ ->
                                                    startActivity(Intent(this@PersonalPageActivity, IdentityVerifyActivity::class.java))
                                                    dialog.dismiss()
                                                }
                                                .setNegativeButton("取消") { dialog, _ ->
                                                    dialog.dismiss()
                                                }
                                                .create()
                                                .show()
                                }.subscribe(ApiSubscriber())
                    }
                }
            } else {
                // Used as the left, right and bottom margin of each worker card. With no top
                // margin, stacked cards get one gap between them.
                val space = 12.dp.toInt()
                personalInfo.workers.forEach { worker ->
                    val bindingItem = ItemPersonnelBinding.inflate(
                            layoutInflater, viewBinding.llWorker, true)
                    // Only worker cards are clickable. Each card passes its worker id as appliedId
                    // through PersonDetailsActivity's companion extension.
                    bindingItem.root.setOnClickListener {
                        val intent = Intent().apply {
                            with(PersonDetailsActivity) { appliedId = worker.id }
                            setClass(this@PersonalPageActivity, PersonDetailsActivity::class.java)
                        }
                        startActivity(intent, null)
                    }


                    // inflate with attachToRoot true makes llWorker supply the card's layout
                    // params, and this cast needs them to be margin params.
                    with((bindingItem.root.layoutParams as MarginLayoutParams)) {
                        setMargins(space, 0, space, space)
                    }

                    bindingItem.run {
                        ivAvatar.setImageURI(worker.avatar)
                        tvName.text = worker.name
                        tvName.setCompoundDrawablesWithIntrinsicBounds(null, null,
                                when (worker.gender) {
                                    Gender.UNKNOWN -> null
                                    Gender.MALE -> ContextCompat.getDrawable(this@PersonalPageActivity, R.drawable.ic_public_male)
                                    Gender.FEMALE ->  ContextCompat.getDrawable(this@PersonalPageActivity, R.drawable.ic_public_female)
                                }, null)
                        tvLocation.text = worker.location
                        // Joins the profession name and region with the separate_format string.
                        // Agencies use the same format for name and region.
                        tvType.text = getString(R.string.separate_format).format(worker.professionName, worker.region)
                        // A null skill list hides the label and the chips. An empty list leaves
                        // both visible with no chips.
                        if (worker.skillObjects == null) {
                            tvLabel.visibility = View.GONE
                            chipGroup.visibility = View.GONE
                        } else
                        worker.skillObjects.forEach {
                            // Each skill becomes one TextView chip, whose view id is the skill id.
                            chipGroup.addView(it.name createChip it.id)
                        }

                        // A missing level or level code 0 hides the badge
                        if (worker.level == null || worker.level.code == 0) {
                            ivLevel.visibility = View.GONE
                        } else when (worker.level) {
                            Level.ONE -> ivLevel.setImageResource(R.drawable.ic_renwu_level_1)
                            Level.TWO -> ivLevel.setImageResource(R.drawable.ic_renwu_level_2)
                            Level.THREE -> ivLevel.setImageResource(R.drawable.ic_renwu_level_3)
                            Level.COUNTRY -> ivLevel.setImageResource(R.drawable.ic_renwu_level_national)
                            Level.INTERNATIONAL -> ivLevel.setImageResource(R.drawable.ic_renwu_level_international)
                            else -> {}
                        }
                    }
                }

                // Agency rows get no click listener.
                personalInfo.agencies.forEach { agency ->
                    ItemMechanismBinding.inflate(
                            layoutInflater, viewBinding.llAgency, true
                    ).run {
                        ivMechanismAvatar.setImageURI(agency.logo)
                        tvMechanismName.text = getString(R.string.separate_format)
                                .format(agency.name, agency.region)
                        tvMechanismLocation.text = agency.location
                    }
                }
            }
        }
    }

    /**
     * Builds one chip from the receiver text. Its end margin equals its horizontal padding, which
     * spaces chips apart. The colour 0xFF000000 is opaque black.
     */
    private infix fun String.createChip(id: Int): TextView {
        val textView = TextView(this@PersonalPageActivity)
        textView.apply {
            layoutParams = MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                marginEnd = paddingHorizontal
            }
            text = this@createChip
            this.id = id
            textSize = 10f
            setTextColor(0xFF000000.toInt())
            setBackgroundColor(Color.parseColor("#f3f3f3"))
            setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical)
        }
        return textView
    }

    /**
     * The layout resource that BaseMvpActivity uses for this screen.
     */
    override fun getLayoutRes(): Int = R.layout.activity_person_page
}
