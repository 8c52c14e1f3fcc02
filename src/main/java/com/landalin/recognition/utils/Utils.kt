/*
 * Wrapper callable as a static method from Java, delegating to the Context readTextFromRaw
 * extension.
 */
package com.landalin.recognition.utils

import android.content.Context
import com.landalin.common.utils.readTextFromRaw

object Utils {

    @JvmStatic
    fun readTextFromRaw(context: Context, resourceId: Int): String {
        return context.readTextFromRaw(resourceId)
    }
}
