/*
 * Holds the restrictions of one policy element, mapping each inline restriction child to a
 * Restriction, and carries them across processes as a Parcelable. The parcel constructor reads
 * back the single array that writeToParcel writes.
 */
package com.landalin.common.models.scripts

import android.os.Parcel
import android.os.Parcelable

import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

@Root(name = "policy", strict = false)
class Policy() : Parcelable {

    @field:ElementList(name = "restriction", inline = true)
    var restrictions: List<Restriction> = ArrayList()

    constructor(parcel: Parcel) : this() {
        // A null array yields an empty list rather than null, so restrictions is never null after
        // unparcelling.
        restrictions = parcel.readParcelableArray(
                Restriction::class.java.classLoader
        )?.map { it as Restriction } ?: ArrayList<Restriction>()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelableArray(restrictions.toTypedArray(), flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Policy> {
        override fun createFromParcel(parcel: Parcel): Policy {
            return Policy(parcel)
        }

        override fun newArray(size: Int): Array<Policy?> {
            return arrayOfNulls(size)
        }
    }
}
