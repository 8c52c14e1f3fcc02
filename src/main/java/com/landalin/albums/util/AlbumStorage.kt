/*
 * Loads the album list that the save extensions write as JSON into the configured folder, creating
 * the folder first if it is missing.
 */
package com.landalin.albums.util

import com.landalin.albums.service.AlbumData
import com.landalin.common.utils.isNotDir
import java.io.File
import org.koin.core.component.KoinComponent

class AlbumStorage(
    val albumFolderDir: String
) : KoinComponent {
    companion object {
        const val ALBUMS_LIST_FILE_NAME = "albums_list.json"
    }

    fun getAll(): List<AlbumData> {
        val albumFolder = File(albumFolderDir)
        if (albumFolder.isNotDir()) {
            albumFolder.mkdirs()
        }
        val files = albumFolder.listFiles()
        // A null listing, such as when the path still is not a directory, or a missing list file
        // both give an empty list.
        val albumsListFile = files
            ?.find { it.name == ALBUMS_LIST_FILE_NAME }
            ?: return emptyList()
        val cachedString = if (albumsListFile.exists()) albumsListFile.readText() else null
        return cachedString?.toAlbumData() ?: emptyList()
    }
}
