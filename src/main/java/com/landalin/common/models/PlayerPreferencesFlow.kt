/*
 * Wraps a Preferences flow as a PlayerPreferences flow; each collect call collects upstream
 * through a new PlayerPreferencesCollector.
 */
package com.landalin.common.models

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PlayerPreferencesFlow(private val flow: Flow<Preferences>) : Flow<PlayerPreferences> {
    override suspend fun collect(collector: FlowCollector<PlayerPreferences>) {
        flow.collect(PlayerPreferencesCollector(collector, outer = this))
    }
}
