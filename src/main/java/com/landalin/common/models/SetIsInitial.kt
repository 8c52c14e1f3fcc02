package com.landalin.common.models

import androidx.datastore.preferences.core.MutablePreferences
import com.landalin.common.models.PreferencesRepository.PreferencesList

/**
 * Changes the value of the is_init preference,
 * which tells whether the app has been initialized yet
 */

internal fun MutablePreferences.setIsInitial(isInitial: Boolean){
    // Only this key changes; other flags in the same edit keep their values.
    this[PreferencesList.IS_INITIAL] = isInitial
}
