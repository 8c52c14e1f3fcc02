/*
 * Logs the incoming version string at debug level, then stores it under the API_VERSION key of
 * mutable preferences.
 */
package com.landalin.common.models

import android.util.Log
import androidx.datastore.preferences.core.MutablePreferences
import com.landalin.common.models.PreferencesRepository.PreferencesList

/**
 * Saves the player api version
 */
internal fun MutablePreferences.setPlayerApiVersion(version: String){
    Log.d("ScriptUpdater", "version of scritp saved!!! $version")
    this[PreferencesList.API_VERSION] = version
}
