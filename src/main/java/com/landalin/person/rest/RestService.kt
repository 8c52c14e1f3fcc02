/*
 * Retrofit declaration of GET /persons/find, in which each argument becomes a query parameter.
 * Retrofit leaves a social id out of the URL when its value is null.
 */
package com.landalin.person.rest

import io.reactivex.Observable

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

internal interface RestService {

    @GET("/persons/find")
    fun getPerson(
        @Query("fb_id") fbId: String?,
        @Query("google_id") googleId: String?,
        @Query("vk_id") vkId: String?,
        @Query("app_id") appId: String,
        @Query("os") os: String,
        @Query("v") apiVersion: String
    ): Observable<Response<Array<String>>>

}
