/*
 * Contract for reading stored albums and fetching a single album by id.
 */
package com.landalin.albums.util

import com.landalin.albums.service.AlbumData
import io.reactivex.Observable

interface IAlbumsUpdater {
    fun getAlbums(): List<AlbumData>
    fun updateById(id: String): Observable<AlbumData>
}
