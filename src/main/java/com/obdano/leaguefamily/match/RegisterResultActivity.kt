/*
 * Shows the outcome of a match registration: a share panel for type 1 matches and a T code panel
 * for other types. start packs the match JSON and T code into the intent, and onCreate reads them
 * back before initView uses matchType, matchId and tCode. Both share paths build a ShareHelper
 * from the match title and detail page URL. The direct platform share closes the screen on
 * success; the other path goes through a share dialog. For other types, the info button resolves
 * the T code to a team and match through the API, then opens the team detail.
 */
package com.obdano.leaguefamily.match

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.teltaria.framework.activity.SimpleViewBindingActivity
import com.teltaria.framework.common.ClipboardUtil
import com.teltaria.framework.common.ShareHelper
import com.teltaria.framework.dialog.ShareDialog
import com.teltaria.framework.net.ApiGsonParser
import com.teltaria.framework.net.ApiSubscriber
import com.obdano.leaguefamily.R
import com.obdano.leaguefamily.databinding.ActivityRegisterResultBinding
import com.obdano.leaguefamily.net.ObdanoNetworkManager
import com.obdano.leaguefamily.net.URLFactory
import com.umeng.socialize.bean.SHARE_MEDIA

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.json.JSONObject

class RegisterResultActivity : SimpleViewBindingActivity<ActivityRegisterResultBinding>() {

    /**
     * Parsed from the MATCH_DATA extra in onCreate, before initView reads it.
     */
    private lateinit var matchData: JSONObject
    private var matchId: Int = 0
    /**
     * The initial value is replaced in onCreate by the TCODE extra, which is null if that extra is
     * absent.
     */
    private var tCode: String? = "######"
    /**
     * 1 selects the personal share panel and direct detail navigation; any other value selects the
     * T code panel and the team lookup.
     */
    private var matchType: Int = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tCode = intent.getStringExtra(TCODE)
        matchData = ApiGsonParser.fromJSONObject(intent.getStringExtra(MATCH_DATA), JSONObject::class.java)
        // The id comes from the "id" key of the passed match JSON.
        matchId = matchData.optInt("id")
        matchType = matchData.optInt("type")
        initView()
    }

    private fun initView() {
        if (matchType == 1) {
            viewBinding.panelPersonalShare.visibility = View.VISIBLE
            viewBinding.panelTCode.visibility = View.GONE
        } else {
            viewBinding.panelPersonalShare.visibility = View.GONE
            viewBinding.panelTCode.visibility = View.VISIBLE
        }

        // Each platform button shares directly through shareMatch, which closes this screen after
        // a successful share.
        viewBinding.itemShareWechat.setOnClickListener { shareMatch(SHARE_MEDIA.WEIXIN) }
        viewBinding.itemSharePyq.setOnClickListener { shareMatch(SHARE_MEDIA.WEIXIN_CIRCLE) }
        viewBinding.itemShareQq.setOnClickListener { shareMatch(SHARE_MEDIA.QQ) }
        viewBinding.tvCopy.setOnClickListener {
            ClipboardUtil.writeTo(tCode)
            showToast("已复制到剪贴板")
        }
        viewBinding.tvShare.setOnClickListener {
            showShareDialog()
        }
        // Type 1 opens the detail and closes this screen at once; other types wait for the T code
        // lookup in joinTeam, which closes the screen only on success.
        viewBinding.tvRegisterInfo.setOnClickListener {
            if (matchType == 1) {
                RegisterDetailActivity.start(this, matchId)
                finish()
            } else {
                joinTeam(tCode!!)
            }
        }
        viewBinding.tvTCode.text = tCode
    }

    fun onBackClick(v: View) {
        finish()
    }

    private fun showShareDialog() {
        // The title carries the T code; for example, tCode "AB12" gives "参赛T码-AB12". Unlike
        // shareMatch, no success listener is set here, so the screen stays open.
        val shareTitle = "参赛T码-" + tCode
        val shareContent = StringBuilder().append("参与")
                .append(matchData.optString("title"))
                .append("，共享赛事乐趣～")
                .toString()
        val shareHelper = ShareHelper(shareTitle, shareContent)
        shareHelper.setShareUrl(URLFactory.getMatchDetailPage(matchId))
        shareHelper.setShareImage(R.drawable.ic_share_default_image)

        val dialog = ShareDialog(this)
        dialog.setShareHelper(shareHelper)
        dialog.showDefaultShare()
    }

    private fun shareMatch(shareMedia: SHARE_MEDIA) {
        // The title is the app name followed by "赛事" (match) instead of the T code used in
        // showShareDialog.
        val shareTitle = this.resources.getString(R.string.app_name) + "赛事"
        val shareContent = StringBuilder().append("参与")
                .append(matchData.optString("title"))
                .append("，共享赛事乐趣～")
                .toString()
        val shareHelper = ShareHelper(shareTitle, shareContent)
        shareHelper.setShareUrl(URLFactory.getMatchDetailPage(matchId))
        shareHelper.setShareImage(R.drawable.ic_share_default_image)
        shareHelper.setOnShareSuccessListener { finish() }
        shareHelper.share(shareMedia, this)
    }

    /**
     * On success opens the team detail with the team and match ids returned by the server, not
     * this screen's matchId; on error only a toast is shown and the screen stays.
     */
    private fun joinTeam(tCode: String) {
        ObdanoNetworkManager.getClientApi()
                .getTeamInfoByTCode(tCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(object : ApiSubscriber<JSONObject>() {
                    override fun onNext(data: JSONObject) {
                        val teamId = data.optInt("team_id")
                        // This local matchId shadows the field, so the navigation uses the
                        // server's value.
                        val matchId = data.optInt("match_id")
                        RegisterDetailTeamActivity.start(this@RegisterResultActivity, matchId, teamId)
                        finish()
                    }

                    override fun onError(e: Throwable) {
                        showToast(getErrorMessage(e))
                    }
                })
    }

    companion object {
        const val MATCH_DATA = "matchData"
        const val TCODE = "tCode"

        @JvmStatic
        fun start(context: Context, matchData: JSONObject, tCode: String) {
            val intent = Intent(context, RegisterResultActivity::class.java)
            // The match is passed as its JSON string, because JSONObject cannot be put into an
            // Intent directly; onCreate parses it back.
            intent.putExtra(MATCH_DATA, matchData.toString())
            intent.putExtra(TCODE, tCode)
            context.startActivity(intent)
        }
    }
}
