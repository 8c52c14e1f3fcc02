/*
 * Identifies the application by id, version and session id for analytics records.
 */
package com.landalin.common.models.analytics

class Application(
    val id: String,

    val version: String,

    val sessionId: String
)
