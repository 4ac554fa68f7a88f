/*
 * Maps the integer page flags 0 and 1 to pages; any other flag throws IllegalArgumentException.
 */
package com.obdano.leaguefamily.task.person

enum class PersonPage(val pageFlag: Int) {
    REGISTERED(0),
    CONFIRMED(1);

    companion object {
        /**
         * Lets Java callers use PersonPage.parseWith directly.
         */
        @JvmStatic
        fun parseWith(pageFlag: Int) = when (pageFlag) {
            REGISTERED.pageFlag -> REGISTERED
            CONFIRMED.pageFlag -> CONFIRMED
            else -> throw IllegalArgumentException("parse error! unknown pageFlag: $pageFlag")
        }
    }
}
