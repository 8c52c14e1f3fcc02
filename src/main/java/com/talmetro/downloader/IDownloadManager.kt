/*
 * Loads packs and reports each result only through the callbacks given to setDownloadListener, so
 * callers register them before calling download.
 */
package com.talmetro.downloader

import com.talmetro.downloader.model.Pack

interface IDownloadManager {

    fun download(pack: Pack)
    fun downloadWithoutCheck(pack: Pack)
    fun isLoadedSuccess(id: String): Boolean
    /**
     * Every callback defaults to a no-op, so callers pass only the ones they need.
     */
    fun setDownloadListener(
        onLoadSuccess: (packName: String) -> Unit = {},
        onLoadError: (packName: String, error: String) -> Unit = { _, _ -> },
        onUnzipError: (packName: String, error: String) -> Unit = { _, _ -> },
        onUnknownError: (packName: String, error: String) -> Unit = { _, _ -> },
    )
    fun isDownloaded(pack: Pack): Boolean
    fun destroy()
}
