package com.landalin.common.models.scripts

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Returns the value of the first param with this name, or null when none matches.
 */
fun List<Param>.getValue(paramName: String): String? {
    return find { it.name == paramName }?.value
}

fun List<Param>.getBoolean(paramName: String, defValue: Boolean): Boolean {
    // Any text other than "true" (any case) gives false, not defValue.
    return getValue(paramName)?.toBoolean() ?: defValue
}

fun List<Param>.getInt(paramName: String, defValue: Int): Int {
    return getValue(paramName)?.toIntOrNull() ?: defValue
}

fun List<Param>.getLongOrNull(paramName: String): Long? {
    return getValue(paramName)?.toLongOrNull()
}

/**
 * Replaces one entry of the same name; the new param always goes to the end.
 */
fun MutableList<Param>.setValue(param: Param) {
    find { it.name == param.name }?.let {
        remove(it)
    }
    add(param)
}

fun String.toDate(format: String?): Date? = format?.let {
    try {
        SimpleDateFormat(format).parse(this)
    } catch (e: ParseException) {
        e.printStackTrace()
        null
    }
}
