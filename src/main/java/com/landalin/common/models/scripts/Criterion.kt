/*
 * A condition pairing a variable name with a semicolon-separated list of integers, parsed lazily
 * from the value attribute. It is parceled as the two raw strings, so the list is parsed again
 * after reading.
 */
package com.landalin.common.models.scripts

import android.os.Parcel
import android.os.Parcelable
import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Root

@Root(name = "criterion", strict = false)
class Criterion(
    @field:Attribute(name = "variable") var variable: String,
    @field:Attribute(name = "value") private var valueStr: String
): Parcelable {

    constructor(): this("", "")

    /**
     * "1;2;3;" gives [1, 2, 3] because the trailing empty piece is dropped, an empty string gives
     * [], and "1;x" gives [] because one bad number discards the whole list.
     */
    val value by lazy {
        try {
            valueStr.split(";").dropLastWhile { it.isEmpty() }.map { it.toInt() }
        } catch (e: Exception) {
            emptyList<Int>()
        }
    }

    fun isInclude(integer: Int?): Boolean {
        // A null argument returns false before contains runs; e.g. with value [1, 2], 2 is
        // included and 3 is not.
        return value.contains ( integer ?: return false )
    }

    override fun toString(): String {
        return "variable='$variable', value='$valueStr'"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(variable)
        parcel.writeString(valueStr)
    }

    companion object CREATOR : Parcelable.Creator<Criterion> {
        override fun createFromParcel(parcel: Parcel): Criterion {
            return Criterion(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Criterion?> {
            return arrayOfNulls(size)
        }
    }
}
