/*
 * Shared constants: folder path fragments starting with a slash, with the loader folder nested as
 * /temp/loader, and a date-time pattern ending in a space.
 */
package com.landalin.common.utils

object Constants {
    const val FOLDER_TEMP = "/temp"
    const val FOLDER_LOADER_TEMP = "$FOLDER_TEMP/loader"
    const val FOLDER_DATASET = "/dataset"
    const val FOLDER_CONTENT = "/content"
    const val FOLDER_SCRIPT = "/script"
    const val FOLDER_INSTANT = "/instant_cacheable"

    const val CURRENT_TIME_FORMAT = "dd-MM-yyyy HH:mm:ss "

    const val DEBUG_TEXT = "test_"
}
