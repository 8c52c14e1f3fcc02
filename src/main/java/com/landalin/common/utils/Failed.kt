/*
 * Failure variant of Result holding the thrown error and an optional metric.
 */
package com.landalin.common.utils

import com.landalin.common.rest.Metric

class Failed<T>(val error: Throwable, metric: Metric? = null) : Result<T>(metric)
