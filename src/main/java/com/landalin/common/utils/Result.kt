/*
 * Sealed base for Success and Failed that shares an optional metric; the companion factories build
 * each variant.
 */
package com.landalin.common.utils

import com.landalin.common.rest.Metric

sealed class Result<T>(val metric: Metric? = null) {
    companion object {
        fun <T> success(text: T, metric: Metric? = null) = Success(text, metric)
        fun <T> failure(e: Throwable, metric: Metric? = null) = Failed<T>(e, metric)
    }
}
