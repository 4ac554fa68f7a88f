/*
 * Renders a profile header and a set of shortcut entries, each click opening another activity,
 * some only after a login check. Profile data flows from MinePresenter into onGetUserInfo, which
 * fills the avatar, name and gender icon, keeps the uid for the personal page and writes every
 * field back to UserDataManager. Login and logout arrive as EventBus events: a login triggers a
 * new fetch, and a logout restores the logged-out header. The EventBus subscription lasts from
 * onViewCreated to onDestroyView, so the event handlers only touch views while the binding exists.
 */
package com.obdano.leaguefamily.mine

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat

import com.teltaria.framework.mvp.BaseMvpFragment
import com.teltaria.framework.user.UserDataManager
import com.obdano.leaguefamily.R
import com.obdano.leaguefamily.common.entity.Gender
import com.obdano.leaguefamily.databinding.FragmentMineBinding
import com.obdano.leaguefamily.event.LoginEvent
import com.obdano.leaguefamily.event.LogoutEvent
import com.obdano.leaguefamily.login.LoginActivity
import com.obdano.leaguefamily.login.performWithLoginCheck
import com.obdano.leaguefamily.match.CreatedMatchActivity
import com.obdano.leaguefamily.match.JoinedMatchActivity
import com.obdano.leaguefamily.match.RegisterManageActivity
import com.obdano.leaguefamily.match.TCodeActivity
import com.obdano.leaguefamily.mine.entity.MineUserInfo
import com.obdano.leaguefamily.setting.ui.SettingActivity
import com.obdano.leaguefamily.setting.ui.UserInfoActivity
import com.obdano.leaguefamily.task.verify.MyVerifyActivity
import com.obdano.leaguefamily.im.IMConversationActivity

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements MineView so that MinePresenter can deliver onGetUserInfo here; viewBinding and
 * presenter come from BaseMvpFragment.
 */
class MineFragment : BaseMvpFragment<FragmentMineBinding, MinePresenter>(), MineContract.MineView {

    /**
     * Stays null until onGetUserInfo runs; until then the personal page gets the stored uid.
     */
    private var uid: Int? = null

    override fun getLayoutRes(): Int = R.layout.fragment_mine

    override fun showLoading() {
    }

    override fun showError(e: Throwable) {
    }

    override fun showNone() {
    }

    override fun showSuccess() {
    }

    /**
     * initView runs on each view creation, so the listeners are attached again whenever the view
     * is rebuilt after onDestroyView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // EventBus throws if the same subscriber registers twice, which is why the matching
        // unregister is in onDestroyView and not in a later callback; a view rebuilt from the back
        // stack would otherwise register again.
        EventBus.getDefault().register(this)
    }

    override fun onDestroyView() {
        // Unregistering before super stops the login and logout handlers from reaching viewBinding
        // once the view is torn down.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: LoginEvent) {
        presenter.getUserInfo()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogoutEvent(e: LogoutEvent){
        viewBinding.ivAvatar.setImageResource(R.drawable.default_cover_icon)
        viewBinding.tvUsername.text = "点击登录"
        viewBinding.tvUsername.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
    }

    private fun initView() {
        // Only the logged-out case is set here; a logged-in name arrives later through
        // onGetUserInfo.
        if (!UserDataManager.isLogin()) {
            viewBinding.tvUsername.text = "点击登录"
        }
        // These four entries open their screens with no login check and no extras.
        viewBinding.tvCompete.setOnClickListener {
            Intent().apply {
                setClass(requireActivity(), JoinedMatchActivity::class.java)
                requireActivity().startActivity(this, null)
            }
        }
        viewBinding.tvRunGame.setOnClickListener {
            Intent().apply {
                setClass(requireActivity(), CreatedMatchActivity::class.java)
                requireActivity().startActivity(this, null)
            }
        }
        viewBinding.tvSignUp.setOnClickListener {
            Intent().apply {
                setClass(requireActivity(), RegisterManageActivity::class.java)
                requireActivity().startActivity(this, null)
            }
        }
        viewBinding.tvMine.setOnClickListener {
            Intent().apply {
                setClass(requireActivity(), MyVerifyActivity::class.java)
                requireActivity().startActivity(this, null)
            }
        }
        // A logged-in user gets the personal page for a uid; anyone else is sent to login instead.
        viewBinding.tvPersonalPage.setOnClickListener {
            if (UserDataManager.isLogin()) {
                Intent().apply {
                    // Before the first profile fetch, the uid stored at login stands in.
                    PersonalPageActivity.setUid(this, uid ?: UserDataManager.getUidAsInteger())
                    setClass(requireActivity(), PersonalPageActivity::class.java)
                    requireActivity().startActivity(this, null)
                }
                return@setOnClickListener
            }
            startLogin()
        }

        viewBinding.ivSetting.setOnClickListener {
            Intent().apply {
                setClass(requireActivity(), SettingActivity::class.java)
                requireActivity().startActivity(this, null)
            }
        }
        // Unlike the avatar and name, the chat entry leaves the login gate to
        // performWithLoginCheck and passes the launch in as the block to run.
        viewBinding.ivChat.setOnClickListener {
            performWithLoginCheck(requireActivity()) {
                Intent().apply {
                    setClass(requireActivity(), IMConversationActivity::class.java)
                    requireActivity().startActivity(this, null)
                }
            }
        }

        // The avatar and the name follow the same rule: a logged-out user goes to login, and a
        // logged-in user opens UserInfoActivity.
        viewBinding.ivAvatar.setOnClickListener {
            if (!UserDataManager.isLogin()) {
                startLogin()
                return@setOnClickListener
            }
            Intent().apply {
                setClass(requireActivity(), UserInfoActivity::class.java)
                requireActivity().startActivity(this, null)
            }
        }
        viewBinding.tvUsername.setOnClickListener {
            if (!UserDataManager.isLogin()) {
                startLogin()
                return@setOnClickListener
            }
            Intent().apply {
                setClass(requireActivity(), UserInfoActivity::class.java)
                requireActivity().startActivity(this, null)
            }
        }
        // Each helper only attaches click listeners, so the order of these three calls does not
        // matter.
        initMyTask()
        initMyPublishTask()
        initOtherFunction()
    }

    private fun initOtherFunction() {
        viewBinding.tvOtherTCode.setOnClickListener {
            Intent().apply {
                setClass(requireActivity(), TCodeActivity::class.java)
                requireActivity().startActivity(this, null)
            }
        }
        viewBinding.tvOtherFavorites.setOnClickListener {
            Intent().apply {
                setClass(requireActivity(), LikeMatchActivity::class.java)
                requireActivity().startActivity(this, null)
            }
        }
        viewBinding.tvOtherFeedback.setOnClickListener {
            Intent().apply {
                setClass(requireActivity(), FeedBackActivity::class.java)
                requireActivity().startActivity(this, null)
            }
        }
    }

    /**
     * All five views open MineSignUpTaskActivity with an empty intent, so the status-named entries
     * all land on the same screen and pass no status.
     */
    private fun initMyTask() {
        viewBinding.tvRegisteredTaskViewMore.setOnClickListener {
            Intent().apply {
                setClass(requireActivity(), MineSignUpTaskActivity::class.java)
                requireActivity().startActivity(this, null)
            }
        }
        viewBinding.tvRegistered.setOnClickListener {
            Intent().apply {
                setClass(requireActivity(), MineSignUpTaskActivity::class.java)
                requireActivity().startActivity(this, null)
            }
        }
        viewBinding.tvRegisteredProgress.setOnClickListener {
            Intent().apply {
                setClass(requireActivity(), MineSignUpTaskActivity::class.java)
                requireActivity().startActivity(this, null)
            }
        }
        viewBinding.tvRegisteredSettleProgress.setOnClickListener {
            Intent().apply {
                setClass(requireActivity(), MineSignUpTaskActivity::class.java)
                requireActivity().startActivity(this, null)
            }
        }
        viewBinding.tvRegisteredEnd.setOnClickListener {
            Intent().apply {
                setClass(requireActivity(), MineSignUpTaskActivity::class.java)
                requireActivity().startActivity(this, null)
            }
        }
    }

    /**
     * As with the registered tasks, all five views open MinePublishTaskActivity with no extras.
     */
    private fun initMyPublishTask() {

        viewBinding.tvPublishedTaskViewMore.setOnClickListener {
            Intent().apply {
                setClass(requireActivity(), MinePublishTaskActivity::class.java)
                requireActivity().startActivity(this, null)
            }
        }
        viewBinding.tvPublished.setOnClickListener {
            Intent().apply {
                setClass(requireActivity(), MinePublishTaskActivity::class.java)
                requireActivity().startActivity(this, null)
            }
        }
        viewBinding.tvPublishedProgress.setOnClickListener {
            Intent().apply {
                setClass(requireActivity(), MinePublishTaskActivity::class.java)
                requireActivity().startActivity(this, null)
            }
        }
        viewBinding.tvPublishedSettleProgress.setOnClickListener {
            Intent().apply {
                setClass(requireActivity(), MinePublishTaskActivity::class.java)
                requireActivity().startActivity(this, null)
            }
        }
        viewBinding.tvPublishedEnd.setOnClickListener {
            Intent().apply {
                setClass(requireActivity(), MinePublishTaskActivity::class.java)
                requireActivity().startActivity(this, null)
            }
        }
    }

    /**
     * Shared by the personal page, avatar and name handlers when no user is logged in.
     */
    private fun startLogin() {
        Intent().apply {
            setClass(requireActivity(), LoginActivity::class.java)
            requireActivity().startActivity(this, null)
        }
    }

    /**
     * Runs as the callback that MinePresenter passes to register for the profile request.
     */
    override fun onGetUserInfo(userInfo: MineUserInfo) {
        // Set first so that the personal page uses the fetched uid from now on, not the stored
        // one.
        uid = userInfo.uid
        viewBinding?.run {
            ivAvatar.setImageURI(userInfo.avatar)
            tvUsername.text = userInfo.nickname
            // This when is an expression, so it must cover every Gender value. For example, MALE
            // yields the white male icon, while UNKNOWN yields null, which clears an icon left
            // from an earlier profile.
            val gender: Drawable? =
                when (userInfo.gender) {
                    Gender.UNKNOWN -> null
                    Gender.MALE -> ContextCompat.getDrawable(
                        requireActivity(),
                        R.drawable.ic_public_male_36_white
                    )
                    Gender.FEMALE -> ContextCompat.getDrawable(
                        requireActivity(),
                        R.drawable.ic_public_female_36_white
                    )
                }
            // The icon goes in the right slot (the order is left, top, right, bottom) at its
            // intrinsic size, so it appears after the nickname.
            tvUsername.setCompoundDrawablesWithIntrinsicBounds(null, null, gender, null)
        }
        // Writes each profile field into UserDataManager so that other screens read the fetched
        // values. These writes sit outside the binding block above, so they run no matter what
        // that block does.
        UserDataManager.setUserArea(userInfo.area)
        UserDataManager.setUserAvatar(userInfo.avatar)
        UserDataManager.setUserGender(userInfo.gender.code)
        UserDataManager.setUserIdCard(userInfo.card_no)
        UserDataManager.setBindMobile(userInfo.mobile)
        UserDataManager.setUserQQ(userInfo.entry_info.qq)
        UserDataManager.setUserSchool(userInfo.entry_info.school)
        UserDataManager.setUserWX(userInfo.entry_info.wx)
        UserDataManager.setUserToken(userInfo.token)
        // The uid is stored as text, so 1024 becomes "1024"; getUidAsInteger is what the personal
        // page falls back on before the first fetch.
        UserDataManager.setUserUid(userInfo.uid.toString())
        UserDataManager.setUserNickName(userInfo.nickname)
        UserDataManager.setBindBank(userInfo.bind_bank)
    }
}
