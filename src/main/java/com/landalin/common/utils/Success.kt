/*
 * Success variant of Result holding the produced value and an optional metric.
 */
package com.landalin.common.utils

import com.landalin.common.rest.Metric

class Success<T>(val text: T, metric: Metric? = null) : Result<T>(metric)
