/*
 * Gson-mapped album marker with its url, id and title. It is immutable and Java-serializable.
 */
package com.landalin.albums.service

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Marker(
    @SerializedName("url")
    val url: String,
    @SerializedName("id")
    val id: String,
    @SerializedName("title")
    val title: String
): Serializable
