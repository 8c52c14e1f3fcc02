/*
 * Whether an album's content is loaded, emitted through IAlbum's status stream.
 */
package com.landalin.albums.models

enum class AlbumStatus {
    LOADED, NOT_LOADED
}
