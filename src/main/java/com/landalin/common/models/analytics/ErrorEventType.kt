/*
 * Enumerates the error kinds used in error reports and makes them Parcelable by writing only the
 * constant's name as a string, so no other state crosses the parcel.
 */
package com.landalin.common.models.analytics

import android.os.Parcel
import android.os.Parcelable

enum class ErrorEventType : Parcelable {
    mqtt_exception,

    request,

    script_download,

    dataset_download,

    album_download,

    script_parse,

    dataset_init,

    content_download,

    content_unpack,

    content_play,

    marker_not_found,

    marker_empty,

    scene_initial_not_found,

    scene_not_found,

    scene_initial_empty,

    instant_request,

    view_state_not_found,

    layout_item_not_found,

    delete,

    screenshot,

    videorecord,

    external_url,

    engine_do_not_show_gui,

    engine_show_gui,

    none;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<ErrorEventType> {
        override fun createFromParcel(parcel: Parcel): ErrorEventType {
            // valueOf throws IllegalArgumentException when the name matches no constant, and !!
            // throws on a null string, so renaming a constant breaks reading parcels written with
            // the old name.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ErrorEventType?> {
            return arrayOfNulls(size)
        }
    }
}
