/*
 * A parameterless action that does nothing, for places requiring a callback.
 */
package com.landalin.core.view.fragment

private object NoOpMenuAction : () -> Unit {

	override fun invoke() {
		// no op
	}
}
