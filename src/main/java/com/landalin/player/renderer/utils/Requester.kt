/*
 * Runs an HTTP GET and wraps the outcome in Result, with a Metric of the URL, elapsed time, status
 * code and message. Status 200 yields the body read as UTF-8, and 204 yields an empty string. Any
 * other code gives a failure carrying the metric, and a thrown exception becomes a failure with no
 * metric. The connection is disconnected in every case.
 */
package com.landalin.player.renderer.utils

import com.landalin.common.rest.Metric
import com.landalin.common.utils.Result
import com.landalin.common.utils.Timer
import java.net.HttpURLConnection
import java.net.URL

class Requester {
    private fun getConnection(url: String): HttpURLConnection {
        val urlInstance = URL(url)
        val connection = urlInstance.openConnection() as HttpURLConnection
        connection.requestMethod = "GET"
        return connection
    }

    fun getText(urlMut: String): Result<String> {
        // Encoded "&amp;" in the URL becomes a plain "&" before the request.
        val url = urlMut.replace("&amp;", "&");
        // Kept outside the try so that finally can disconnect even when reading the code or the
        // body throws.
        var openedConnection: HttpURLConnection? = null
        return try {
            val timer = Timer()
            val connection = getConnection(url)
            openedConnection = connection
            val responseCode = connection.responseCode
            if (HttpURLConnection.HTTP_OK == responseCode || HttpURLConnection.HTTP_NO_CONTENT == responseCode) {
                val requestResult = if (responseCode == HttpURLConnection.HTTP_NO_CONTENT) {
                    ""
                } else {
                    val inputStream = connection.inputStream
                    // use closes the reader once the whole body has been read.
                    inputStream.bufferedReader(Charsets.UTF_8).use {
                        it.readText()
                    }
                }
                Result.success(requestResult, Metric(url, timer.spend, responseCode, connection.responseMessage))
            } else {
                Result.failure(
                    Exception("getText err url:$url code: $responseCode, message:${connection.responseMessage}"),
                    Metric(url, timer.spend, responseCode, connection.responseMessage)
                )
            }
        } catch (e: Exception) {
            Result.failure(e)
        } finally {
            openedConnection?.disconnect()
        }
    }
}
