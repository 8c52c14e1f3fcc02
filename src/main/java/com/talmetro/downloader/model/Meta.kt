package com.talmetro.downloader.model

import java.io.File

/**
 * Where an item ends up: the file path/name, or with unpack the zip's entries in path/name
 * (in path itself when name is null). rename names the file while it loads in loadingFolder.
 * needClearFolder empties path first.
 */
class Meta(
    val path: String,
    val name: String? = null,
    val rename: String? = null,
    val unpack: Boolean = name == null,
    val needClearFolder: Boolean = false
) {
    var loadingFolder: String? = null

    constructor(folderPath: String, fileName: String, needClearFolder: Boolean) :
            this(folderPath, fileName, null, false, needClearFolder)

    constructor(tempDirPath: String, saveDirPath: String, fileName: String?, mustUnzip: Boolean) :
            this(saveDirPath, fileName, null, mustUnzip) {
        loadingFolder = tempDirPath
    }

    fun target(id: String): File? = when {
        name != null -> File(path, name)
        unpack -> null
        else -> File(path, id)
    }
}
