/*
 * Pairs an integer count with a list of items of type T.
 */
package com.teltaria.framework.mvp

data class BaseListResult<T>(val cnt: Int, val list: List<T>)
