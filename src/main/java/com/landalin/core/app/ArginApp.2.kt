package com.landalin.core.app

/**
 * Log tag; private, so it is visible only within this file.
 */
private const val TAG = "MQTTEX"
