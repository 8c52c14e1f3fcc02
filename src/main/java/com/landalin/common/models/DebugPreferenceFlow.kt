/*
 * Adapts a Preferences flow into DebugPreference values; each collect call collects the upstream
 * flow through a new DebugPreferenceCollector.
 */
package com.landalin.common.models

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DebugPreferenceFlow(private val flow: Flow<Preferences>) : Flow<DebugPreference> {
    override suspend fun collect(collector: FlowCollector<DebugPreference>) {
        flow.collect(DebugPreferenceCollector(collector, outer = this))
    }
}
