/*
 * A Room database holding only the aliases table, at version 1; aliasesDao returns the generated
 * abstract property.
 */
package com.landalin.player.database

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [DatabaseAliases::class], version = 1, exportSchema = false)
abstract class AliasesDatabase : RoomDatabase() {
    abstract val aliasesDatabase: AliasesDao

    fun aliasesDao(): AliasesDao = aliasesDatabase
}
