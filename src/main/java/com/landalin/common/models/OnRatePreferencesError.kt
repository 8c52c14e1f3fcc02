/*
 * Swaps a Preferences read IOException for a single empty snapshot.
 */
package com.landalin.common.models

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Preferences>.onRatePreferencesError(e: Throwable) = if (e is IOException) {
    emit(emptyPreferences())
} else {
    // Non-IO errors, cancellation among them, are rethrown unchanged.
    throw e
}
