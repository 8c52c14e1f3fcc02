/*
 * Stores Parcelable values in the markers table by marshalling them into bytes, and restores them
 * with the type's Parcelable.Creator. save and load each build one ParceledObject and recycle it
 * once the database call is done.
 */
package com.landalin.player.database

import android.os.Parcel
import android.os.Parcelable

class PersistableParcelable<T : Parcelable>(private val db: MarkersDatabase) {

    /**
     * Wraps one Parcel taken from the pool; every instance must be recycled after use.
     */
    private class ParceledObject {
        private val parcelData: Parcel

        constructor(parcelable: Parcelable) {
            parcelData = Parcel.obtain().apply {
                parcelable.writeToParcel(this, 0)
            }
        }

        /**
         * The position is reset to 0 after unmarshall so that reading starts at the first byte.
         */
        constructor(data: ByteArray) {
            parcelData = Parcel.obtain().apply {
                unmarshall(data, 0, data.size)
                setDataPosition(0)
            }
        }

        internal fun toBytes(): ByteArray = parcelData.marshall()

        /**
         * Rewinds the parcel before every read, so it can be read again from the start.
         */
        fun getParcel(): Parcel {
            parcelData.setDataPosition(0)
            return parcelData
        }

        fun recycle() {
            parcelData.recycle()
        }
    }

    /**
     * Marshals data and writes it as a marker row, with type and typeId stored as group and
     * groupId.
     */
    fun save(id: String, version: String, data: T, type: String, typeId: String, packId: String?) {
        val parceled = ParceledObject(data)
        val databaseData = DatabaseMarker(
            id = id,
            version = version,
            data = parceled.toBytes(),
            group = type,
            groupId = typeId,
            packId = packId

        )
        db.parcelizedDao().saveParceled(databaseData)
        parceled.recycle()
    }

    /**
     * Reads the row for id and rebuilds the value with creator before the parcel is recycled.
     */
    fun load(id: String, creator: Parcelable.Creator<T>): T {
        val parcelizedDatabaseData = db.parcelizedDao().getParceled(id)
        val parceled = ParceledObject(parcelizedDatabaseData.data)
        val data = creator.createFromParcel(parceled.getParcel())
        parceled.recycle()
        return data
    }

}
