package com.landalin.common.models.settings

/**
 * Profile data of a social account; fl is the display name "first last" that is stored.
 */
class AccountInfo(
    val firstName: String?,
    val lastName: String?,
    val sex: String?,
    val birdth: String?
) {
    val fl: String
        get() = listOfNotNull(firstName, lastName).joinToString(" ")
}
