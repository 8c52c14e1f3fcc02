/*
 * Reads API_VERSION and SCRIPT_VERSION from each Preferences snapshot and emits them, in that
 * order, as one PlayerPreferences to the wrapped collector.
 */
package com.landalin.common.models

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class PlayerPreferencesCollector(
    private val collector: FlowCollector<PlayerPreferences>,
    private val outer: PlayerPreferencesFlow
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val apiVersion = value[PreferencesRepository.PreferencesList.API_VERSION] ?: ""
        // A missing SCRIPT_VERSION becomes 0L, so the script version is always a Long.
        val scriptVersion = value[PreferencesRepository.PreferencesList.SCRIPT_VERSION] ?: 0L
        collector.emit(PlayerPreferences(
            apiVersion,
            scriptVersion
        ))
    }
}
