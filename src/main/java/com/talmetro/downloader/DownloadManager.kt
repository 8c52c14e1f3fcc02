package com.talmetro.downloader

/**
 * Compile-time constant; its value is inlined into each use, so changing it requires recompiling
 * callers.
 */
const val UPLOADED = "UPLOADED"
