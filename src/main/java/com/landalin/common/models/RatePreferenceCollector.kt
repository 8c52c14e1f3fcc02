/*
 * Emits one RatePreference for each Preferences snapshot, built from the IS_RATED flag and the
 * DETECT_COUNT value.
 */
package com.landalin.common.models

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class RatePreferenceCollector(
    private val collector: FlowCollector<RatePreference>,
    private val outer: RatePreferenceFlow
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Absent keys fall back to false and 0, so an empty store yields RatePreference(false, 0).
        val isRated = value[PreferencesRepository.PreferencesList.IS_RATED] ?: false
        val detectCount = value[PreferencesRepository.PreferencesList.DETECT_COUNT] ?: 0
        collector.emit(RatePreference(
            isRated,
            detectCount
        ))
    }
}
