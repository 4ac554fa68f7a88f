/*
 * Requests one page of a recruitment's members, filtered by status codes.
 */
package com.obdano.leaguefamily.task.person.entity

import com.google.gson.annotations.SerializedName

data class MemberListReq(
    @SerializedName("recruit_id") val recruitId: Int,
    @SerializedName("status_list") val statusList: IntArray,
    val page: Int,
    val size: Int
) {
    /**
     * Generated data-class equality would compare the IntArray by reference, so statusList is
     * compared by content here.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as MemberListReq
        if (recruitId != other.recruitId) return false
        if (!statusList.contentEquals(other.statusList)) return false
        if (page != other.page) return false
        if (size != other.size) return false
        return true
    }

    /**
     * Uses contentHashCode so that requests equal by content also hash equally.
     */
    override fun hashCode(): Int {
        var result = recruitId
        result = 31 * result + statusList.contentHashCode()
        result = 31 * result + page
        result = 31 * result + size
        return result
    }
}
