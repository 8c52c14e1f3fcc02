package com.landalin.common.models

import androidx.datastore.preferences.core.MutablePreferences
import com.landalin.common.models.PreferencesRepository.PreferencesList

/**
 * Saves whether the application is rated
 */

internal fun MutablePreferences.setIsRated(isRated: Boolean){
    // Replaces any earlier value under IS_RATED with the given flag.
    this[PreferencesList.IS_RATED] = isRated
}
