/*
 * Converts each Preferences snapshot into one FirstStartPreference and emits it to the wrapped
 * collector.
 */
package com.landalin.common.models

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class FirstStartPreferenceCollector(
    private val collector: FlowCollector<FirstStartPreference>,
    private val outer: FirstStartPreferenceFlow
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // If FIRST_START_PREFS is not stored, it reads as false.
        val firstStartPrefs = value[PreferencesRepository.PreferencesList.FIRST_START_PREFS] ?: false
        collector.emit(FirstStartPreference(firstStartPrefs))
    }
}
