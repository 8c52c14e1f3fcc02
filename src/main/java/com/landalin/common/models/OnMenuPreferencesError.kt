/*
 * Replaces a Preferences read IOException with one empty snapshot emission.
 */
package com.landalin.common.models

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Preferences>.onMenuPreferencesError(e: Throwable) = if (e is IOException) {
    emit(emptyPreferences())
} else {
    // Every other Throwable, cancellation included, is rethrown as is.
    throw e
}
