/*
 * Resolves a CallbackManager from the Koin container of the given component, passing the optional
 * qualifier and parameters; each invoke queries Koin again.
 */
package com.landalin.core.view.fragment

import android.content.ComponentCallbacks
import com.facebook.CallbackManager
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

private class CallbackManagerLookup(
	private val callbacks: ComponentCallbacks,
	private val qualifier: Qualifier?,
	private val parameters: ParametersDefinition?
) : () -> Any {

	override fun invoke(): Any {
		return callbacks.getKoin().get(CallbackManager::class, qualifier, parameters)
	}
}
