/*
 * Records a request's URL, timer value, optional HTTP code and mutable message.
 */
package com.landalin.common.rest

class Metric(val url: String,
             val time: Long,
             val code: Int?,
             var message: String? = null)
