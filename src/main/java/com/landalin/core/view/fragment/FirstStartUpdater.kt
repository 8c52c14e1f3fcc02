/*
 * Sets the first-start preference to true in the camera fragment's data store; the fragment must
 * be attached, or requireContext throws.
 */
package com.landalin.core.view.fragment

import com.landalin.common.models.PreferencesRepository
import com.landalin.common.utils.firstStartDataStore

internal class FirstStartUpdater(
	private val camera: CameraF
) {

	suspend fun update() {
		PreferencesRepository
			.getInstanceFirstStart(camera.requireContext().firstStartDataStore)
			.updateFirstStartPrefs(true)
	}
}
