/*
 * Bundles app id, device id and version; gson serializes this object, derived device included.
 */
package com.landalin.common.models

import com.landalin.common.models.analytics.Device
import com.google.gson.Gson

class MailSignature(
        val appId: String,
        val deviceId: String,
        val version: String) {

    val device = Device(deviceId)
    /**
     * Builds fresh JSON with a new Gson on every read.
     */
    val gson: String
        get() = Gson().toJson(this)
}
