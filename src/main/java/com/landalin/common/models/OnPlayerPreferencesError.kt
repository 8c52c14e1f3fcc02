/*
 * On an IOException the Preferences flow emits one empty snapshot instead.
 */
package com.landalin.common.models

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Preferences>.onPlayerPreferencesError(e: Throwable) = if (e is IOException) {
    emit(emptyPreferences())
} else {
    // Other failures, including cancellation, still propagate to the collector's caller.
    throw e
}
