/*
 * Makes a Single subscribe on the RxJava io scheduler and deliver its result on the Android main
 * thread. Java code can call it as convertSingle.
 */
package com.obdano.leaguefamily.task.ext

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

fun <T> Single<T>.convert(): Single<T> {
    return subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}

@JvmName("convertSingle") fun <T> convert(single: Single<T>): Single<T> = single.convert()
