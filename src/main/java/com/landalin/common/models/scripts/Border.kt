/*
 * A mutable rectangle of four floats for position and size, with element-wise subtraction,
 * addition and scaling that each return a new Border. Combining them, start + (end - start) * t
 * gives an in-between rectangle, e.g. t = 0.5 halfway. The Parcel carries x, y, width and height
 * in that order, and CREATOR reads them back in the same order.
 */
package com.landalin.common.models.scripts

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
class Border (
    var x: Float,
    var y: Float,
    var width: Float,
    var height: Float
): Parcelable {

    /**
     * Defaults to the unit rectangle, the same values as DEFAULT.
     */
    constructor(): this(0f, 0f, 1f, 1f)

    override fun toString(): String {
        // Formats as x;y;width;height, e.g. 0.0;0.0;1.0;1.0 for the default.
        return "$x;$y;$width;$height"
    }

    operator fun minus(border: Border): Border {
        return Border(
            x - border.x,
            y - border.y,
            width - border.width,
            height - border.height
        )
    }

    operator fun plus(border: Border): Border {
        return Border(
            x + border.x,
            y + border.y,
            width + border.width,
            height + border.height
        )
    }

    /**
     * Scales position as well as size; e.g. Border(2, 4, 10, 20) * 0.5 gives 1;2;5;10.
     */
    operator fun times(value: Float): Border {
        return Border(
            x * value,
            y * value,
            width * value,
            height * value
        )
    }

    /**
     * Gives an independent instance, so changing its fields leaves the source untouched.
     */
    fun copy(): Border {
        return Border(x, y, width, height)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(x)
        parcel.writeFloat(y)
        parcel.writeFloat(width)
        parcel.writeFloat(height)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Border> = object : Parcelable.Creator<Border> {
            override fun createFromParcel(parcel: Parcel): Border {
                return Border(
                    parcel.readFloat(),
                    parcel.readFloat(),
                    parcel.readFloat(),
                    parcel.readFloat()
                )
            }

            override fun newArray(size: Int): Array<Border?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * One shared mutable instance, so a caller that alters its fields should copy it first, or
         * every user sees the change.
         */
        val DEFAULT = Border(0f, 0f, 1f, 1f)
    }
}
