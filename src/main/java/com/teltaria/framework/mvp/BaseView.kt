/*
 * The page states a presenter sets: none, loading, error, success.
 */
package com.teltaria.framework.mvp

// view interface
interface BaseView {


    fun showNone()

    fun showLoading()

    fun showError(e: Throwable)

    fun showSuccess()

}
