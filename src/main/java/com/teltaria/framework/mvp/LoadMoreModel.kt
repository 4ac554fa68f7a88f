/*
 * Paging state: the page number starts at 1 and itemCount sums the loaded items. Call updateMore
 * after each page arrives and reset on refresh.
 */
package com.teltaria.framework.mvp

class LoadMoreModel(val pageSize: Int = DEFAULT_LOAD_SIZE) {

    var itemCount: Int = 0
        private set

    var pageNum: Int = FIRST_LOAD_INDEX
        private set

    companion object {

        private const val FIRST_LOAD_INDEX = 1

        private const val DEFAULT_LOAD_SIZE = 10
    }

    fun updateMore(pageCount: Int) {
        pageNum++
        itemCount += pageCount
    }

    fun reset() {
        itemCount = 0
        pageNum = FIRST_LOAD_INDEX
    }

    /**
     * With a total of 25, pages of 10 and 10 give itemCount 20, so it returns true; after 5 more
     * it returns false.
     */
    fun hasMore(count: Int): Boolean {
        return count > itemCount
    }

    val isFirstLoad: Boolean
        /**
         * The JvmName keeps this getter from clashing on the JVM with isFirstLoad().
         */
        @JvmName("isFirstLoadProperty") get() = isFirstLoad()

    fun isFirstLoad(): Boolean {
        return pageNum == FIRST_LOAD_INDEX
    }

}
