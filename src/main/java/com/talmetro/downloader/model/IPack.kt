/*
 * Contract for a downloadable pack with an id, a files-exist property and the same download
 * controls as IItem.
 */
package com.talmetro.downloader.model

interface IPack {
    val id: String
    val isFilesExist: Boolean

    fun pause()
    fun resume()
    fun stop()

    fun download(onSuccess: () -> Unit)
}
