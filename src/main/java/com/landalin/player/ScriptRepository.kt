/*
 * Finds the script file stored in one folder and reports its name and path as RepositoryData.
 */
package com.landalin.player

import com.landalin.common.repository.RepositoryData
import java.io.File

class ScriptRepository(val folder: File) {

    /**
     * Returns null when the folder is missing, is not a directory, is empty or cannot be listed;
     * otherwise it returns the first entry, and listing order is not specified.
     */
    fun get(): RepositoryData? {
        var result: RepositoryData? = null
        if (folder.exists() && folder.isDirectory) {
            result = folder.listFiles()?.firstOrNull()?.let {
                RepositoryData(it.name, it.path)
            }
        }
        return result
    }
}
