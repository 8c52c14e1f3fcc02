/*
 * Base class for request services: subclasses supply requestUrl and get(), while the shared timer
 * and the getMetric helpers build Metric objects from responses or error text, and getError wraps
 * one in a failing Observable.
 */
package com.landalin.common.rest

import android.text.TextUtils

import com.landalin.common.utils.Timer

import io.reactivex.Observable

import retrofit2.Response

abstract class Service<T>(val url: String){
    val timer = Timer()

    val os: String = "android"
    open val apiVersion: String = "1.8"

    abstract val requestUrl: String
    open val TAG: String = "Service"

    abstract fun get(): Observable<T>

    fun getError(metric: Metric): Observable<T> = Observable.error(RestException(metric))

    private fun <A> getTextByResponse(response: Response<A>): String {
        // Drops whichever of the status message and the error body is null, then joins the rest
        // with a comma; for example, "Not Found" and "oops" give "Not Found, oops".
        val strings = listOf(response.message(), response.errorBody()?.string()).filterNotNull()
        return TextUtils.join(", ", strings) ?: ""
    }

    fun <A> getMetric(response: Response<A>): Metric = Metric(response.raw().request().url().toString(), timer.spend, response.code(), "$TAG: ${getTextByResponse(response)}")

    fun getMetric(errorMessage: String) = Metric(requestUrl, timer.spend, null, "$TAG: ${if(errorMessage.isNotEmpty()) errorMessage else null}")
}
