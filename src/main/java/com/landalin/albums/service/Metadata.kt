/*
 * Gson-mapped album metadata. Snake-case JSON keys such as "download_count" and "pinned" map onto
 * camelCase fields. The download and marker counts, the pin flag and the download timestamp are
 * mutable; the other fields are fixed at construction.
 */
package com.landalin.albums.service

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Metadata(
    @SerializedName("id")
    val id: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("preview")
    val previewLink: String,
    @SerializedName("lifetime")
    val lifetime: Long,
    @SerializedName("download_count")
    var downloadCount: Long,
    @SerializedName("markers_count")
    var markersCount: Long,
    @SerializedName("share_link")
    val shareLink: String,
    @SerializedName("pdf")
    val pdfLink: String,
    @SerializedName("pinned")
    var isPinned: Boolean,
    @SerializedName("download_timestamp")
    var downloadTimestamp: Long
): Serializable
