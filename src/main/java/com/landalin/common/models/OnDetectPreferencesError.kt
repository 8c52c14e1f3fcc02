/*
 * Recovers a Preferences flow from read failures by emitting one empty snapshot instead.
 */
package com.landalin.common.models

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Preferences>.onDetectPreferencesError(e: Throwable) = if (e is IOException) {
    emit(emptyPreferences())
} else {
    // Non-IO errors, including cancellation, are rethrown unchanged.
    throw e
}
