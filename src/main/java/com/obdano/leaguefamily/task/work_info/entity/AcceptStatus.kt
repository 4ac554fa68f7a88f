/*
 * Converts the integer accept-status codes -1 to 9 into enum constants and back. Gson can match a
 * JSON status value to a constant through each @SerializedName string, while toStatus and
 * fromStatus serve code that holds plain ints. For every constant, the code property, the
 * serialized name and the number in both converters agree.
 */
package com.obdano.leaguefamily.task.work_info.entity

import com.google.gson.annotations.SerializedName

/**
 * 接受招募的状态
 *
 * -1=未报名；0=已报名；1=待确认；2=已确认；3=待放款；4=放款失败；5=用户完结；6=任务关闭； 7=任务完结；8=申诉中；9=报名失败
 */
enum class AcceptStatus(val code: Int, val desc: String) {
    @SerializedName("-1")
    UN_SIGN_UP(-1, "未报名"),

    @SerializedName("0")
    SIGN_UP(0, "已报名"),

    @SerializedName("1")
    WAITING_CONFIRM(1, "待确认"),

    @SerializedName("2")
    USER_CONFIRM(2, "已确认"),

    @SerializedName("3")
    WAITING_LOAN(3, "待放款"),

    @SerializedName("4")
    LENDING_FAIL(4, "放款失败"),

    @SerializedName("5")
    END_USER(5, "用户完结"),

    @SerializedName("6")
    STACK_CLOSE(6, "任务关闭"),

    @SerializedName("7")
    END_OF_STACK(7, "任务完结"),

    @SerializedName("8")
    IN_APPEAL(8, "申诉中"),

    @SerializedName("9")
    REGISTRATION_FAIL(9, "报名失败");

    companion object {

        @JvmStatic
        fun toStatus(status: Int): AcceptStatus {
            // Only -1 through 9 are accepted; any other int, e.g. toStatus(10), throws
            // IllegalArgumentException rather than falling back to a default.
            return when (status) {
                -1 -> UN_SIGN_UP
                0 -> SIGN_UP
                1 -> WAITING_CONFIRM
                2 -> USER_CONFIRM
                3 -> WAITING_LOAN
                4 -> LENDING_FAIL
                5 -> END_USER
                6 -> STACK_CLOSE
                7 -> END_OF_STACK
                8 -> IN_APPEAL
                9 -> REGISTRATION_FAIL
                else -> throw IllegalArgumentException("unknown status: $status")
            }
        }

        @JvmStatic
        fun fromStatus(status: AcceptStatus): Int {
            // The when covers every constant with no else, so a new constant will not compile
            // until it gets a branch here.
            return when (status) {
                UN_SIGN_UP -> -1
                SIGN_UP -> 0
                WAITING_CONFIRM -> 1
                USER_CONFIRM -> 2
                WAITING_LOAN -> 3
                LENDING_FAIL -> 4
                END_USER -> 5
                STACK_CLOSE -> 6
                END_OF_STACK -> 7
                IN_APPEAL -> 8
                REGISTRATION_FAIL -> 9
            }
        }
    }
}
