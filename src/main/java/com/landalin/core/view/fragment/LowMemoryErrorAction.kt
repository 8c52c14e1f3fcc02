/*
 * Shows the low-memory error window on the UI thread, and does nothing when lifecycleActivity is
 * null.
 */
package com.landalin.core.view.fragment

import com.landalin.R
import com.landalin.core.utils.lifecycleActivity

private class LowMemoryErrorAction(
	private val camera: CameraF
) : () -> Unit {

	override fun invoke() {
		camera.lifecycleActivity?.runOnUiThread {
			camera.showErrorWindow(text = camera.resources.getString(R.string.LOW_MEMORY))
		}
	}
}
