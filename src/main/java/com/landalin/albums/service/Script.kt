/*
 * Gson-mapped script version and download url of an album, serializable with AlbumData.
 */
package com.landalin.albums.service

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Script(
    @SerializedName("version")
    var version: Long,
    @SerializedName("url")
    var url: String): Serializable
