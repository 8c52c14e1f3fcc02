/*
 * Contract for one downloadable item with an id, an existence check and download, pause, resume
 * and stop controls.
 */
package com.talmetro.downloader.model

interface IItem {
    val id: String
    fun isExist(): Boolean

    fun download(onSuccess: () -> Unit)

    fun pause()
    fun resume()

    fun stop()
}
