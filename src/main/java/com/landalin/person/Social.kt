/*
 * Holds optional social account ids; isEmpty is true only when all three are null.
 */
package com.landalin.person

class Social(
        val fbId: String?,
        val googleId: String?,
        val vkId: String?
) {
    val isEmpty: Boolean
        get() = fbId == null && googleId == null && vkId == null

    override fun toString(): String = "Social(fbId=$fbId, googleId=$googleId, vkId=$vkId)"
}
