/*
 * Reads an AnimationType from the element's "animation" attribute by exact enum-name lookup, and
 * also makes the converter itself Parcelable so an instance can be passed through a Parcel.
 */
package com.landalin.common.models.scripts.converter

import android.os.Parcel
import android.os.Parcelable
import com.landalin.common.models.scripts.AnimationType
import org.simpleframework.xml.convert.Converter
import org.simpleframework.xml.stream.InputNode
import org.simpleframework.xml.stream.OutputNode

class AnimationTypeConverter() : Converter<AnimationType>, Parcelable {
    override fun read(node: InputNode): AnimationType {
        return AnimationType.valueOf(node.getAttribute("animation").value)
    }

    override fun write(node: OutputNode, value: AnimationType) {
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // One int is written so that createFromParcel has a matching value to read back and
        // discard, keeping the reads and writes in step.
        out.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<AnimationTypeConverter> {

        override fun createFromParcel(parcel: Parcel): AnimationTypeConverter {
            parcel.readInt()
            // The converter holds no state, so a fresh instance is all the parcel needs to
            // restore.
            return AnimationTypeConverter()
        }

        override fun newArray(size: Int): Array<AnimationTypeConverter?> {
            return arrayOfNulls(size)
        }
    }

}
