/*
 * Pairs a source string with a list of Marker values.
 */
package com.landalin.person.model

import com.landalin.common.models.scripts.Marker

class PersonScript(
    val source: String,
    val markers: List<Marker>
)
