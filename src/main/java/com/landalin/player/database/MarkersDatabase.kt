/*
 * A Room database holding only the markers table, at version 1; parcelizedDao forwards to the
 * generated getParcelizedDao.
 */
package com.landalin.player.database

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [DatabaseMarker::class], version = 1, exportSchema = false)
abstract class MarkersDatabase : RoomDatabase() {
    abstract fun getParcelizedDao(): MarkersDao

    fun parcelizedDao(): MarkersDao = getParcelizedDao()
}
