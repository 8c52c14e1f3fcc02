/*
 * Models one restriction as a type plus a list of named string parameters, and exposes typed views
 * of those parameters as lazy properties: dates parsed with the format parameter, days of the
 * week, a radius, a center point and polygon points. Each lazy value is computed on first read and
 * then cached, so it reflects params only as they were at that moment.
 */
package com.landalin.common.models.scripts

import android.os.Parcel
import android.os.Parcelable

import com.landalin.common.models.math.Vec2F

import java.util.Date

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

@Root(name = "restriction", strict = false)
class Restriction(
        @field:Attribute(name = "type")
        var type: RestrictionType
): Parcelable {

    @field:ElementList(name = "param", inline = true, required = false)
    private var params: List<Param> = ArrayList()

    /**
     * Gives Simple XML an instance to fill; type starts as size until the type attribute is read
     * into the field.
     */
    constructor() : this(RestrictionType.size)

    val format: String? by lazy { params.getValue(FORMAT) }
    val endDate: Date? by lazy { params.getValue(END)?.toDate(format)}
    val beginDate: Date? by lazy { params.getValue(BEGIN)?.toDate(format)}

    val locale: String by lazy { params.getValue(LOCALE) ?: "" }

    val dimension: String by lazy { params.getValue(DIMENSION) ?: ""}

    val days by lazy { params.getValue(DAYS_OF_WEEK)
            ?.split(";")
            ?.dropLastWhile { it.isEmpty() }
            ?.toMutableList()
            ?: mutableListOf<String>()
    }

    val radius by lazy { params.getValue(RADIUS)?.toFloatOrNull() }

    val center: Vec2F? by lazy {
        val coord = params.getValue(CENTER)?.split(";")
                ?.dropLastWhile { it.isEmpty() }
                ?: return@lazy null
        // Only exactly two values make a center: "5;7;" becomes [5, 7] after trailing empties are
        // dropped and yields (5, 7), while three values yield null.
        when(coord.size) {
            2 -> Vec2F(
                    coord[0].toFloat(),
                    coord[1].toFloat()
            )
            else -> null
        }
    }

    /**
     * Values are paired in order, so "1;2;3;4;" gives (1, 2) and (3, 4); an odd count drops the
     * last value, and a non-numeric value makes toFloat throw.
     */
    val points: List<Vec2F> by lazy { params.getValue(POINTS)
            ?.split(";")
            ?.dropLastWhile { it.isEmpty() }
            ?.let { list -> (0 until list.size / 2).map { Vec2F(
                    list[it * 2].toFloat(),
                    list[it * 2 + 1].toFloat()
            ) } }
            ?: ArrayList<Vec2F>()
    }

    override fun toString(): String {
        return "Restriction(typeStr='$type', params=$params, radius=$radius)"
    }

    /**
     * Reads type and then params, the same order writeToParcel writes them; a null type fails the
     * !! check.
     */
    constructor(parcel: Parcel) : this(
            parcel.readParcelable<RestrictionType>(
                    RestrictionType::class.java.classLoader)!!) {
        params = parcel.readParcelableArray(Param::class.java.classLoader)?.map { it as Param } ?: ArrayList<Param>()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(type, flags)
        parcel.writeParcelableArray(params.toTypedArray(), flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Restriction> {
        override fun createFromParcel(parcel: Parcel): Restriction {
            return Restriction(parcel)
        }

        override fun newArray(size: Int): Array<Restriction?> {
            return arrayOfNulls(size)
        }

        private const val FORMAT = "format"
        private const val LOCALE = "lang"
        private const val END = "end"
        private const val BEGIN = "begin"
        private const val DAYS_OF_WEEK = "days"
        private const val RADIUS = "radius"
        private const val CENTER = "center"
        private const val POINTS = "points"
        private const val DIMENSION = "dimension"
    }
}
