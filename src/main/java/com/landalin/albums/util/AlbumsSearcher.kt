/*
 * Forwards album search and top-list queries to the injected album service, passing the offset and
 * count through unchanged and returning the service's observable.
 */
package com.landalin.albums.util

import com.landalin.albums.service.AlbumData
import com.landalin.albums.service.AlbumService
import io.reactivex.Observable
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class AlbumsSearcher : KoinComponent {
    /**
     * Resolved lazily by Koin on first use, so a service binding must exist before search or top
     * is called.
     */
    private val service: AlbumService by inject()

    fun search(
        textQuery: String,
        offset: Int,
        count: Int
    ): Observable<List<AlbumData>> {
        return service.search(
            textQuery = textQuery,
            offset = offset,
            count = count
        )
    }

    fun top(
        offset: Int,
        count: Int
    ): Observable<List<AlbumData>> {
        return service.top(
            offset = offset,
            count = count
        )
    }
}
