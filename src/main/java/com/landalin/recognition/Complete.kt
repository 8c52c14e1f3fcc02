/*
 * Field-free singleton case of InitialData, carrying no progress numbers.
 */
package com.landalin.recognition

object Complete : InitialData()
