/*
 * Sealed root of Complete and ProgressData, so a when over it can be exhaustive.
 */
package com.landalin.recognition

sealed class InitialData
