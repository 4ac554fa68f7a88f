/*
 * Builds the share text for one battle from the data given to setAgainstData, then opens the share
 * panel with it. setAgainstData has to come before showShare; with the empty default, names are
 * blank and both scores read as 0.
 */
package com.obdano.leaguefamily.match

import android.app.Activity
import com.teltaria.framework.common.ShareHelper
import com.teltaria.framework.dialog.ShareDialog
import com.obdano.leaguefamily.R
import com.obdano.leaguefamily.net.URLFactory
import org.json.JSONObject

/**
 * Share panel for one battle's result. The title carries both sides and their scores (-1 reads as
 * a forfeit), and the link opens the match's detail page.
 */
class ShareResultDialog(activity: Activity, private val matchId: Int) : ShareDialog(activity) {

    private var againstData = JSONObject()

    fun setAgainstData(againstData: JSONObject) {
        this.againstData = againstData
    }

    @Suppress("UNUSED_PARAMETER")
    fun showShare(activity: Activity) {
        // A missing home, guest or stage object falls back to an empty one, so its name reads as
        // empty text rather than failing.
        val home = againstData.optJSONObject("home") ?: JSONObject()
        val guest = againstData.optJSONObject("guest") ?: JSONObject()
        val shareTitle = "${home.optString("nickname")} ${scoreText(againstData.optInt("home_score"))}" +
                " : ${scoreText(againstData.optInt("guest_score"))} ${guest.optString("nickname")}"
        val stage = againstData.optJSONObject("stage") ?: JSONObject()
        val shareContent = "${stage.optString("name")} 第${againstData.optString("group_id")}场 比赛结果"
        val shareHelper = ShareHelper(shareTitle, shareContent)
        shareHelper.setShareUrl(URLFactory.getMatchDetailPage(matchId))
        shareHelper.setShareImage(R.drawable.ic_share_default_image)
        setShareHelper(shareHelper)
        showDefaultShare()
    }

    private fun scoreText(score: Int): String {
        // Any negative score, not only -1, gives the forfeit text; 0 and above print as numbers,
        // so 3 shows as 3.
        return if (score >= 0) score.toString() else "弃权"
    }
}
