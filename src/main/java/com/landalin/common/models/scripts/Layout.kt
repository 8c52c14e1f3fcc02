/*
 * Models an XML layout element: a layout type plus any item children. It can be sent through a
 * Parcel, with the type written first and the items written after it as a parcelable array. The
 * Parcel constructor reads them back in that same order.
 */
package com.landalin.common.models.scripts

import android.os.Parcel
import android.os.Parcelable

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

@Root(name = "layout", strict = false)
class Layout(
    @field:Attribute(name = "type")
    var type: LayoutType
) : Parcelable {
    /**
     * The items are inline item elements with no wrapper. When there are none, the list stays
     * empty.
     */
    @field:ElementList(inline = true, name = "item", required = false)
    var items: MutableList<Item> = mutableListOf()

    /**
     * The no-argument constructor for the XML parser defaults the type to ar.
     */
    constructor() : this(LayoutType.ar)

    constructor(parcel: Parcel) : this(
        parcel.readParcelable<LayoutType>(LayoutType::class.java.classLoader)!!
    ) {
        // Each element is cast to Item, and a null array yields an empty list.
        val array = parcel.readParcelableArray(Item::class.java.classLoader)
        val list = mutableListOf<Item>()
        array?.forEach {
            list.add(it as Item)
        }
        items = list
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(type, flags)
        parcel.writeParcelableArray(items.toTypedArray(), flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Layout> {
        override fun createFromParcel(parcel: Parcel): Layout {
            return Layout(parcel)
        }

        override fun newArray(size: Int): Array<Layout?> {
            return arrayOfNulls(size)
        }
    }
}
