/*
 * Pairs a scene id with a marker id; every read of default builds a new pair with both set to
 * "none".
 */
package com.landalin.player.renderer.renderers.scene

class Ids(
    val sceneId: String,
    val markerId: String
) {
    companion object {
        val default: Ids
            get() = Ids("none", "none")
    }
}
