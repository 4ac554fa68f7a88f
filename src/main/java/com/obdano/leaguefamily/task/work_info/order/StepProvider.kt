/*
 * Contract that an adapter implements so the step decoration can ask which DrawType each position
 * gets.
 */
package com.obdano.leaguefamily.task.work_info.order

interface StepProvider {

    enum class DrawType {
        NORMAL, ADOPT, FAILURE
    }

    fun getDrawType(position: Int): DrawType
}
