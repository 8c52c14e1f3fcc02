/*
 * A Room DAO for the aliases table, plus a process-wide database holder built lazily.
 * getAliasesDatabase must run once with a Context before getAliasesDatabaseInstance, which
 * asDatabaseAlias relies on; reading the lateinit earlier throws.
 */
package com.landalin.player.database

import android.content.Context
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Room

@Dao
interface AliasesDao {

    @Query("select * from aliases where name = :name")
    fun getAlias(name: String) : DatabaseAliases

    @Query("select * from aliases order by name desc")
    fun getAliases() : List<DatabaseAliases>

    @Query("delete from aliases")
    fun deleteAllAliases()

    /**
     * REPLACE means an alias whose name already exists overwrites the stored value.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(vararg alias: DatabaseAliases)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveAlias(alias: DatabaseAliases)

}

private lateinit var INSTANCE : AliasesDatabase

/**
 * Builds the Room database named aliases from the application context on the first call; later
 * calls return that instance whatever context they pass.
 */
fun getAliasesDatabase(context: Context): AliasesDatabase {
    synchronized(AliasesDatabase::class.java) {
        if (!::INSTANCE.isInitialized) {
            INSTANCE = Room.databaseBuilder(
                    context.applicationContext,
                    AliasesDatabase::class.java, "aliases"
            ).build()
        }
        return INSTANCE
    }
}

fun getAliasesDatabaseInstance(): AliasesDatabase {
    return INSTANCE
}
