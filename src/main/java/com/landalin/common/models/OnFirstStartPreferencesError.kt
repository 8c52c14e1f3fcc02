/*
 * Turns an IOException from a Preferences flow into a single empty snapshot.
 */
package com.landalin.common.models

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Preferences>.onFirstStartPreferencesError(e: Throwable) = if (e is IOException) {
    emit(emptyPreferences())
} else {
    // Other errors, including cancellation, are rethrown so they are not hidden.
    throw e
}
