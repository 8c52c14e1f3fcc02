/*
 * A Repository over one folder that keys each entry by its file name without the extension. get
 * finds an .xml file for an id. getAll keeps only the base names that occur exactly twice in the
 * folder. delete removes every file that shares the base name. Each read returns null or empty
 * when the folder is missing.
 */
package com.landalin.person.utils

import com.landalin.common.repository.Repository
import com.landalin.common.repository.RepositoryData
import com.landalin.common.utils.files

import java.io.File

@Suppress("ConvertSecondaryConstructorToPrimary")
class RecognitionRepository : Repository {

    constructor(folder: File) : super(folder)

    override fun get(id: String): RepositoryData? {
        if (!folder.exists() || !folder.isDirectory) return null
        folder.listFiles()?.let {
            it.forEach { file ->
                if (file.path.contains(".xml") && file.nameWithoutExtension == id) {
                    return getDataByFile(file)
                }
            }
        } ?: return null
        return null
    }

    override fun getAll(): ArrayList<RepositoryData> {
        if (!folder.exists() || !folder.isDirectory) return arrayListOf()
        val folderFiles = folder.listFiles() ?: return arrayListOf()
        val resultFiles = ArrayList<RepositoryData>()
        folderFiles
            .filter { file -> file.extension == "xml" }
            .forEach { file ->
                resultFiles.add(getDataByFile(file))
            }
        // The loop runs over a copy, so resultFiles can shrink safely. With a.xml and a.dat the
        // count is 2 and a is kept, while a lone b.xml counts 1 and is dropped.
        ArrayList(resultFiles)
            .forEach { file ->
                if (folderFiles.count { it.nameWithoutExtension == file.fileName } != 2) resultFiles.remove(file)
            }
        return resultFiles
    }

    override fun isNotEmpty() = folder.files().any { file -> file.extension == "xml" }

    fun toPath(array: ArrayList<RepositoryData>): ArrayList<String> {
        val result = ArrayList<String>()
        array.forEach { result.add(it.path) }
        return result
    }

    private fun getDataByFile(file: File) = RepositoryData(file.nameWithoutExtension, file.path)

    override fun delete(id: String): Boolean {
        // An unknown id counts as already deleted.
        val repositoryData = get(id) ?: return true
        val fileData = File(repositoryData.path)
        val folder = fileData.parentFile ?: return false
        val files = folder.listFiles()?.filter { it.nameWithoutExtension == id } ?: return false
        var result = true
        // After the first failed delete, the remaining files are not touched and the result is
        // false.
        files.forEach { if (!result || !it.delete()) result = false }
        return result
    }

    override fun clear() = folder.deleteRecursively()

}
