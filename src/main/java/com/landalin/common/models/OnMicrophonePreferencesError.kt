/*
 * Recovers a Preferences flow from an IOException by emitting empty preferences.
 */
package com.landalin.common.models

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Preferences>.onMicrophonePreferencesError(e: Throwable) = if (e is IOException) {
    // In an empty snapshot, every key lookup returns null, so readers see defaults.
    emit(emptyPreferences())
} else {
    throw e
}
