/*
 * Lists status values, each of which stores a string equal to its own constant name; only toString
 * reads that string.
 */
package com.landalin.core.utils

enum class PrepareStatus(private val type: String) {
    REQUEST_DATASET("REQUEST_DATASET"),
    REQUEST_DATASET_ERROR("REQUEST_DATASET_ERROR"),
    REQUEST_SCRIPT ("REQUEST_SCRIPT"),
    REQUEST_SCRIPT_ERROR ("REQUEST_SCRIPT_ERROR"),
    DOWNLOAD_DATABASE ("DOWNLOAD_DATABASE"),
    DOWNLOAD_SCRIPT("DOWNLOAD_SCRIPT"),
    INIT ("INIT"),
    NOT_CONNECTION("NOT_CONNECTION"),
    NEED_UPDATE ("NEED_UPDATE"),
    NEED_FORCE_UPDATE ("NEED_FORCE_UPDATE"),
    REQUEST_JSON ("REQUEST_JSON"),
    REQUEST_JSON_ERROR ("REQUEST_JSON_ERROR"),
    DOWNLOAD_SCRIPT_ERROR("DOWNLOAD_SCRIPT_ERROR"),
    PARSING_SCRIPT ("PARSING_SCRIPT"),
    PARSING_SCRIPT_ERROR ("PARSING_SCRIPT_ERROR"),
    DOWNLOAD_DATABASE_ERROR ("DOWNLOAD_DATABASE_ERROR"),
    RECONNECT("RECONNECT"),
    DONE ("DONE")

    ;

    override fun toString(): String {
        // DONE prints as PrepareStatus(type='DONE'), so code that needs the bare constant name
        // should use name, not toString().
        return "PrepareStatus(type='$type')"
    }
}
