/*
 * Fills the against dialog's playerList from the "players" array of the reply. It then swaps the
 * dialog's homeTeam and guestTeam for the full player objects that have the same uid, and redraws
 * the dialog with setTeamData.
 */
package com.obdano.leaguefamily.match

import com.teltaria.framework.net.ApiGsonParser
import com.teltaria.framework.net.ApiSubscriber

import org.json.JSONObject

/**
 * 加载参赛队伍回调
 */
class LoadJoinedTeamSubscriber(
    private val dialog: AgainstManageFragment.SetAgainstDialog,
    private val fragment: AgainstManageFragment
) :
    ApiSubscriber<JSONObject>() {
    override fun onNext(data: JSONObject) {
        // "players" is read as a JSON array string and parsed into one JSONObject per player.
        dialog.playerList.addAll(ApiGsonParser.fromJSONArray(data.optString("players"), JSONObject::class.java))
        dialog.playerList.forEach {
            val uid = it.optInt("uid")
            // optInt returns 0 when uid is missing. A team with no uid therefore matches a player
            // whose uid is 0 or missing.
            if (uid == dialog.homeTeam.optInt("uid")) {
                dialog.homeTeam = it
            }
            if (uid == dialog.guestTeam.optInt("uid")) {
                dialog.guestTeam = it
            }
        }
        dialog.setTeamData()
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        fragment.showToast(getErrorMessage(e))
    }
}
