/*
 * Copies one shared setting onto every item of a Pack, replacing each item's previous value; an
 * empty pack stays unchanged.
 */
package com.talmetro.downloader.extensions

import com.talmetro.downloader.TimingListener
import com.talmetro.downloader.model.Pack

fun Pack.withTimingListener(timingListener: TimingListener) {
    items.forEach { item ->
        item.timingListener = timingListener
    }
}

fun Pack.withTempFolder(tempFolderPath: String) {
    items.forEach { item ->
        item.meta.loadingFolder = tempFolderPath
    }
}
