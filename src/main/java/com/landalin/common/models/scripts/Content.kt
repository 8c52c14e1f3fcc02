package com.landalin.common.models.scripts

fun String.getIdFromPath(): String {
    val names = split("/")
    // split always returns at least one element. Text before the first dot of the last segment is
    // kept, e.g. "a/b/clip.tar.gz" gives "clip".
    return if (names.isEmpty()) this else names[names.size-1].split(".")[0]
}
