package com.landalin.common.models.scripts

import android.os.Parcel
import android.os.Parcelable

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

/**
 * Models an XML marker element: a required id and surface, optional version, pack and serial
 * attributes, and any scene children. For Parcel transport, the order is id, surface, version,
 * pack, serial as a byte, then scenes as a parcelable array. The Parcel constructor must read them
 * in that same order.
 */
@Root(name = "marker", strict = false)
class Marker(
    @field:Attribute(name = "id")
    var id: String,
    @field:Attribute(name = "surface")
    var surface: SurfaceType,
    @field:Attribute(name = "version", required = false)
    var version: String? = "0",
    @field:Attribute(name = "pack", required = false)
    var pack: String? = null,
    @field:Attribute(name = "serial", required = false)
    var serial: Boolean = false
) : Parcelable {
    @field:ElementList(inline = true, name = "scene", required = false)
    var scenes: MutableList<Scene> = mutableListOf()

    /**
     * This constructor takes its defaults from the primary constructor: version "0", pack null and
     * serial false. Those values stay when the matching optional attributes are missing from the
     * XML.
     */
    constructor() : this("", SurfaceType.plane)

    constructor(parcel: Parcel) : this(
        parcel.readString().toString(),
        parcel.readParcelable<SurfaceType>(SurfaceType::class.java.classLoader)!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() != 0.toByte()
    ) {
        // Each element is cast to Scene, and a null array yields an empty list.
        val scenesArray = parcel.readParcelableArray(Scene::class.java.classLoader)
        val list = mutableListOf<Scene>()
        scenesArray?.forEach {
            list.add(it as Scene)
        }
        scenes = list
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeParcelable(surface, flags)
        parcel.writeString(version)
        parcel.writeString(pack)
        parcel.writeByte(if (serial) 1 else 0)
        parcel.writeParcelableArray(scenes.toTypedArray(), flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Marker> {
        override fun createFromParcel(parcel: Parcel): Marker {
            return Marker(parcel)
        }

        override fun newArray(size: Int): Array<Marker?> {
            return arrayOfNulls(size)
        }
    }
}
