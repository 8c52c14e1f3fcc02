/*
 * A sealed result type carrying an optional Metric; SRActual and SRNeedUpdate extend it.
 */
package com.landalin.common.rest

sealed class UpdateResult<T>(val metric: Metric?)
