/*
 * Callbacks for found TargetsData, plus an argument-free onUI call.
 */
package com.landalin.recognition

import com.landalin.common.models.engine.TargetsData

interface OnTargetsFoundListener {
    fun found(targetsData: TargetsData)
    fun onUI()
}
