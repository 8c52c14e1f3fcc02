/*
 * Holds one view's display state: id, visibility, position, rotation, size, texture and radius
 * values, zoom border, optional alpha, an animation and a list of criteria. Simple XML fills it
 * from a viewState element, and Android moves it between components as a Parcelable. The parcel
 * constructor must read fields in the same order writeToParcel writes them. checkCriterion decides
 * whether the state applies by testing each criterion against values the caller supplies.
 */
package com.landalin.common.models.scripts

import android.os.Parcel
import android.os.Parcelable
import com.landalin.common.models.math.Vec3F
import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

@Root(name = "viewState", strict = false)
class ViewState(
    @field:Attribute(name = "id")
    var id: String,
    @field:Attribute(name = "visible")
    var isVisible: Boolean,
    @field:Attribute(name = "position")
    var position: Vec3F,
    @field:Attribute(name = "rotation")
    var rotation: Vec3F,
    @field:Attribute(name = "size")
    var size: Vec3F,
    @field:Attribute(name = "textureLength", required = false)
    var textureLength: Float = 1f,
    @field:Attribute(name = "topRadius", required = false)
    var topRadiusTemp: Float? = null,
    @field:Attribute(name = "zoom", required = false)
    var zoomBorder: Border = Border(0f, 0f, 1f, 1f),
    var alpha: Float? = null
) : Parcelable {


    /**
     * Computed once on first read, so later changes to size or topRadiusTemp are not seen. For
     * example, size.x = 4 gives bottomRadius 2, and topRadius is also 2 when no topRadius
     * attribute was set.
     */
    val bottomRadius: Float by lazy { size.x / 2 }
    val topRadius: Float by lazy { topRadiusTemp ?: bottomRadius }
    /**
     * An explicit alpha wins; otherwise a visible view gets 1 and a hidden one gets 0.
     */
    val alphaIn: Float by lazy { alpha ?: if (isVisible) 1f else 0f }

    @field:Element(name = "animation", required = false)
    var animation: Animation? = null

    @field:ElementList(inline = true, name = "condition", required = false)
    var criterion: MutableList<Criterion> = mutableListOf()

    /**
     * Reads values in exactly the order writeToParcel writes them, so moving one call on either
     * side shifts every field after it.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString().toString(),
        parcel.readByte() != 0.toByte(),
        parcel.readParcelable(Vec3F::class.java.classLoader) ?: Vec3F(0f, 0f, 0f),
        parcel.readParcelable(Vec3F::class.java.classLoader) ?: Vec3F(0f, 0f, 0f),
        parcel.readParcelable(Vec3F::class.java.classLoader) ?: Vec3F(0f, 0f, 0f),
        parcel.readFloat(),
        parcel.readValue(Float::class.java.classLoader) as? Float,
        parcel.readParcelable(Border::class.java.classLoader) ?: Border(0f, 0f, 1f, 1f),
        parcel.readValue(Float::class.java.classLoader) as? Float
    ) {
        animation = parcel.readParcelable(Animation::class.java.classLoader)
        val parcelablaArray = parcel
        val arr = parcelablaArray.readParcelableArray(
            Criterion::class.java.classLoader
        )?.toMutableList()
        criterion = mutableListOf()
        arr?.forEach {
            criterion.add(it as Criterion)
        }
    }

    /**
     * Copies the resolved topRadius and alphaIn into the raw fields and shares the same Vec3F and
     * Border objects. Animation and criteria are not carried over, so the copy starts with null
     * and an empty list.
     */
    constructor(viewState: ViewState) : this(
        viewState.id,
        viewState.isVisible,
        viewState.position,
        viewState.rotation,
        viewState.size,
        viewState.textureLength,
        viewState.topRadius,
        viewState.zoomBorder,
        viewState.alphaIn
    )

    constructor() : this("", false, Vec3F(0f, 0f, 0f), Vec3F(0f, 0f, 0f), Vec3F(0f, 0f, 0f))

    /**
     * True only if the list is non-empty and every criterion accepts the value the provider
     * returns for its variable, which may be null. Stops at the first rejection.
     */
    fun checkCriterion(variableProvider: (String) -> Int?): Boolean {
        if (criterion.isEmpty())
            return false
        criterion.forEach {
            val variable = variableProvider(it.variable)
            if (!it.isInclude(variable))
                return false
        }
        return true
    }

    /**
     * Uses the effective alpha, so an explicit alpha of 0 hides the view even when isVisible is
     * true.
     */
    fun isNotVisible() = alphaIn == 0f

    override fun toString(): String {
        return "id=$id, criterion=$criterion"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeByte(if (isVisible) 1 else 0)
        parcel.writeParcelable(position, flags)
        parcel.writeParcelable(rotation, flags)
        parcel.writeParcelable(size, flags)
        parcel.writeFloat(textureLength)
        // writeValue keeps null apart from a number, so the reader can restore null for these
        // optional floats.
        parcel.writeValue(topRadiusTemp)
        parcel.writeParcelable(zoomBorder, flags)
        parcel.writeValue(alpha)
        parcel.writeParcelable(animation, flags)
        parcel.writeParcelableArray(
            criterion.toTypedArray(),
            flags
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds the Parcelable factory through a static field named CREATOR.
     */
    companion object CREATOR : Parcelable.Creator<ViewState> {
        override fun createFromParcel(parcel: Parcel): ViewState {
            return ViewState(parcel)
        }

        override fun newArray(size: Int): Array<ViewState?> {
            return arrayOfNulls(size)
        }
    }
}
