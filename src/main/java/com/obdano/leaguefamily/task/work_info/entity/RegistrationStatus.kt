/*
 * Converts registration status codes 0 to 4 and 7 into enum constants and back; codes 5 and 6 have
 * no constant. Gson matches JSON values through @SerializedName, while toStatus and fromStatus
 * handle plain ints.
 */
package com.obdano.leaguefamily.task.work_info.entity

import com.google.gson.annotations.SerializedName

/**
 * 报名状态
 *  0=发布中；1=进行中；2=待结算；3=结算中；4=任务完结；7=任务关闭；
 */
enum class RegistrationStatus(val status: Int, val desc: String) {
    @SerializedName("0")
    RECRUITMENT(0, "发布中"),

    @SerializedName("1")
    PROCESSING(1, "进行中"),

    @SerializedName("2")
    TO_BE_SETTLED(2, "待结算"),

    @SerializedName("3")
    SETTLED_TO_PROCESS(3, "结算中"),

    @SerializedName("4")
    END_OF_STACK(4, "任务完结"),

    @SerializedName("7")
    CLOSED(7, "任务关闭");


    companion object {

        @JvmStatic
        fun toStatus(status: Int): RegistrationStatus {
            // Codes 5, 6 or anything outside the listed values throw IllegalArgumentException.
            return when (status) {
                0 -> RECRUITMENT
                1 -> PROCESSING
                2 -> TO_BE_SETTLED
                3 -> SETTLED_TO_PROCESS
                4 -> END_OF_STACK
                7 -> CLOSED
                else -> throw IllegalArgumentException("unknown status: $status")
            }
        }

        @JvmStatic
        fun fromStatus(status: RegistrationStatus): Int {
            // Exhaustive with no else, so a new constant needs a branch here to compile.
            return when (status) {
                RECRUITMENT -> 0
                PROCESSING -> 1
                TO_BE_SETTLED -> 2
                SETTLED_TO_PROCESS -> 3
                END_OF_STACK -> 4
                CLOSED -> 7
            }
        }
    }
}
