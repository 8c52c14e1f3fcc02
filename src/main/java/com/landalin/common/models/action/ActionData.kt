/*
 * Bundles marker and scene ids with a Content and an Action so they can travel through an Android
 * Parcel. writeToParcel writes the four fields in a fixed order and CREATOR reads them back in
 * that same order, so the two must change together.
 */
package com.landalin.common.models.action

import android.os.Parcel
import android.os.Parcelable
import com.landalin.common.models.scripts.Action
import com.landalin.common.models.scripts.Content

class ActionData(
    val markerId: String,

    val sceneId: String,

    val content: Content,

    val action: Action
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(markerId)
        parcel.writeString(sceneId)
        parcel.writeParcelable(content, flags)
        parcel.writeParcelable(action, flags)
    }

    companion object CREATOR : Parcelable.Creator<ActionData> {
        override fun createFromParcel(parcel: Parcel): ActionData {
            // Each read is forced non-null with !!, so a parcel with a null string or parcelable
            // throws instead of yielding a partial object.
            return ActionData(
                parcel.readString()!!,

                parcel.readString()!!,

                parcel.readParcelable(ActionData::class.java.classLoader)!!,

                parcel.readParcelable(ActionData::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<ActionData?> {
            return arrayOfNulls(size)
        }
    }
}
