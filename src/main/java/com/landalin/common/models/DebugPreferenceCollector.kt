/*
 * Maps each Preferences snapshot to exactly one DebugPreference and emits it to the wrapped
 * collector.
 */
package com.landalin.common.models

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class DebugPreferenceCollector(
    private val collector: FlowCollector<DebugPreference>,
    private val outer: DebugPreferenceFlow
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // If IS_ON_DEBUG is not stored, it reads as false, so debug mode stays off until the key
        // is written.
        val isOnDebug = value[PreferencesRepository.PreferencesList.IS_ON_DEBUG] ?: false
        collector.emit(DebugPreference(isOnDebug))
    }
}
