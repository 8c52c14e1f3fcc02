/*
 * An UpdateResult variant that carries update data of type T plus a metric.
 */
package com.landalin.common.rest

class SRNeedUpdate<T>(val data: T,
                      metric: Metric?) : UpdateResult<T>(metric)
