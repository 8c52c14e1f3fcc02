package com.landalin.common.utils

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Subscribes upstream work on the IO scheduler. The plain-function forms serve callers that wrap
 * a stream; the extension forms carry their own JVM names so both can live here.
 */
fun <T> subscribeOnIo(observable: Observable<T>): Observable<T> = observable.subscribeOn(Schedulers.io())

fun subscribeOnIo(completable: Completable): Completable = completable.subscribeOn(Schedulers.io())

@JvmName("subscribeOnIoExt")
fun <T> Observable<T>.subscribeOnIo(): Observable<T> = subscribeOnIo(this)

@JvmName("subscribeOnIoExt")
fun Completable.subscribeOnIo(): Completable = subscribeOnIo(this)

/**
 * Delivers results on the Android main thread.
 */
fun <T> observeOnUi(observable: Observable<T>): Observable<T> = observable.observeOn(AndroidSchedulers.mainThread())

fun observeOnUi(completable: Completable): Completable = completable.observeOn(AndroidSchedulers.mainThread())
