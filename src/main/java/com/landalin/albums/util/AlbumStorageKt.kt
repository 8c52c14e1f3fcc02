/*
 * Writes album data as JSON to the fixed-name list file in a folder and parses such JSON back. A
 * set of albums is saved through the data of each album.
 */
@file:JvmName("AlbumStorageKt")

package com.landalin.albums.util

import com.landalin.albums.models.IAlbum
import com.landalin.albums.service.AlbumData
import com.landalin.common.utils.isNotDir
import com.google.gson.Gson
import java.io.File

fun Set<IAlbum>.save(albumFolder: File) {
    this.map { it.albumData }.save(albumFolder)
}

fun List<AlbumData>.save(albumFolder: File) {
    if (albumFolder.isNotDir()) {
        albumFolder.mkdirs()
    }
    val file = File(albumFolder, AlbumStorage.ALBUMS_LIST_FILE_NAME)
    val json = Gson().toJson(this)
    // Overwrites any previous list file entirely.
    file.writeText(json)
}

fun String.toAlbumData(): List<AlbumData> {
    return Gson().fromJson(this, Array<AlbumData>::class.java)?.toList() ?: emptyList()
}
