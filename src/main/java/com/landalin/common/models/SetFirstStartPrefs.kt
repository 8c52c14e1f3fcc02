/*
 * Writes the first start preferences Boolean into mutable DataStore preferences, replacing
 * whatever value that key held before.
 */
package com.landalin.common.models

import androidx.datastore.preferences.core.MutablePreferences
import com.landalin.common.models.PreferencesRepository.PreferencesList

/**
 * Saves the first start preferences flag
 */

internal fun MutablePreferences.setFirstStartPrefs(firstStartPrefs: Boolean){
    this[PreferencesList.FIRST_START_PREFS] = firstStartPrefs
}
