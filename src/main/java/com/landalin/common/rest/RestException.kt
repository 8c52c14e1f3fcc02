/*
 * A Throwable that carries a Metric, and whose message is that metric's message, or null.
 */
package com.landalin.common.rest

class RestException(val metric: Metric?) : Throwable(metric?.message)
