/*
 * Total-memory threshold, in bytes, gating VRenderer's dark checks and faster sampling.
 */
package com.landalin.recognition.vuforia

const val MEMORY_MIN =  2 * 1024 * 1024 * 1024L //2 GB
