package com.landalin.player.renderer.renderers.publication

/**
 * Delegate to ask content aliases
 * */
interface ContentAliasProvider {

    /**
     * Get all content aliases
     * */
    fun getAliases(): List<String>

}
