/*
 * An UpdateResult variant that holds only a metric and no update data.
 */
package com.landalin.common.rest

class SRActual<T>(metric: Metric?) : UpdateResult<T>(metric)
