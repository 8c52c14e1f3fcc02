package com.landalin.common.models

import androidx.datastore.preferences.core.MutablePreferences
import com.landalin.common.models.PreferencesRepository.PreferencesList

/**
 * Saves whether the light app icon is pressed
 */
internal fun MutablePreferences.setIsLightClicked(isLightClicked: Boolean) {
    // Overwrites the previous value; the last write in an edit wins.
    this[PreferencesList.IS_LIGHT_CLICKED] = isLightClicked
}
