/*
 * Reports a URL's loading time and file size; DownloadManager gives it to each pack it queues.
 */
package com.talmetro.downloader

interface TimingListener {
    fun onLoading(url: String, loading: Long, fileSize: Long)
}
