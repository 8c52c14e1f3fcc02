/*
 * Kinds of loading failure; DownloadManager routes LOAD, ZIP and others to separate error
 * callbacks.
 */
package com.talmetro.downloader

enum class ErrorType {
    LOAD, ZIP, UNKNOWN
}
