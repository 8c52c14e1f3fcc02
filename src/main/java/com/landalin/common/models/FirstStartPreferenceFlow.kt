/*
 * Presents a Preferences flow as a FirstStartPreference flow; collecting it collects upstream
 * through a new FirstStartPreferenceCollector around the caller's collector.
 */
package com.landalin.common.models

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FirstStartPreferenceFlow(private val flow: Flow<Preferences>) : Flow<FirstStartPreference> {
    override suspend fun collect(collector: FlowCollector<FirstStartPreference>) {
        flow.collect(FirstStartPreferenceCollector(collector, outer = this))
    }
}
