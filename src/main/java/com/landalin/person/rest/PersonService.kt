/*
 * Queries persons/find with up to three nullable social ids plus the app id, and turns each HTTP
 * reply into an UpdateResult stream. get builds a RestService for url and resets the timer on
 * subscribe. It then maps status 200 with a body to SRNeedUpdate and 204 to SRActual, and sends
 * every other status to getError along with the request metric.
 */
package com.landalin.person.rest

import com.landalin.common.rest.RestException
import com.landalin.common.rest.SRActual
import com.landalin.common.rest.SRNeedUpdate
import com.landalin.common.rest.Service
import com.landalin.common.rest.UpdateResult
import com.landalin.common.utils.createRxService

import io.reactivex.Observable

class PersonService(
    url: String,
    private val fbId: String?,
    private val googleId: String?,
    private val vkId: String?,
    private val appId: String
) : Service<UpdateResult<Array<String>>>(url) {

    override val TAG = "PersonService"
    /**
     * A null id is written into this string as the literal text null.
     */
    override val requestUrl = "$url/persons/find?fb_id=$fbId&google_id=$googleId&vk_id=$vkId&app_id=$appId&os=$os&v=$apiVersion"

    override fun get(): Observable<UpdateResult<Array<String>>> = createRxService(RestService::class.java, url)
        .getPerson(fbId, googleId, vkId, appId, os, apiVersion)
        .doOnSubscribe { timer.reset() }
        .doOnError { throw RestException(getMetric(it.message ?: "")) }
        .flatMap {
            val data = it.body()
            val metric = getMetric(it)
            when (it.code()) {
                200 -> {
                    when (data) {
                        // A 200 without a body still fails, and its metric message says why.
                        null -> getError(metric.apply { message += " response body is null" })
                        else -> Observable.just(SRNeedUpdate(data, metric))
                    }
                }
                204 -> Observable.just(SRActual<Array<String>>(metric))
                else -> getError(metric)
            }
        }
}
