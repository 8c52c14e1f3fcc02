package com.landalin.core.utils

import com.landalin.common.link.ILinkHandler

// Treats every character up to ' ' as blank
fun String.isNotEmptyOrSpaces(): Boolean = trim { it <= ' ' }.isNotEmpty()

/**
 * The result is entirely whatever LinkManager.process returns.
 */
fun String.processBy(linkManager: ILinkHandler): String = linkManager.process(this)

fun storeLink() = "https://play.google.com/store/apps/details?id=com.ar.smart"
