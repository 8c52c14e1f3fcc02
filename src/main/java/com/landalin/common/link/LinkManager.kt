/*
 * Expands placeholder tokens in URLs and chooses which of the environment's external links the app
 * talks to. The link list comes from getLinkList, so a JVM property can replace it. checkUrls
 * pings that list, queries the update service on the link ping returns, and setLinks stores that
 * link's resource and MQTT addresses in the fields and in SharedPreferences. process substitutes
 * whatever is stored, so URLs built before the first successful check get the cached or empty
 * addresses.
 */
package com.landalin.common.link

import android.content.SharedPreferences
import android.text.TextUtils
import com.landalin.common.SerialData
import com.landalin.common.models.Environment
import com.landalin.common.models.handlers.ErrorData
import com.landalin.common.models.scripts.Alias
import com.landalin.common.repository.ParamProvider
import com.landalin.common.rest.Metric
import com.landalin.common.rest.RestException
import com.landalin.common.rest.Update
import com.landalin.common.rest.UpdateService
import com.landalin.common.rx.SimpleObserver
import com.landalin.common.utils.ping
import io.reactivex.Observable
import io.reactivex.exceptions.CompositeException
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.koin.core.component.KoinComponent

class LinkManager(
	environment: Environment,
	val params: ParamProvider,
	private val appId: String,
	val deviceId: String,
	private val externalVersion: String,
	private val preferences: SharedPreferences
) : KoinComponent, ILinkHandler {

	/**
	 * Order matters: a link's position here is the index used into the update response's services
	 * list.
	 */
	private val linkArrayList: List<String> = environment.getLinkList()
	/**
	 * Restored from preferences so process can fill {RESOURCE_URL} before checkUrls runs; stays
	 * empty until a check has succeeded at least once.
	 */
	private var resourcesLink: String = preferences.getString(RESOURCE_URL_PREF, "") ?: ""
	var mqttLink: String = preferences.getString(MQTT_URL_PREF, "") ?: ""
	var aliases = listOf<Alias>()

	// The first link of the environment until checkUrls finds the one that answers ("" if none)
	override var externalLink: String = linkArrayList.first()

	/**
	 * Aliases are replaced first, so an alias value may itself contain the fixed tokens below and
	 * still get filled in. Each replace swaps every occurrence, and tokens with no value (no
	 * location, empty serial id) stay in the URL as written. For example, contentAliasArr [a, b]
	 * turns {CONTENT_ALIAS} into a;b.
	 */
	override fun process(url: String, serialData: SerialData?, contentAliasArr: List<String>): String {
		val location = params.location
		val current = Date()
		// A new formatter on each call avoids sharing SimpleDateFormat, which is not thread-safe.
		// It yields a dash-separated year-to-second stamp in the default time zone.
		val formatter = SimpleDateFormat(TIME_FORMAT_INJ, Locale.ENGLISH)
		var result = url
		for (alias in aliases) {
			result = result.replace(alias.name, alias.value)
		}
		if (!contentAliasArr.isEmpty()) {
			val contentAlias = TextUtils.join(";", contentAliasArr)
			result = result.replace(CONTENT_ALIAS, contentAlias)
		}
		result = result.replace(RESOURCE_URL, resourcesLink)
			.replace(EXTERNAL_URL, externalLink)
			.replace(DEVICE_ID, deviceId)
			.replace(CURRENT_TIME_INJ, formatter.format(current))
			.replace(LANGUAGE, Locale.getDefault().toString())
			.replace(OS_INJ, "android")
		if (location != null) {
			result = result
				.replace(LATITUDE, location.latitude.toString())
				.replace(LONGITUDE, location.longitude.toString())
				.replace(ALTITUDE, location.altitude.toString())
		}
		if ((serialData != null) && (serialData.id.isNotEmpty())) {
			result = result.replace(SERIAL_ID, serialData.id)
		}
		return result
	}

	/**
	 * The ping and the update request run on an io scheduler, and observeOn keeps the callbacks
	 * there, so every callback is invoked off the main thread. externalLink is overwritten with
	 * the ping result before the update request, even when that result is empty.
	 */
	fun checkUrls(
		onSuccess: () -> Unit,
		onNeedUpdate: (forced: Boolean) -> Unit,
		onError: (error: ErrorData) -> Unit,
		onUrlCheckError: (url: String) -> Unit,
		onRequestTimeListener: (metric: Metric) -> Unit
	) {
		Observable
			.fromCallable {
				ping(linkArrayList, onRequestTimeListener)
			}
			.subscribeOn(Schedulers.io())
			.observeOn(Schedulers.io())
			.flatMap { externalLink = it.first; if (it.first.isEmpty()) Observable.error(Throwable("url is empty")) else UpdateService(externalLink, externalVersion, appId).get().map { resp -> resp to it.second } }
			.flatMap {
				// Guards setLinks: the chosen link's position in linkArrayList must be below the
				// number of services returned. For example, a link at index 2 needs at least 3
				// services.
				val servicesCount = it.first.services.size
				val servicesNumber = linkArrayList.indexOf(externalLink)
				if (servicesNumber < servicesCount)
					Observable.just(it)
				else Observable.error(Exception("services count: $servicesCount, indexOfLink $servicesNumber"))

			}
			.subscribe(object : SimpleObserver<Pair<Update, ArrayList<String>>>() {
				override fun onError(e: Throwable) {
					// Composite failures are unwrapped so that each cause is handled. A
					// RestException's metric is always forwarded, but its message reaches onError
					// only when it is the sole error. Any other error always reaches onError.
					val errorList = if (e is CompositeException) e.exceptions else listOf(e)
					errorList.forEach {
						val location = this@LinkManager.params.location
						val latitude = location?.latitude ?: "empty"
						val longitude = location?.longitude ?: "empty"
						if (it is RestException) {
							it.metric?.let { onRequestTimeListener.invoke(it) }
							if (errorList.size == 1)
								onError(ErrorData("LinkManager: ${it.message}  Location: latitude = $latitude, longitude = $longitude"))
						} else onError(ErrorData("LinkManager: ${it.message}  Location: latitude = $latitude, longitude = $longitude"))
					}
				}


				override fun onNext(pair: Pair<Update, ArrayList<String>>) {
					// The second element holds the per-link ping errors; they are reported after
					// the result, joined by ", ".
					var (responseUpdate, responseUrlCheckErrorList) = pair
					setLinks(responseUpdate, this@LinkManager.linkArrayList.indexOf(externalLink))
					val forced = responseUpdate.forced
					// A non-null forced flag means an update is needed, and its value is passed on
					// to onNeedUpdate.
					if (forced != null) onNeedUpdate.invoke(forced) else onSuccess.invoke()
					onRequestTimeListener.invoke(responseUpdate.metric)
					if (responseUrlCheckErrorList.isNotEmpty())
						onUrlCheckError.invoke(TextUtils.join(", ", responseUrlCheckErrorList))
				}
			})
	}

	/**
	 * Copies the resources and analytic addresses of the services entry at the link's index into
	 * the fields and persists them; apply writes to disk asynchronously.
	 */
	private fun setLinks(responseUpdate: Update, numberOfLinkSet: Int) {
		resourcesLink = responseUpdate.services[numberOfLinkSet].resources
		mqttLink = responseUpdate.services[numberOfLinkSet].analytic
		with(preferences.edit()) {
			putString(RESOURCE_URL_PREF, resourcesLink)
			putString(MQTT_URL_PREF, mqttLink)
			apply()
		}
	}

	companion object {

		private const val CURRENT_TIME_INJ = "{CURRENT_TIME}"
		private const val DEVICE_ID = "{DEVICE_ID}"
		private const val LATITUDE = "{LATITUDE}"
		private const val LONGITUDE = "{LONGITUDE}"
		private const val ALTITUDE = "{ALTITUDE}"
		private const val LANGUAGE = "{LANGUAGE}"
		private const val OS_INJ = "{OS}"
		private const val CONTENT_ALIAS = "{CONTENT_ALIAS}"
		private const val SERIAL_ID = "{SERIAL_ID}"
		private const val RESOURCE_URL = "{RESOURCE_URL}"
		private const val RESOURCE_URL_PREF = "RESOURCE_URL_PREF"
		private const val MQTT_URL_PREF = "MQTT_URL_PREF"
		private const val EXTERNAL_URL = "{EXTERNAL_URL}"
		private const val TIME_FORMAT_INJ = "yyyy-MM-dd-HH-mm-ss"
		//production list
		val productionLinkArrayList = arrayListOf(
			"http://cdn-ar-external.company-a.example",
			"http://cdn-ar-external.company-b.example",
			"http://ar-external.company-a.example",
			"http://ar-external.company-b.example",
			"http://external.company-c.example",
			"http://ar-external.company-a.example:8096",
			"http://ar-external.company-b.example:8096",
			"http://203.0.113.10:8096"
		)

		//test list
		internal val testLinkArrayList = arrayListOf(
			"http://203.0.113.20:8096"
		)

		//stage list
		internal val stageLinkArrayList = arrayListOf(
			"http://203.0.113.20:18096"
		)
	}
}

/**
 * JVM system property naming a comma-separated link list that replaces the environment's list,
 * so runs and tests can point the app at a server on this machine.
 */
const val LINKS_PROPERTY = "landalin.links"

/**
 * A property with entries wins: " a, ,b " yields [a, b]. A property with no non-empty entries
 * falls back to the environment's own list.
 */
fun Environment.getLinkList(): List<String> {
	System.getProperty(LINKS_PROPERTY)?.split(',')?.map { it.trim() }?.filter { it.isNotEmpty() }
		?.takeIf { it.isNotEmpty() }?.let { return it }
	return when (this) {
		Environment.production -> LinkManager.productionLinkArrayList
		Environment.testing -> LinkManager.testLinkArrayList
		Environment.staging -> LinkManager.stageLinkArrayList
	}
}

/**
 * Returns the first link without pinging, the same value externalLink starts with.
 */
fun Environment.getExternalUrl(): String {
	return this.getLinkList().first()
}
