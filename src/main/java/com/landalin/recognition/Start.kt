/*
 * Singleton signal sent once before a subscription's first queue item.
 */
package com.landalin.recognition

object Start: InitialData()
