/*
 * Five states a pack's loading can be in, from running to finished.
 */
package com.talmetro.downloader

enum class LoadStatus {
    IN_PROGRESS, PAUSE, ERROR, COMPLETE, CANCEL
}
