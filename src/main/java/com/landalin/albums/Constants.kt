/*
 * Folder path suffixes; ALBUM_FOLDER selects the albums directory through Koin.
 */
package com.landalin.albums

const val ALBUM_FOLDER = "/albums"
const val METADATA_FOLDER = "/metadata"
