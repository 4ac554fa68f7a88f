/*
 * Holds the match constants as companion-object members, so they are used without an instance.
 * Match lifecycle states are string codes, and one function turns them into display labels.
 * Registration form, match review, hold type, competition system, entry type and arbitration
 * states are plain integer codes.
 */
package com.obdano.leaguefamily.match.define

class MatchDefine {
    companion object {
        // 赛事个体状态
        // 报名准备
        const val STATUS_PENDING = "ready"//报名准备
        // 正在报名
        const val STATUS_REGISTERING = "signing"//正在报名
        // 待排期
        const val STATUS_CONFIRMING = "scheduling"//待排期
        // 待确认对阵
        const val STATUS_WAIT_CONFIRM = "wait_schedule"//待确认对阵
        // 确认对阵
        const val STATUS_CONFIRMED = "scheduled"//确认对阵
        // 正在比赛
        const val STATUS_GAMING = "playing"//正在比赛
        // 已结束
        const val STATUS_END = "over"//已结束

        /**
         * Returns the label for one of the seven status codes. Any other string, including an
         * empty one, yields the placeholder "####".
         */
        fun getMatchStatusName(status: String):String{
            val name = when(status) {
                STATUS_PENDING -> "报名准备"
                STATUS_REGISTERING -> "正在报名"
                // Three distinct codes share one label, so the label cannot tell them apart. For
                // example, "scheduling" also shows 确认对阵 even though its constant is marked 待排期.
                STATUS_CONFIRMING,STATUS_CONFIRMED,STATUS_WAIT_CONFIRM -> "确认对阵"
                STATUS_GAMING -> "正在比赛"
                STATUS_END -> "比赛结束"
                else -> "####"
            }
            return name
        }

        // 赛事报名表状态
        // 报名失败
        const val REGISTER_STATUS_FAILED = 0
        // 报名成功
        const val REGISTER_STATUS_SUCCESS = 1
        //审核中
        const val REGISTER_STATUS_REVIEWING = 2
        //待填写
        const val REGISTER_STATUS_FILL = 3

        // 赛事审核状态
        // 未成功
        const val MATCH_REVIEW_STATUS_FAILED = 0
        // 已通过
        const val MATCH_REVIEW_STATUS_PASSED = 1
        // 审核中
        const val MATCH_REVIEW_STATUS_ING = 2

        const val HOLD_TYPE_PERSONAL = 1 //个人赛
        const val HOLD_TYPE_AGENCY = 2 //公会赛

        // 赛事类赛制
        const val SYSTEM_ELIMINATE = 0 // 淘汰赛
        const val SYSTEM_LEAGUE = 1 // 联赛

        /**
         * These reuse the values 1 and 2 of HOLD_TYPE_PERSONAL and HOLD_TYPE_AGENCY, so a bare int
         * does not say which set it belongs to.
         */
        const val TYPE_PERSONAL = 1 //个人赛
        const val TYPE_TEAM = 2 //团队赛

        /**
         * 纠纷状态  -1 申诉失败 1处理中 2 申诉成功 3 申诉过期
         */
        const val ARBITRATION_STATUS_FAILED = -1
        /**
         * The arbitration codes skip 0; failure is the only negative value.
         */
        const val ARBITRATION_STATUS_ING = 1
        const val ARBITRATION_STATUS_SUCCESS = 2
        const val ARBITRATION_STATUS_TIMEOUT = 3
    }
}
