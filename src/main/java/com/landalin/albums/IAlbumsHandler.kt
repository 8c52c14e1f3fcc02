/*
 * Declares the operations for holding albums: loading, updating, lookup, adding from data, an
 * identifier or a barcode, removal and saving.
 */
package com.landalin.albums

import com.landalin.albums.models.IAlbum
import com.landalin.albums.service.AlbumData

interface IAlbumsHandler {
    fun loadAlbumWithoutConnection()
    fun update()
    fun getAlbum(albumId: String): IAlbum?
    fun getAlbums(): Set<IAlbum>
    fun addAlbum(data: AlbumData, time: Long?): IAlbum

    /**
     * Returns nothing; results arrive only through the callbacks, whose defaults ignore them.
     */
    fun addAlbum(id: String, onAlbumFounded: (AlbumData) -> Unit = {}, onRequestError: (String) -> Unit = {})
    fun removeAlbum(albumId: String)
    fun saveChanges()
    fun clear()
    fun onDestroy()
    fun onBarcodeFound(code: String, onAlbumFounded: (IAlbum, isNew: Boolean) -> Unit, onRequestError: (String) -> Unit)
}
