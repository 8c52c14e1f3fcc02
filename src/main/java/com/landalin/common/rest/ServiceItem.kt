/*
 * A Gson-mapped entry of the services list, holding four string fields that are read by their
 * serialized names.
 */
package com.landalin.common.rest

import com.google.gson.annotations.SerializedName

class ServiceItem(
    @SerializedName("resources") var resources: String,
    @SerializedName("analytic") var analytic: String,
    @SerializedName("recognition") var recognition: String,
    @SerializedName("scripts") var scripts: String
)
