/*
 * Wraps a Preferences flow as a FindWindowPreference flow; each collect call collects upstream
 * through a new FindWindowPreferenceCollector.
 */
package com.landalin.common.models

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FindWindowPreferenceFlow(private val flow: Flow<Preferences>) : Flow<FindWindowPreference> {
    override suspend fun collect(collector: FlowCollector<FindWindowPreference>) {
        flow.collect(FindWindowPreferenceCollector(collector, outer = this))
    }
}
