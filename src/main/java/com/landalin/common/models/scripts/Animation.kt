/*
 * Holds an animation setting read from an XML element with interpolator and duration attributes,
 * and carries it between Android components as a Parcelable. The duration attribute is in seconds,
 * and the duration property turns it into whole milliseconds. The Parcel holds the interpolator
 * first and the float duration second, and createFromParcel reads them back in that order. The
 * extension function at the end maps each interpolator kind to a new platform Interpolator.
 */
package com.landalin.common.models.scripts

import android.os.Parcel
import android.os.Parcelable
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Root
import kotlin.math.roundToLong

@Root(name = "animation", strict = false)
class Animation(
    @field:Attribute(name = "interpolator") var interpolatorType: InterpolatorType,
    @field:Attribute(name = "duration") private var durationInSec: Float
): Parcelable {

    /**
     * The no-argument form starts with ease_out and zero seconds.
     */
    constructor(): this(InterpolatorType.ease_out, 0f)

    /**
     * Computed once on first access, so a later change to durationInSec is not picked up; e.g.
     * 1.25 s gives 1250 ms, and 0.0004 s rounds to 0.
     */
    val duration by lazy {
        (durationInSec * 1000).roundToLong()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        interpolatorType.writeToParcel(parcel, flags)
        parcel.writeFloat(durationInSec)
    }

    companion object CREATOR : Parcelable.Creator<Animation> {
        override fun createFromParcel(parcel: Parcel): Animation {
            return Animation(InterpolatorType.CREATOR.createFromParcel(parcel), parcel.readFloat())
        }

        override fun newArray(size: Int): Array<Animation?> {
            return arrayOfNulls(size)
        }
    }
}

/**
 * The when has no else branch, so it must name every InterpolatorType value, and it builds a fresh
 * Interpolator on each call.
 */
fun InterpolatorType.toInterpolator(): Interpolator {
    return  when(this) {
        InterpolatorType.linear -> LinearInterpolator()
        InterpolatorType.ease_in -> AccelerateInterpolator()
        InterpolatorType.ease_out -> DecelerateInterpolator()
        InterpolatorType.ease_in_ease_out -> AccelerateDecelerateInterpolator()
    }
}
