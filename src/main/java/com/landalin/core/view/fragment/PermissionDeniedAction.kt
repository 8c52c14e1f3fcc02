/*
 * Forwards a permission denial to the camera's recorder, skipping it when recorder is null.
 */
package com.landalin.core.view.fragment

private class PermissionDeniedAction(
	private val camera: CameraF
) : () -> Unit {

	override fun invoke() {
		camera.recorder?.permissionDenied()
	}
}
