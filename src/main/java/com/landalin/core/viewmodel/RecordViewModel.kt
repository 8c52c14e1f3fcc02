package com.landalin.core.viewmodel

/**
 * 1000 ms × 60 × 3 = 180000 ms.
 */
const val THREE_MINUTES = 1000L * 60 * 3
