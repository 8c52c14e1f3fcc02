/*
 * Plain holder for a VK user's profile fields. Every field has a default, so an instance can be
 * built with none given, and it can be converted to AccountInfo.
 */
package com.landalin.core.view.window

import com.landalin.common.models.settings.AccountInfo

data class VKUser(
    val id : Int = 0,
    val first_name : String = "",
    val last_name : String = "",
    val bdate : String = "",
    val sex : String = ""
) {
    override fun toString(): String {
        return "VKUser(id=$id, firstName='$first_name', lastName='$last_name', bdate='$bdate', sex='$sex')"
    }

    fun toAccountInfo() : AccountInfo {
        // Arguments are positional, with sex passed before bdate, unlike this class's field order.
        return AccountInfo(
            first_name, last_name, sex, bdate
        )
    }
}
