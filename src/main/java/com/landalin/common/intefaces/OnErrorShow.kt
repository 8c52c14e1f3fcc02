/*
 * Interface for showing the error window; by default it cannot reload and carries
 * ErrorEventType.none.
 */
package com.landalin.common.intefaces

import com.landalin.common.models.analytics.ErrorEventType

interface OnErrorShow {
    fun showErrorWindow(
        isReloadable: Boolean = false,
        text: String? = null,
        errorType: ErrorEventType? = ErrorEventType.none
    )
}
