/*
 * Maps a Preferences flow to a MicrophoneEnabled flow by wrapping the downstream collector.
 */
package com.landalin.common.models

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MicrophoneEnabledMapFlow(private val source: Flow<Preferences>) : Flow<MicrophoneEnabled> {
    override suspend fun collect(collector: FlowCollector<MicrophoneEnabled>) {
        // Each collect call starts a fresh collection of the source, so the flow stays cold.
        source.collect(MicrophoneEnabledMapCollector(collector, this@MicrophoneEnabledMapFlow))
    }
}
