/*
 * Analytics snapshot of full and removed content sizes plus an optional battery value.
 */
package com.landalin.common.models.analytics

class Environment(
    val contentFullSize: Long,

    val removedContentSize: Long,

    val battery: Int?
)
