package com.talmetro.downloader

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipInputStream

@Throws(IOException::class)
inline fun unpack(file: File, unpackFolder: File, onSuccess: () -> Unit, crossinline onError: (error: String) -> Unit) {
    val BUFFER = 1024
    val buffer = ByteArray(BUFFER)

    if ((!file.exists())) {
        onError("file not exist " + file.getPath())
        return
    }

    if ((!unpackFolder.exists() && !unpackFolder.mkdirs())) {
        onError("unpackFolder not exist/not folder " + unpackFolder.getPath())
        return
    }

    val inputZipStream = ZipInputStream(FileInputStream(file))
    var zipEntry = inputZipStream.nextEntry
    // A file that is not a zip reads as one with no entries
    if (zipEntry == null) {
        inputZipStream.close()
        onError("not a zip or empty " + file.getPath())
        return
    }
    while (zipEntry != null) {
        val zipEntryFile = File(unpackFolder, zipEntry.getName())
        // Skip entries whose names would resolve outside the unpack folder
        if (!zipEntryFile.canonicalPath.startsWith(unpackFolder.canonicalPath + File.separator)) {
            inputZipStream.closeEntry()
            zipEntry = inputZipStream.nextEntry
            continue
        }
        if (zipEntry.isDirectory()) {
            zipEntryFile.mkdirs()
        } else {
            val outputStream = BufferedOutputStream(FileOutputStream(zipEntryFile))
            try {
                var bytesRead = inputZipStream.read(buffer)
                // read returns -1 at the end of the current entry, not the whole archive, so this
                // loop copies exactly one entry.
                while (bytesRead >= 0) {
                    outputStream.write(buffer, 0, bytesRead)
                    bytesRead = inputZipStream.read(buffer)
                }
            } catch (e: Exception) {
                outputStream.close()
                inputZipStream.closeEntry()
                onError("on unpack: " + e.message)
            }
            outputStream.close()
            inputZipStream.closeEntry()
        }
        zipEntry = inputZipStream.nextEntry
    }

    inputZipStream.close()
    onSuccess()
}
