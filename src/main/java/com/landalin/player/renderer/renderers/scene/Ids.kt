package com.landalin.player.renderer.renderers.scene

internal class Ids(
    val sceneId: String,
    val markerId: String
) {
    companion object {
        /**
         * Returns a new instance each call, with "none" as both ids.
         */
        fun getDefault(): Ids {
            return Ids("none", "none")
        }
    }
}
