/*
 * Stores the isFind Boolean under the IS_FIND key of mutable DataStore preferences, replacing
 * earlier values.
 */
package com.landalin.common.models

import androidx.datastore.preferences.core.MutablePreferences
import com.landalin.common.models.PreferencesRepository.PreferencesList

/**
 * Saves the isFind flag
 */
internal fun MutablePreferences.setIsFind(isFind: Boolean) {
    this[PreferencesList.IS_FIND] = isFind
}
