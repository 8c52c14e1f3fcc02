/*
 * Callback contract; SceneRenderer implements it and hands itself to each content renderer through
 * Modify.
 */
package com.landalin.player.renderer.renderers.publication

interface OnPreparedListener {
    fun onPrepared()
}
