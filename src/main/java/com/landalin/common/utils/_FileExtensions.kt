/*
 * File helpers for recursive size, listing that never returns null, copying by path and directory
 * checks.
 */
package com.landalin.common.utils

import java.io.File
import java.io.IOException

val File.size get() : Long = when {
    // Sums recursively; a null listFiles() throws.
    isDirectory -> listFiles()!!.sumOf { it.size }
    else -> length()
}

fun File.files(): Array<File> =
    if (exists() && isDirectory) listFiles() ?: arrayOf()
    else arrayOf()

@Throws(IOException::class)
fun File.copyTo(outputPath: String, overwrite: Boolean = false): Unit = File(outputPath).let {
    // A newly created empty target would block copyTo, so creating it allows overwrite. A missing
    // source copies nothing.
    val created = !it.exists() && it.createNewFile()

    if (exists())
        copyTo(it, overwrite || created)
}

fun File.isDir(): Boolean = exists() && isDirectory
fun File.isNotDir(): Boolean = !isDir()

fun File.isDirNotEmpty(): Boolean = isDir() && listFiles()?.isNotEmpty() == true
