/*
 * Models a scene read from a scene XML element by the Simple XML framework. Each scene has an id,
 * a priority, an animation type, initial and ui flags, and inline lists of content, policy,
 * variable and layout children. It also implements Parcelable so a scene can be passed between
 * Android components. writeToParcel writes the scalar fields and then the four lists as parcelable
 * arrays, and the Parcel constructor reads them back in that same order. The CREATOR companion
 * sends unparceling through that constructor.
 */
package com.landalin.common.models.scripts

import android.os.Parcel
import android.os.Parcelable

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

/**
 * strict = false makes the parser skip XML attributes and elements that have no matching field
 * instead of failing.
 */
@Root(name = "scene", strict = false)
class Scene(
    @field:Attribute(name = "id") var id: String = "",
    @field:Attribute(name = "priority", required = false) var priority: Long = 0,
    @field:Attribute(name = "animation", required = false) var animationType: AnimationType = AnimationType.none,
    @field:Attribute(name = "initial", required = false) var isInitial: Boolean = false,
    @field:Attribute(name = "ui", required = false) var isUi: Boolean = false
) : Parcelable {

    /**
     * Inline lists collect repeated child elements placed directly inside the scene element, with
     * no wrapping element; if none are present, the empty default list stays.
     */
    @field:ElementList(name = "content", inline = true, required = false)
    var contents: List<Content> = mutableListOf()
    @field:ElementList(name = "policy", inline = true, required = false)
    var policies: List<Policy> = mutableListOf()
    @field:ElementList(name = "variable", inline = true, required = false)
    var variables: MutableList<Variable> = mutableListOf()
    @field:ElementList(name = "layout", inline = true, required = false)
    var layouts: MutableList<Layout> = mutableListOf()

    /**
     * True for every animation type except none, which is also the value used when the attribute
     * or the parcelled value is absent.
     */
    fun hasAnimation(): Boolean = animationType != AnimationType.none

    /**
     * Reads fields in exactly the order writeToParcel writes them; each flag comes back as a byte,
     * where any nonzero value means true.
     */
    constructor(source: Parcel) : this(
        source.readString().toString(),
        source.readLong(),
        source.readParcelable(AnimationType::class.java.classLoader) ?: AnimationType.none,
        0 != source.readByte().toInt(),
        0 != source.readByte().toInt()
    ) {
        // A null array becomes an empty list, and each element is cast to Content, so an element
        // of another type throws ClassCastException.
        val parcelables = (source.readParcelableArray(Content::class.java.classLoader) ?: emptyArray()).toMutableList()
        contents = mutableListOf<Content>().apply { parcelables.forEach { add(it as Content) } }
        val parcelables1 = (source.readParcelableArray(Policy::class.java.classLoader) ?: emptyArray()).toMutableList()
        policies = mutableListOf<Policy>().apply { parcelables1.forEach { add(it as Policy) } }
        val parcelables2 = (source.readParcelableArray(Variable::class.java.classLoader) ?: emptyArray()).toMutableList()
        variables = mutableListOf<Variable>().apply { parcelables2.forEach { add(it as Variable) } }
        val parcelables3 = (source.readParcelableArray(Layout::class.java.classLoader) ?: emptyArray()).toMutableList()
        layouts = mutableListOf<Layout>().apply { parcelables3.forEach { add(it as Layout) } }
    }

    /**
     * This order is the parcel format shared with the Parcel constructor; adding or reordering a
     * field needs the same change there.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeLong(priority)
        writeParcelable(animationType, flags)
        writeByte((if (isInitial) 1 else 0).toByte())
        writeByte((if (isUi) 1 else 0).toByte())
        writeParcelableArray(contents.toTypedArray(), flags)
        writeParcelableArray(policies.toTypedArray(), flags)
        writeParcelableArray(variables.toTypedArray(), flags)
        writeParcelableArray(layouts.toTypedArray(), flags)
    }

    override fun describeContents() = 0

    /**
     * A companion object named CREATOR produces the static CREATOR field that Parcelable
     * unparceling looks up.
     */
    companion object CREATOR : Parcelable.Creator<Scene> {
        override fun createFromParcel(source: Parcel): Scene = Scene(source)
        override fun newArray(size: Int): Array<Scene?> = arrayOfNulls(size)
    }
}
