/*
 * A Room DAO for the markers table and the process-wide holder of the markers database.
 * getDatabase builds the database once, and getMarkersDatabaseInstance then reads it without a
 * Context.
 */
package com.landalin.player.database

import android.content.Context
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Room

@Dao
interface MarkersDao {

    @Query("select * from markers where id = :id")
    fun getParceled(id: String) : DatabaseMarker

    @Query("select * from markers order by id desc")
    fun getMarkers() : List<DatabaseMarker>

    @Query("delete from markers")
    fun deleteAllParceled()

    @Query("DELETE FROM markers WHERE id = :id")
    fun deleteById (id: String)

    /**
     * REPLACE means a marker whose id already exists overwrites the whole row, including its group
     * and groupId.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(vararg marker: DatabaseMarker)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveParceled(marker: DatabaseMarker)

}

@Volatile
private lateinit var INSTANCE : MarkersDatabase

/**
 * True while the database has not been built yet.
 */
fun checkDataBase(): Boolean {
    return !::INSTANCE.isInitialized
}

fun getDatabase(context: Context): MarkersDatabase {
    synchronized(MarkersDatabase::class.java) {
        if (!::INSTANCE.isInitialized) {
            INSTANCE = Room.databaseBuilder(
                    context.applicationContext,
                    MarkersDatabase::class.java, "markers"
            ).build()
        }
        return INSTANCE
    }
}

/**
 * Throws if getDatabase has not run yet, because the lateinit is read directly.
 */
fun getMarkersDatabaseInstance(): MarkersDatabase {
    return INSTANCE
}
