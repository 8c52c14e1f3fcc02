/*
 * A Room entity for alias rows keyed by name, with converters between the common Alias model and
 * these rows.
 */
package com.landalin.player.database

import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.landalin.common.models.scripts.Alias
import kotlinx.parcelize.Parcelize

@Parcelize
@Entity(tableName = "aliases")
data class DatabaseAliases (
        @PrimaryKey
        val name: String,
        val value: String
): Parcelable

/**
 * Writes straight to the aliases database on the calling thread and replaces any row with the same
 * name; the database must already be built.
 */
fun Alias.asDatabaseAlias() {
    getAliasesDatabaseInstance().aliasesDao().saveAlias(DatabaseAliases(
            name = name,
            value = value
    ))
}

fun List<DatabaseAliases>.asDomainAlias(): List<Alias> {
    return map {
        Alias(
                name = it.name,
                value = it.value
        )
    }
}
