/*
 * Screen shown after a match is created, offering to share it to WeChat friends, WeChat Moments or
 * QQ. onCreate checks the match id from the intent and then loads the match detail. The detail
 * JSON is kept in matchData only to supply the title in the share text. Each share button builds
 * its content from the app name, that title and the match's detail-page URL, and a successful
 * share closes the screen.
 */
package com.obdano.leaguefamily.match

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.teltaria.framework.activity.SimpleViewBindingActivity
import com.teltaria.framework.common.ShareHelper
import com.teltaria.framework.dialog.ShareDialog
import com.teltaria.framework.net.ApiSubscriber
import com.obdano.leaguefamily.R
import com.obdano.leaguefamily.databinding.ActivityMatchCreateResultBinding
import com.obdano.leaguefamily.net.ObdanoNetworkManager
import com.obdano.leaguefamily.net.URLFactory
import com.umeng.socialize.bean.SHARE_MEDIA
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

class MatchCreateResultActivity : SimpleViewBindingActivity<ActivityMatchCreateResultBinding>() {

    private var matchId: Int = 0
    /**
     * This is null until the detail request succeeds and stays null if the request fails, so
     * sharing has to work without it.
     */
    private var matchData: JSONObject? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initView()

        // 获取数据
        matchId = intent.getIntExtra(MATCH_ID, 0)
        // getIntExtra returns 0 when the extra is absent, so the screen closes without loading
        // anything.
        if (matchId == 0) {
            showToast("数据异常")
            finish()
            return
        }

        loadMatchDetail()
    }

    private fun initView() {
        viewBinding.ivBack.setOnClickListener {
            finish()
        }

        // Opens CreatedMatchActivity and finishes this screen, so pressing back from there does
        // not return here.
        viewBinding.tvRightButton.setOnClickListener {
            startActivity(Intent(this, CreatedMatchActivity::class.java))
            finish()
        }

        viewBinding.itemShareWechat.setOnClickListener {
            // 分享微信好友
            shareMatch(SHARE_MEDIA.WEIXIN)
        }
        viewBinding.itemSharePyq.setOnClickListener {
            // 分享朋友圈
            shareMatch(SHARE_MEDIA.WEIXIN_CIRCLE)
        }
        viewBinding.itemShareQq.setOnClickListener {
            // 分享QQ好友
            shareMatch(SHARE_MEDIA.QQ)
        }
    }

    @Suppress("unused")
    private fun showShareDialog() {
        val shareTitle = resources.getString(R.string.app_name) + "赛事"
        val shareContent = "参与${matchData?.optString("title")}，共享赛事乐趣～"
        val shareHelper = ShareHelper(shareTitle, shareContent)
        shareHelper.setShareUrl(URLFactory.getMatchDetailPage(matchId))
        shareHelper.setShareImage(R.drawable.ic_share_default_image)
        val shareDialog = ShareDialog(this)
        shareDialog.setShareHelper(shareHelper)
        shareDialog.showDefaultShare()
    }

    private fun shareMatch(shareMedia: SHARE_MEDIA) {
        // 设置分享内容
        val shareTitle = resources.getString(R.string.app_name) + "赛事"
        // orEmpty keeps a missing title out of the text. While matchData is still null, the safe
        // call yields null, and a string template would print that as the word null. With orEmpty,
        // the text becomes 参与，共享赛事乐趣～ instead.
        val shareContent = "参与${matchData?.optString("title").orEmpty()}，共享赛事乐趣～"
        val shareHelper = ShareHelper(shareTitle, shareContent)
        shareHelper.setShareUrl(URLFactory.getMatchDetailPage(matchId))
        shareHelper.setShareImage(R.drawable.ic_share_default_image)
        // Closing the screen is tied to the success listener, so the screen stays open unless a
        // share reports success.
        shareHelper.setOnShareSuccessListener {
            finish()
        }
        shareHelper.share(shareMedia, this@MatchCreateResultActivity)
    }

    /**
     * Nothing on screen shows the result. onNext only stores the JSON for the share text, so
     * sharing before the response arrives produces an empty title.
     */
    private fun loadMatchDetail() {
        ObdanoNetworkManager
                .getClientApi()
                .getMatchDetail(matchId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(object : ApiSubscriber<JSONObject>() {
                    override fun onNext(data: JSONObject) {
                        matchData = data
                    }

                    // Runs the base error handling first and then adds a toast with the message.
                    // matchData keeps whatever value it already had.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        showToast("获取赛事数据异常" + getErrorMessage(e))
                    }
                })

    }

    companion object {
        const val MATCH_ID = "matchId"

        /**
         * Puts the id under the same key that onCreate reads back.
         */
        @JvmStatic
        fun start(context: Context, matchId: Int) {
            val intent = Intent(context, MatchCreateResultActivity::class.java)
            intent.putExtra(MATCH_ID, matchId)
            context.startActivity(intent)
        }

    }

}
