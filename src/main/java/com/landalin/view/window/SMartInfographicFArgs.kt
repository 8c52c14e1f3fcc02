/*
 * Carries the infographic page number between a Bundle and a typed value, with 0 as the default.
 */
package com.landalin.view.window

import android.os.Bundle
import androidx.navigation.NavArgs

data class SMartInfographicFArgs(
    val pageNumber: Int = 0
) : NavArgs {
    fun toBundle(): Bundle {
        val __outResult = Bundle()
        __outResult.putInt("pageNumber", this.pageNumber)
        return __outResult
    }

    companion object {
        @JvmStatic
        fun fromBundle(__bundle: Bundle): SMartInfographicFArgs {
            __bundle.classLoader = SMartInfographicFArgs::class.java.classLoader
            val __result: SMartInfographicFArgs
            // A bundle without "pageNumber" yields the default. For example, an empty bundle gives
            // SMartInfographicFArgs(0), while {pageNumber=1} gives 1.
            if (__bundle.containsKey("pageNumber")) {
                val pageNumber: Int
                pageNumber = __bundle.getInt("pageNumber")
                __result = SMartInfographicFArgs(pageNumber)
            } else {
                __result = SMartInfographicFArgs()
            }
            return __result
        }
    }
}
