/*
 * Models an XML item element: a content id, a default view-state id, a surface type, and any
 * viewState children. For Parcel transport, the Parcel constructor reads the three scalar fields
 * in the exact order writeToParcel writes them. It then rebuilds the view-state list from a
 * parcelable array.
 */
package com.landalin.common.models.scripts

import android.os.Parcel
import android.os.Parcelable

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

@Root(name = "item", strict = false)
class Item(
    @field:Attribute(name = "contentId")
    var contentId: String,
    @field:Attribute(name = "defaultViewStateId")
    var defaultViewStateId: String,
    @field:Attribute(name = "surface")
    var surface: SurfaceType
) : Parcelable {
    /**
     * Because the list is inline, viewState elements sit directly under item with no wrapper
     * element. Because it is not required, an item with no viewState children parses and keeps an
     * empty list.
     */
    @field:ElementList(inline = true, name = "viewState", required = false)
    var viewStates: MutableList<ViewState> = mutableListOf()

    constructor() : this("", "", SurfaceType.plane)

    /**
     * Reads two strings and then the surface parcelable, matching writeToParcel; the !! throws if
     * no surface can be read.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString().toString(),
        parcel.readString().toString(),
        parcel.readParcelable<SurfaceType>(SurfaceType::class.java.classLoader)!!
    ) {
        // Each array element is cast to ViewState, so a Parcel holding another type fails with
        // ClassCastException. A null array leaves the list empty.
        val viewStatesArray = parcel.readParcelableArray(ViewState::class.java.classLoader)
        val list = mutableListOf<ViewState>()
        viewStatesArray?.forEach {
            list.add(it as ViewState)
        }
        viewStates = list
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(contentId)
        parcel.writeString(defaultViewStateId)
        parcel.writeParcelable(surface, flags)
        // The list is copied to an array because that is the form the Parcel constructor reads
        // back with readParcelableArray.
        parcel.writeParcelableArray(viewStates.toTypedArray(), flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Item> {
        override fun createFromParcel(parcel: Parcel): Item {
            return Item(parcel)
        }

        override fun newArray(size: Int): Array<Item?> {
            return arrayOfNulls(size)
        }
    }
}
