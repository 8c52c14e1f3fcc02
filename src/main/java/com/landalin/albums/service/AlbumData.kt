/*
 * Gson-mapped album payload of script, metadata and dataset. Markers default to an empty list when
 * omitted in code.
 */
package com.landalin.albums.service

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class AlbumData(@SerializedName("script") val scriptData: Script,
             @SerializedName("metadata") val metaData: Metadata,
             @SerializedName("dataset") val dataset: Dataset,
             @SerializedName("markers") var markers: List<Marker> = emptyList()): Serializable
