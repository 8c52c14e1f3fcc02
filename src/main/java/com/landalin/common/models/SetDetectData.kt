package com.landalin.common.models

import androidx.datastore.preferences.core.MutablePreferences
import com.landalin.common.models.PreferencesRepository.PreferencesList

/**
 * Saves detect data of the last days
 */
internal fun MutablePreferences.setDetectData(detectData: String) {
    // Replaces the stored string; an empty string is stored, not removed.
    this[PreferencesList.DETECTED_LAST_DAYS] = detectData
}
