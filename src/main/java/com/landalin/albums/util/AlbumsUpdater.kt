/*
 * Reads stored albums through the injected storage and refreshes one album by requesting its id
 * from the injected service.
 */
package com.landalin.albums.util

import com.landalin.albums.service.AlbumData
import com.landalin.albums.service.AlbumService
import io.reactivex.Observable
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class AlbumsUpdater : KoinComponent, IAlbumsUpdater {
    private val service: AlbumService by inject()
    private val albumStorage: AlbumStorage by inject()

    override fun getAlbums(): List<AlbumData> {
        return albumStorage.getAll()
    }

    override fun updateById(id: String): Observable<AlbumData> {
        return service.getAlbums(listOf(id)).map {
            // If the response has no album with exactly this id, the observable emits an error
            // instead of a value.
            it.find { data -> data.metaData.id == id } ?: throw Exception("Album not exist")
        }
    }
}
