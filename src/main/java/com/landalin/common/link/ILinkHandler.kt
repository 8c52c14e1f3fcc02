package com.landalin.common.link

import com.landalin.common.SerialData

/**
 * Gives the server address in use and fills the {PLACEHOLDER} templates of content URLs.
 */
interface ILinkHandler {
    var externalLink: String

    fun process(url: String, serialData: SerialData? = null, contentAliasArr: List<String> = listOf()): String
}
