/*
 * Indexes a folder of recognition files, treating each XML file as an entry keyed by its base
 * name. Every call rescans the folder's direct children, so nothing is cached between calls.
 * getAll also requires a companion file sharing that base name, while isNotEmpty accepts any XML
 * file. delete removes all files sharing an entry's base name, and clear removes the whole folder.
 */
package com.landalin.recognition.utils

import com.landalin.common.repository.Repository
import com.landalin.common.repository.RepositoryData
import com.landalin.common.utils.files
import java.io.File
import java.util.ArrayList
import kotlin.io.deleteRecursively
import kotlin.io.extension
import kotlin.io.nameWithoutExtension

class RecognitionRepository(folder: File) : Repository(folder) {

    /**
     * Returns the first child in listFiles order whose path contains .xml and whose base name
     * equals id, or null when nothing matches.
     */
    override fun get(id: String): RepositoryData? {
        if (folder.exists() && folder.isDirectory) {
            folder.listFiles()?.forEach {
                if (it.path.contains(".xml") && it.nameWithoutExtension == id) return getDataByFile(it)
            }
        }
        return null
    }

    /**
     * Returns an empty list when the folder is missing, is not a directory or cannot be listed.
     */
    override fun getAll(): ArrayList<RepositoryData> {
        if (folder.exists() && folder.isDirectory) {
            folder.listFiles()?.let { files ->
                val dataList = files.filter { it.extension == "xml" }.map {
                    getDataByFile(it)
                } as ArrayList<RepositoryData>
                // Keep only entries whose name is shared by exactly two files
                dataList.toList().forEach { data ->
                    val countOfMarkers = files.filter { it.nameWithoutExtension == data.fileName }.size
                    // The count includes the XML file itself, so marker.xml plus marker.dat gives
                    // 2 and is kept, while a lone marker.xml gives 1 and is dropped. Removing here
                    // does not disturb the loop, which walks a toList copy.
                    if (countOfMarkers != 2) {
                        dataList.remove(data)
                    }
                }
                return dataList
            }
        }
        return arrayListOf()
    }

    override fun isNotEmpty(): Boolean {
        folder.files().forEach {
            if (it.extension == "xml") return true
        }
        return false
    }

    fun toPath(array: ArrayList<RepositoryData>): ArrayList<String> {
        val pathList: ArrayList<String> = arrayListOf()
        array.forEach {
            pathList.add(it.path)
        }
        return pathList
    }

    private fun getDataByFile(file: File): RepositoryData {
        return RepositoryData(file.nameWithoutExtension, file.path)
    }

    /**
     * An id with no XML entry counts as already deleted.
     */
    override fun delete(id: String): Boolean {
        val data = get(id) ?: return true
        val recognitionData = File(data.path)
        recognitionData.parentFile?.let { parentFile ->
            var isOperationSuccess = true
            // Returns false when the parent folder cannot be listed.
            val files = parentFile.listFiles() ?: return false
            // Every sibling named id is targeted; deletion stops at the first failure.
            files.filter { it.nameWithoutExtension == id }.forEach {
                if (isOperationSuccess) {
                    if (!it.delete()) isOperationSuccess = false
                }
            }
            return isOperationSuccess
        }
        return false
    }

    /**
     * Deletes the folder itself as well as its contents.
     */
    override fun clear(): Boolean {
        return folder.deleteRecursively()
    }
}
