/*
 * Stores the debug flag under the IS_ON_DEBUG key of mutable DataStore preferences, replacing any
 * previous value.
 */
package com.landalin.common.models

import androidx.datastore.preferences.core.MutablePreferences
import com.landalin.common.models.PreferencesRepository.PreferencesList

/**
 * Saves the debug state flag
 */
internal fun MutablePreferences.setIsOnDebug(isOnDebug: Boolean) {
    this[PreferencesList.IS_ON_DEBUG] = isOnDebug
}
