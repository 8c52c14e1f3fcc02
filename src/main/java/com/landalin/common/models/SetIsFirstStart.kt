/*
 * Stores the first start Boolean under the IS_FIRSTS_START key, overwriting any value the
 * preferences already hold.
 */
package com.landalin.common.models

import androidx.datastore.preferences.core.MutablePreferences
import com.landalin.common.models.PreferencesRepository.PreferencesList

/**
 * Saves the first start flag
 */

internal fun MutablePreferences.setIsFirstStart(isFirstStart: Boolean){
    this[PreferencesList.IS_FIRSTS_START] = isFirstStart
}
