/*
 * Adapts a stream of DataStore Preferences snapshots into a stream of DetectPreference values by
 * wrapping the downstream collector, so each upstream snapshot is converted as it arrives.
 */
package com.landalin.common.models

import androidx.datastore.preferences.core.Preferences
import com.landalin.common.models.PreferencesRepository.PreferencesList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DetectPreferenceMapFlow(
    private val upstream: Flow<Preferences>
) : Flow<DetectPreference> {

    override suspend fun collect(collector: FlowCollector<DetectPreference>) {
        upstream.collect(Emitter(collector))
    }

    private class Emitter(
        private val collector: FlowCollector<DetectPreference>
    ) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            // A missing key yields an empty string, so every snapshot still emits one value.
            val detectData = value[PreferencesList.DETECTED_LAST_DAYS] ?: ""
            collector.emit(DetectPreference(detectData))
        }
    }
}
