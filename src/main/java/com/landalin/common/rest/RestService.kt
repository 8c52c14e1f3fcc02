/*
 * Retrofit GET on common/services with four query parameters, wrapped in Response so that every
 * HTTP code reaches the caller as an item.
 */
package com.landalin.common.rest

import io.reactivex.Observable

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

internal interface RestService {

    @GET("common/services")
    fun services(@Query("app_id") appId: String,
                 @Query("app_version") versionName: String,
                 @Query("os") os: String,
                 @Query("v") apiVersion: String,
    ): Observable<Response<Update>>
}
