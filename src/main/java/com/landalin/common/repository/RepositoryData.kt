/*
 * Pairs a file name with its path, and toString quotes both values.
 */
package com.landalin.common.repository

data class RepositoryData (val fileName: String, val path: String) {
    override fun toString(): String {
        return "RepositoryData(fileName='$fileName', path='$path')"
    }
}
