package com.landalin.recognition.utils

import android.content.Context

object Utils {

    /**
     * JvmStatic lets Java callers write Utils.readTextFromRaw without INSTANCE.
     */
    @JvmStatic
    fun readTextFromRaw(context: Context, resourceId: Int): String {
        return com.landalin.common.utils.readTextFromRaw(context, resourceId)
    }
}
