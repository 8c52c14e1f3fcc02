/*
 * Turns each Preferences snapshot from the source into a MicrophoneEnabled value and emits it to
 * the downstream collector.
 */
package com.landalin.common.models

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class MicrophoneEnabledMapCollector(private val collector: FlowCollector<MicrophoneEnabled>, private val outer: MicrophoneEnabledMapFlow) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key, as in an empty snapshot, reads as false.
        val microphoneEnabled = value[PreferencesRepository.PreferencesList.MICROPHONE_ENABLED] ?: false
        collector.emit(MicrophoneEnabled(microphoneEnabled))
    }
}
