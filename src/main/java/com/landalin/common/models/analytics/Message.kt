/*
 * Holds the fields shared by analytics messages and serializes them to JSON with Gson; subclasses
 * such as InfoMessage add event sections on top.
 */
package com.landalin.common.models.analytics

import com.landalin.common.models.GPS
import com.google.gson.Gson

import java.text.SimpleDateFormat
import java.util.Date

open class Message {
    var message: String? = null
    var application: Application? = null
    var test = false
    var device: Device? = null
    var gps: GPS? = null
    /**
     * Stamped once when the object is created, so later getGson calls keep this time rather than
     * the current one.
     */
    var createTime: String = date

    fun setDevice(deviceId: String) {
        device = Device(deviceId)
    }

    fun setIsTest(isDebugOn: Boolean) {
        test = isDebugOn
    }

    private val date: String
        get() {
            val today = Date(System.currentTimeMillis())
            val timeZoneFormat = SimpleDateFormat("Z")
            // Both formatters use the default time zone, and the trailing space separates the time
            // from the offset appended below.
            val dateFormat = SimpleDateFormat("dd-MM-yyyy HH:mm:ss ").format(today)
            val time = timeZoneFormat.format(today)
            val sb = StringBuilder()
            var i = 0
            val l = time.length
            // turns a zone offset like "+0300" into "+03:00"
            while (i < l) {
                sb.append(time[i++])
                if (i == 3) {
                    sb.append(":")
                }
            }
            return dateFormat + sb.toString()
        }

    open fun getGson(): String {
        val gson = Gson()
        return gson.toJson(this)
    }
}
