/*
 * Three string keys, each equal to its own constant name.
 */
package com.landalin.person.utils

object Constants {

    const val FB_USER_ID = "FB_USER_ID"
    const val G_USER_ID = "G_USER_ID"
    const val VK_USER_ID = "VK_USER_ID"

}
