/*
 * A Room entity for stored markers, each holding a parceled Marker as bytes. Extension functions
 * save a Marker through PersistableParcelable and load one back by id.
 */
package com.landalin.player.database

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.landalin.common.models.scripts.Marker

@Entity(tableName = "markers")
data class DatabaseMarker(
    @PrimaryKey
    val id: String,
    val version: String?,
    val data: ByteArray,
    val group: String?,
    val groupId: String?,
    val packId: String?
) {
    /**
     * Equality and hashing use only id and the content of the data bytes; version, group, groupId
     * and packId are ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DatabaseMarker

        if (id != other.id) return false
        if (!data.contentEquals(other.data)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + data.contentHashCode()
        return result
    }

    override fun toString(): String {
        return "DatabaseMarker(id=$id, version=$version, data=${data.contentToString()}, group=$group, groupId=$groupId, packId=$packId)"
    }
}

/**
 * type and typeId become the row's group and groupId, and a null version is stored as "0". Errors
 * are printed and not rethrown, so the caller cannot tell whether the row was written.
 */
fun Marker.asDatabaseMarker(type: String, typeId: String) {
    try {
        val parcelable = PersistableParcelable<Marker>(getMarkersDatabaseInstance())
        parcelable.save(id, version ?: "0", this, type, typeId, this.pack)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Returns null when loading the row for this id throws.
 */
fun String.asDomainMarker(): Marker? {
    return try {
        val parcelable = PersistableParcelable<Marker>(getMarkersDatabaseInstance())
        parcelable.load(this, Marker.CREATOR)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}
