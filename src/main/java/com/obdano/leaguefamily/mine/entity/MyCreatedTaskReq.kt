/*
 * Carries a page, a size and a status filter that Gson writes as status_list. Equality and hashing
 * are overridden because a data class would compare the IntArray by reference.
 */
package com.obdano.leaguefamily.mine.entity

import com.google.gson.annotations.SerializedName

data class MyCreatedTaskReq(
    val page: Int,
    val size: Int,
    @SerializedName("status_list")
    val statusList: IntArray
) {
    // Compares the status list by content rather than by array identity
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The classes must match exactly, so a MyTaskReq with identical fields is never equal to
        // this.
        if (javaClass != other?.javaClass) return false

        other as MyCreatedTaskReq

        if (page != other.page) return false
        if (size != other.size) return false
        if (!statusList.contentEquals(other.statusList)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = page
        result = 31 * result + size
        result = 31 * result + statusList.contentHashCode()
        return result
    }
}
