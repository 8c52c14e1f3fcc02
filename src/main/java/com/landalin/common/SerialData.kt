/*
 * A serial data result with an id and optional dimension and locale strings.
 */
package com.landalin.common

class SerialData(val id: String, val dimension: String? = null, val locale: String? = null): ResultSerialData()
