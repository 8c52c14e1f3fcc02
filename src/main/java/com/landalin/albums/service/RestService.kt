/*
 * Retrofit declaration of four GET endpoints that return RxJava Observables of raw Response, so
 * AlbumService checks the status code and body itself. Each call sends app_id, os and v query
 * parameters. getAlbum puts the id in the path, while search and top page with offset and limit.
 */
package com.landalin.albums.service

import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

internal interface RestService {

    @GET("albums/{albumId}")
    fun getAlbum(
        @Path("albumId") albumId: String,
        @Query("app_id") appId: String,
        @Query("os") os: String,
        @Query("v") apiVersion: String
    ) : Observable<Response<AlbumData>>

    /**
     * ids arrives as one semicolon-joined string built by AlbumService.getAlbums, such as "a;b".
     */
    @GET("albums")
    fun getAlbums(
        @Query("ids") ids: String,
        @Query("app_id") appId: String,
        @Query("os") os: String,
        @Query("v") apiVersion: String
    ) : Observable<Response<List<AlbumData>>>

    @GET("/albums/search")
    fun search(
        @Query("offset") offset: Int,
        @Query("limit") count: Int,
        @Query("app_id") appId: String,
        @Query("os") os: String,
        @Query("text") text: String,
        @Query("v") apiVersion: String) : Observable<Response<List<AlbumData>>>

    @GET("/albums/top")
    fun top(
        @Query("offset") offset: Int,
        @Query("limit") count: Int,
        @Query("app_id") appId: String,
        @Query("os") os: String,
        @Query("v") apiVersion: String) : Observable<Response<List<AlbumData>>>

}
