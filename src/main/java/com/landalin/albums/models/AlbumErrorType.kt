/*
 * Error categories for albums, paired with ErrorData on IAlbum's error stream.
 */
package com.landalin.albums.models

enum class AlbumErrorType {
    LOADING, REQUEST
}
