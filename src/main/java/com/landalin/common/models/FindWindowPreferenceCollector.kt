/*
 * Builds one FindWindowPreference from each Preferences snapshot and emits it downstream, passing
 * isInitial and then isFind.
 */
package com.landalin.common.models

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class FindWindowPreferenceCollector(
    private val collector: FlowCollector<FindWindowPreference>,
    private val outer: FindWindowPreferenceFlow
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Both flags default to true when their keys are absent, so an empty store yields
        // FindWindowPreference(true, true).
        val isInitial = value[PreferencesRepository.PreferencesList.IS_INITIAL] ?: true
        val isFind = value[PreferencesRepository.PreferencesList.IS_FIND] ?: true
        collector.emit(FindWindowPreference(
            isInitial,
            isFind
        ))
    }
}
