/*
 * Models a name/value pair from an XML param element. The extension functions treat a List<Param>
 * as a lookup table keyed by name. The typed getters all go through getValue, which returns the
 * first match, and setValue replaces an entry. toDate is a separate helper that parses a string
 * with a given pattern.
 */
package com.landalin.common.models.scripts

import android.os.Parcel
import android.os.Parcelable

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Root
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

@Root(name = "param", strict = false)
class Param(
    @field:Attribute(name = "name")
    var name: String,
    @field:Attribute(name = "value")
    var value: String
) : Parcelable {
    constructor() : this("", "")

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(value)
    }

    companion object CREATOR : Parcelable.Creator<Param> {
        override fun createFromParcel(parcel: Parcel): Param {
            return Param(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Param?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Quotes the name and the value so that empty or padded values show up in logs.
     */
    override fun toString(): String {
        return "Param(name='$name', value='$value')"
    }
}

/**
 * Returns the first Param whose name matches, so later duplicates are ignored. Returns null when
 * no Param matches.
 */
fun List<Param>.getValue(paramName: String): String? {
    return find { it.name == paramName }?.value
}

fun List<Param>.getBoolean(paramName: String, defValue: Boolean): Boolean {
    // toBoolean is true only for "true", ignoring case. For example, a present value "yes" gives
    // false, not defValue; defValue is used only when the name is absent.
    return getValue(paramName)?.toBoolean() ?: defValue
}

fun List<Param>.getInt(paramName: String, defValue: Int): Int {
    // For example, "12" gives 12, while "abc", a number outside the Int range, or a missing name
    // gives defValue.
    return getValue(paramName)?.toIntOrNull() ?: defValue
}

/**
 * Returns null both for a missing name and for a value that is not a valid Long.
 */
fun List<Param>.getLongOrNull(paramName: String): Long? {
    return getValue(paramName)?.toLongOrNull()
}

/**
 * Removes only the first Param with the same name and then appends the new one at the end. The
 * entry's position therefore changes, and any further duplicates stay in the list.
 */
fun MutableList<Param>.setValue(param: Param) {
    find { it.name == param.name }?.let {
        remove(it)
    }
    add(param)
}

/**
 * A null format returns null without parsing. Each call builds a new SimpleDateFormat in the
 * default locale.
 */
fun String.toDate(format: String?): Date? = format?.let {
    try {
        SimpleDateFormat(format).parse(this)
    } catch (e: ParseException) {
        e.printStackTrace()
        null
    }
}
