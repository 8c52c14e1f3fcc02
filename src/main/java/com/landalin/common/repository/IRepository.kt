package com.landalin.common.repository

/**
 * get returns null for a missing id.
 */
interface IRepository {
    fun isNotEmpty(): Boolean

    fun getAll(): List<RepositoryData>

    fun delete(id: String): Boolean

    fun clear(): Boolean

    operator fun get(id: String): RepositoryData?
}
