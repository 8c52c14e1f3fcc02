/*
 * A singleton member of the ResultSerialData hierarchy that has no fields and stands beside
 * SerialData.
 */
package com.landalin.common

object NullableData : ResultSerialData()
