/*
 * The receiver of script events; ScriptUpdater passes marker ids to trigger and loaded aliases to
 * addAliases.
 */
package com.landalin.player

import com.landalin.common.models.scripts.Alias

interface IScriptsEventListener {
    fun trigger(id: String)
    fun addAliases(aliases: List<Alias>)
}
