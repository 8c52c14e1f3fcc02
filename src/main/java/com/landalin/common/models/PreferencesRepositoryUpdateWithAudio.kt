/*
 * Stores the audio flag in mutable DataStore preferences under the MICROPHONE_ENABLED key,
 * replacing any earlier value.
 */
package com.landalin.common.models

import androidx.datastore.preferences.core.MutablePreferences

internal suspend inline fun MutablePreferences.setWithAudio(withAudio: Boolean)
{
    this[com.landalin.common.models.PreferencesRepository.PreferencesList.MICROPHONE_ENABLED] = withAudio
}
