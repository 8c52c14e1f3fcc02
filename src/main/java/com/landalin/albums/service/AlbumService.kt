/*
 * Album REST client built on the shared Service base, pointed at linkManager.externalLink. Each
 * public fetch calls the Retrofit RestService with the app id and the inherited os and apiVersion,
 * then resets the inherited timer when subscribed. It turns the raw Response into either one
 * payload emission or a RestException error. The exception carries the metric that getMetric
 * builds from the response, with the failure reason appended.
 */
package com.landalin.albums.service

import com.landalin.common.link.ILinkHandler
import com.landalin.common.rest.RestException
import com.landalin.common.rest.Service
import com.landalin.common.rest.UpdateResult
import com.landalin.common.utils.createRxService
import io.reactivex.Observable
import org.koin.core.component.KoinComponent
import java.net.HttpURLConnection

class AlbumService(
    linkManager: ILinkHandler,
    private val appId: String
) : Service<UpdateResult<List<AlbumData>>>(linkManager.externalLink), KoinComponent {
    /**
     * Retrofit proxy for RestService rooted at the inherited url. All four fetch methods go
     * through it.
     */
    private val service = createRxService(RestService::class.java, url)

    override val TAG = "AlbumService"

    override val requestUrl: String =
        "${url}/albums/albumId?album_version=albumVersion&app_id=$appId&os=$os&v=$apiVersion"

    //Load album by id
    fun getAlbum(id: String): Observable<AlbumData>{
        // flatMap turns each Response into either a single AlbumData emission or an
        // Observable.error. This lets subscribers see one success value or one RestException.
        return service.getAlbum(id, appId, os, apiVersion)
            .doOnSubscribe{ timer.reset() }
            .doOnError { throw RestException(getMetric(it.message ?: "")) }
            .flatMap { albumDataResponse ->
                val metric = getMetric(albumDataResponse)
                val albumData =  albumDataResponse.body()
                // Only HTTP 200 counts as success. Any other code, such as 404, fails with the
                // metric message plus the response's status message, or with nothing added if that
                // message is null.
                when (albumDataResponse.code()) {
                    HttpURLConnection.HTTP_OK -> {
                        // A 200 whose body is null still fails, with " response body is null"
                        // appended to the metric message.
                        albumData ?: return@flatMap Observable.error(RestException(metric.apply{ message += " response body is null"}))
                        return@flatMap Observable.just(albumData)
                    }
                    else -> {
                        return@flatMap Observable.error(RestException(metric.apply{ message += albumDataResponse.message() ?: "" }))
                    }
                }
            }
    }

    fun getAlbums(ids: List<String>): Observable<List<AlbumData>> {
        // An empty id list emits one empty list and sends no request.
        if(ids.isEmpty())
            return Observable.just(listOf())

        // The ids go as a single query value joined by semicolons, so ["a","b"] is sent as "a;b".
        // The response follows the same 200 and non-200 rules as getAlbum.
        return service.getAlbums(ids.joinToString(separator = ";"), appId, os, apiVersion)
            .doOnSubscribe{ timer.reset() }
            .doOnError { throw RestException(getMetric(it.message ?: "")) }
            .flatMap { albumsDataResponses ->
                val metric = getMetric(albumsDataResponses)
                val albumsData =  albumsDataResponses.body()
                when (albumsDataResponses.code()) {
                    HttpURLConnection.HTTP_OK -> {
                        albumsData ?: return@flatMap Observable.error(RestException(metric.apply{ message += " response body is null"}))
                        return@flatMap Observable.just(albumsData)
                    }
                    else -> {
                        return@flatMap Observable.error(RestException(metric.apply{ message += albumsDataResponses.message() ?: "" }))
                    }
                }
            }
    }

    //Load top albums
    fun top(offset: Int, count: Int): Observable<List<AlbumData>> {
        // offset and count become the offset and limit query parameters. For example, top(20, 10)
        // asks for ten albums after the first twenty.
        return service.top(offset, count, appId, os, apiVersion)
            .doOnSubscribe{ timer.reset() }
            .doOnError { throw RestException(getMetric(it.message ?: "")) }
            .flatMap { albumDataResponse ->
                val metric = getMetric(albumDataResponse)
                val albumData =  albumDataResponse.body()
                when (albumDataResponse.code()) {
                    HttpURLConnection.HTTP_OK -> {
                        albumData ?: return@flatMap Observable.error(RestException(metric.apply{ message += " response body is null"}))
                        return@flatMap Observable.just(albumData)
                    }
                    else -> {
                        return@flatMap Observable.error(RestException(metric.apply{ message += albumDataResponse.message() ?: "" }))
                    }
                }
            }
    }

    //Search albums
    fun search(textQuery: String, offset: Int, count: Int): Observable<List<AlbumData>> {
        // textQuery is sent as the text parameter alongside the paging values. A 200 with a body
        // emits the whole list once.
        return service.search(offset, count, appId, os, textQuery, apiVersion)
            .doOnSubscribe{ timer.reset() }
            .doOnError { throw RestException(getMetric(it.message ?: "")) }
            .flatMap { albumDataResponse ->
                val metric = getMetric(albumDataResponse)
                val albumData =  albumDataResponse.body()
                when (albumDataResponse.code()) {
                    HttpURLConnection.HTTP_OK -> {
                        albumData ?: return@flatMap Observable.error(RestException(metric.apply{ message += " response body is null"}))
                        return@flatMap Observable.just(albumData)
                    }
                    else -> {
                        return@flatMap Observable.error(RestException(metric.apply{ message += albumDataResponse.message() ?: "" }))
                    }
                }
            }
    }

    override fun get(): Observable<UpdateResult<List<AlbumData>>> {
        return Observable.empty()
    }
}
