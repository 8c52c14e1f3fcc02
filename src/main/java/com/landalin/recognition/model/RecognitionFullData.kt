/*
 * Serializable holder that Gson fills from the JSON keys fullDatabase, databases and
 * countForDownloadFull, renamed to these property names.
 */
package com.landalin.recognition.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class RecognitionFullData(
    @SerializedName("fullDatabase")
    val fullDatasetUrl: String,
    @SerializedName("databases")
    val databasesUrlsArray: List<String>,
    @SerializedName("countForDownloadFull")
    val countForDownloadFull: Int
) : Serializable
