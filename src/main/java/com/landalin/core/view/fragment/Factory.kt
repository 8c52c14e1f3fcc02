/*
 * Creates PrepareViewModel instances for ViewModelProvider, handing each one the application and
 * the MQTT helper; any other requested class throws IllegalArgumentException.
 */
package com.landalin.core.view.fragment

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.landalin.core.viewmodel.PrepareViewModel
import com.talmetro.transceiver.mqtt.MQTTHelper

open class Factory constructor(
	private val app: Application, val mqttHelper: MQTTHelper
) : ViewModelProvider.Factory {
	@Suppress("UNCHECKED_CAST")
	override fun <T : ViewModel> create(modelClass: Class<T>): T {
		// This is also true when a supertype of PrepareViewModel is requested, so the unchecked
		// cast holds.
		if (modelClass.isAssignableFrom(PrepareViewModel::class.java)) {
			return PrepareViewModel(app, mqttHelper) as T
		}
		throw IllegalArgumentException("Unable to construct viewmodel")
	}
}
