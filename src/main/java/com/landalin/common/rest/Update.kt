/*
 * Gson-mapped services reply; metric is lateinit, so reading it before it is assigned throws.
 */
package com.landalin.common.rest

import com.google.gson.annotations.SerializedName

class Update(@SerializedName("forced") var forced: Boolean? = null,
             @SerializedName("services") var services: ArrayList<ServiceItem> = ArrayList()
) {
    lateinit var metric: Metric
}
