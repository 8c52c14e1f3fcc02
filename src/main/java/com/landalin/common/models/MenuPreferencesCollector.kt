/*
 * Maps each Preferences snapshot to one MenuPreferences and emits it downstream, passing
 * isFirstsStart and then isLightClicked.
 */
package com.landalin.common.models

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class MenuPreferencesCollector(
    private val collector: FlowCollector<MenuPreferences>,
    private val outer: MenuPreferencesFlow
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // The defaults differ: a missing IS_FIRSTS_START reads as true, while a missing
        // IS_LIGHT_CLICKED reads as false, so an empty store gives MenuPreferences(true, false).
        val isFirstsStart = value[PreferencesRepository.PreferencesList.IS_FIRSTS_START] ?: true
        val isLightClicked = value[PreferencesRepository.PreferencesList.IS_LIGHT_CLICKED] ?: false
        collector.emit(MenuPreferences(
            isFirstsStart,
            isLightClicked
        ))
    }
}
