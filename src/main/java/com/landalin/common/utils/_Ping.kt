package com.landalin.common.utils

import com.landalin.common.rest.Metric
import java.net.HttpURLConnection
import java.net.URL

private const val PING_TIMEOUT_MS = 5000

/**
 * Tries the URLs in order and stops at the first one that answers with an HTTP status below 500.
 * Every request is reported as a Metric. Returns that URL ("" when none answered) and the URLs
 * that failed before it.
 */
fun ping(urls: List<String>, onRequestTimeListener: (Metric) -> Unit): Pair<String, ArrayList<String>> {
    val failed = arrayListOf<String>()
    for (url in urls) {
        val result = pingOne(url)
        onRequestTimeListener(Metric(result.url, result.time, result.code, result.message))
        if (result.isSuccess) return url to failed
        failed.add(url)
    }
    return "" to failed
}

private fun pingOne(url: String): PingResult {
    val start = System.currentTimeMillis()
    var connection: HttpURLConnection? = null
    return try {
        connection = (URL(url).openConnection() as HttpURLConnection).apply {
            connectTimeout = PING_TIMEOUT_MS
            readTimeout = PING_TIMEOUT_MS
            requestMethod = "GET"
        }
        val code = connection.responseCode
        PingResult(url, code in 1..499, System.currentTimeMillis() - start, code, "ping")
    } catch (e: Exception) {
        PingResult(url, false, System.currentTimeMillis() - start, null, e.message ?: e.javaClass.simpleName)
    } finally {
        connection?.disconnect()
    }
}
