/*
 * Ties a variable to two optional semicolon-separated integer lists, in and out, each parsed
 * lazily in the same way as Criterion.value. The Parcel carries the variable and both raw strings,
 * so the lists are parsed again after reading.
 */
package com.landalin.common.models.scripts

import android.os.Parcel
import android.os.Parcelable
import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Root

@Root(name = "dataBinding", strict = false)
class DataBinding (
    @field:Attribute(name = "variable") var variable: String,
    @field:Attribute(name = "in", required = false) private var inStr: String = "",
    @field:Attribute(name = "out", required = false) private var outStr: String = ""
): Parcelable {

    /**
     * Passes only two arguments, so out keeps its empty default.
     */
    constructor(): this("", "")

    /**
     * An empty piece in the middle fails: "3;;4" splits into 3, empty and 4, the last piece is not
     * empty so nothing is dropped, and toInt on the empty piece throws, giving [].
     */
    val inValueArr by lazy {
        try {
            inStr.split(";").dropLastWhile { it.isEmpty() }.map { it.toInt() }
        } catch (e: Exception) {
            emptyList<Int>()
        }
    }
    val outValueArr by lazy {
        try {
            outStr.split(";").dropLastWhile { it.isEmpty() }.map { it.toInt() }
        } catch (e: Exception) {
            emptyList<Int>()
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * All three strings are written, even when empty, so the three reads and !! checks in
     * createFromParcel line up.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(variable)
        parcel.writeString(inStr)
        parcel.writeString(outStr)
    }

    companion object CREATOR : Parcelable.Creator<DataBinding> {
        override fun createFromParcel(parcel: Parcel): DataBinding {
            return DataBinding(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<DataBinding?> {
            return arrayOfNulls(size)
        }
    }

}
