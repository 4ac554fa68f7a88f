/*
 * Describes a paged task query filtered by status_list. Equality and hashing use the array
 * contents, so requests with the same values behave alike as map keys or set members.
 */
package com.obdano.leaguefamily.mine.entity

import com.google.gson.annotations.SerializedName

data class MyTaskReq(
    val page: Int,
    val size: Int,
    @SerializedName("status_list")
    val statusList: IntArray
) {
    // Compares the status list by content rather than by array identity
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MyTaskReq

        if (page != other.page) return false
        if (size != other.size) return false
        if (!statusList.contentEquals(other.statusList)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = page
        result = 31 * result + size
        // contentHashCode follows the same rule as contentEquals, so equal requests always hash
        // alike.
        result = 31 * result + statusList.contentHashCode()
        return result
    }
}
