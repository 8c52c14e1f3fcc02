/*
 * Adapts a Preferences flow into RatePreference values; every collect call collects upstream
 * through a new RatePreferenceCollector around the caller's collector.
 */
package com.landalin.common.models

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RatePreferenceFlow(private val flow: Flow<Preferences>) : Flow<RatePreference> {
    override suspend fun collect(collector: FlowCollector<RatePreference>) {
        flow.collect(RatePreferenceCollector(collector, outer = this))
    }
}
