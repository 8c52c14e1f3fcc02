/*
 * Holds a full database string, a list of database strings and a count.
 */
package com.landalin.person.model

class PersonDatabase(
    val fullDatabase: String,
    val databases: List<String>,
    val countFroDownLoadFull: Int
)
