/*
 * Stores a script version in mutable DataStore preferences under the SCRIPT_VERSION key, replacing
 * any earlier value.
 */
package com.landalin.common.models

import androidx.datastore.preferences.core.MutablePreferences

internal suspend inline fun MutablePreferences.setScriptVersion(version: Long)
{
    this[com.landalin.common.models.PreferencesRepository.PreferencesList.SCRIPT_VERSION] = version
}
