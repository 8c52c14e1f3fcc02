/*
 * Adapts a Preferences flow into MenuPreferences values; each collect call collects upstream
 * through a new MenuPreferencesCollector around the caller's collector.
 */
package com.landalin.common.models

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MenuPreferencesFlow(private val flow: Flow<Preferences>) : Flow<MenuPreferences> {
    override suspend fun collect(collector: FlowCollector<MenuPreferences>) {
        flow.collect(MenuPreferencesCollector(collector, outer = this))
    }
}
