/*
 * Immutable value grouping three strings: location, logo and name.
 */
package com.obdano.leaguefamily.task.work_info.entity

data class Agency(val location: String, val logo: String, val name: String) {
}
