/*
 * Fetches the services list and turns each HTTP response into an Update with its Metric attached,
 * or into a RestException error.
 */
package com.landalin.common.rest

import com.landalin.common.utils.createRxService

import io.reactivex.Observable

class UpdateService(url: String,
                    private val versionName: String,
                    private val appId: String
) : Service<Update>(url) {
    /**
     * Uses the superclass values os and apiVersion, which are already set at this point, so the
     * URL ends with os=android&v=1.8.
     */
    override val requestUrl = "$url/common/services?app_id=$appId&app_version=$versionName&os=$os&v=$apiVersion"
    override val TAG = "UpdateService"

    override fun get(): Observable<Update> {
        return createRxService(RestService::class.java, url)
            .services(appId, versionName, os, apiVersion)
            .doOnSubscribe { timer.reset() }
            .doOnError { throw RestException(getMetric(it.message ?: "")) }
            .flatMap {
                val body = it.body()
                val metric = getMetric(it)
                // A 200 with a body emits that body; a 200 with a null body appends " response
                // body is null" to the message; any other code fails with the metric unchanged.
                when(it.code()){
                    200 -> if(body != null) Observable.just(body.apply { this.metric = metric })
                    else getError(metric.apply { message += " response body is null" })
                    else -> getError(metric)
                }
            }
    }


}
