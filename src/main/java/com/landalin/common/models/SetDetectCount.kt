/*
 * Writes the detect count into mutable DataStore preferences, overwriting any value already stored
 * under that key.
 */
package com.landalin.common.models

import androidx.datastore.preferences.core.MutablePreferences
import com.landalin.common.models.PreferencesRepository.PreferencesList

/**
 * Saves the detect count
 */

internal fun MutablePreferences.setDetectCount(detectCount:Int){
    this[PreferencesList.DETECT_COUNT] = detectCount
}
