package com.landalin.common.repository

/**
 * get returns non-null data, so a missing id cannot yield null.
 */
interface IRepository {
    fun isNotEmpty(): Boolean

    fun getAll(): List<RepositoryData>

    fun delete(id: String): Boolean

    fun clear(): Boolean

    fun get(id: String): RepositoryData
}
