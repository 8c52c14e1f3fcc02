/*
 * Marks whether a ModelData holds an asset path or a file.
 */
package com.landalin.player.renderer.renderers.content

enum class ModelDataType {
    ASSETS,
    FILE
}
