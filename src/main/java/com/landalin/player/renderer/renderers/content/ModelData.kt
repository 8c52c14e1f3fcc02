/*
 * Names a model source: either an asset folder plus file name, or a file on disk. type tells
 * which, and the other source's fields are null.
 */
package com.landalin.player.renderer.renderers.content

import java.io.File

class ModelData {

    val type: ModelDataType
    val file: File?
    val path: String?
    val assetFilename: String?

    constructor(assetPath: String, assetFilename: String) {
        type = ModelDataType.ASSETS
        path = assetPath
        file = null
        this.assetFilename = assetFilename
    }

    constructor(file: File) {
        type = ModelDataType.FILE
        path = null
        this.file = file
        assetFilename = null
    }
}
