/*
 * Handles a Preferences flow failure: an IOException is replaced with an empty snapshot.
 */
package com.landalin.common.models

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Preferences>.onFindMarkersPreferencesError(e: Throwable) = if (e is IOException) {
    emit(emptyPreferences())
} else {
    // Any other Throwable, cancellation included, propagates to the caller.
    throw e
}
