/*
 * Trims a cache folder by deleting its oldest entries until the folder fits under a fixed limit. A
 * missing folder is only created, and an unlistable one is skipped; in both cases the public size
 * counters keep their values from the previous call. Otherwise sizeFolder records the starting
 * size and sizeDeleteFiles the bytes actually freed.
 */
package com.landalin.common.utils

import java.io.File

class DeletingUnnecessaryFiles {

    /**
     * 300 MiB, that is 314,572,800 bytes.
     */
    private val maxContentSize = 300 * 1024 * 1024
    var sizeDeleteFiles = 0L
        private set
    var sizeFolder = 0L
        private set

    fun delete(externalCacheDir: String, onError: (String) -> Unit) {
        val contentFolder = File(externalCacheDir)

        if (!contentFolder.exists()) {
            contentFolder.mkdirs()
            return
        }

        val list = contentFolder.listFiles() ?: return
        // Oldest files first
        val sortedFiles = list
            .sortedWith { o1, o2 ->
                o1.lastModified().compareTo(o2.lastModified())
            }
            .toMutableList()

        sizeFolder = contentFolder.size

        sizeDeleteFiles = 0L

        val filesIterator: MutableListIterator<File> = sortedFiles.listIterator()
        // Stops once the remaining size fits. For example, a 350 MiB folder of 20 MiB files loses
        // its three oldest. A failed delete is reported but not counted, so the loop moves on to
        // the next file.
        while (filesIterator.hasNext() && sizeFolder - sizeDeleteFiles > maxContentSize) {
            val sortedFile = filesIterator.next()
            val sizeFile = sortedFile.size

            if (sortedFile.deleteRecursively()) sizeDeleteFiles += sizeFile
            else onError.invoke(sortedFile.path)

            filesIterator.remove()
        }
    }
}
