/*
 * Extension helpers on Context, Intent and Activity that wrap Android system services: storage
 * checks, notifications, battery level, lifecycle lookup, connectivity, torch detection and
 * permission checks, plus a set of named Preferences DataStores. The battery property on Context
 * reads the sticky battery broadcast and hands that Intent to the Intent extension, which does the
 * arithmetic. On Android O and later, createNotifyChannel must run before a notification built by
 * notifyBuilder with the same channel id is posted. Each DataStore migrates the SharedPreferences
 * file of the same name into itself on first access.
 */
package com.landalin.common.utils

import android.app.Activity
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Color
import android.hardware.SensorManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.BatteryManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.SharedPreferencesMigration
import androidx.datastore.preferences.preferencesDataStore
import androidx.datastore.preferences.core.Preferences
import androidx.lifecycle.LifecycleOwner

private const val PLAYER_PREFERENCES = "ScriptPreference"
private const val MENU_PREFERENCES = "MENU_PREFERENCES"
private const val FIND_WINDOW_PREFERENCES = "FindWindowPreference"
private const val RATE_PREFERENCES = "RatePreference"
const val FIRST_START_PREFS = "FIRST_START"
private const val DEBUG_PREFS = "DEBUG"
private const val DETECTED_LAST_PREFS = "detectedLastPrefs"

// Shows the error window when less than 10% of the cache storage is usable
fun Context.isLowMemory(showErrorWindow: () -> Unit): Boolean {
    val totalSpace = this.externalCacheDir?.totalSpace
    val usableSpace = this.externalCacheDir?.usableSpace
    // The 10% threshold divides before multiplying, so a total of 1,050 bytes gives 10 * 10 = 100
    // bytes. A missing cache dir or size yields false, so the window is not shown.
    val correct = if (totalSpace != null && usableSpace != null) usableSpace < (totalSpace / 100) * 10  else false
    if (correct) {
        showErrorWindow.invoke()
    }
    // The return value is a separate test from the window check: it is true only when usable cache
    // space is under 300 bytes. A null cache dir gives false.
    return this.externalCacheDir?.usableSpace?.let { it < 300 } ?: false
}

fun Context.notifyBuilder(channelId: String) = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) Notification.Builder(this, channelId) else Notification.Builder(this)

val Context.batteryPercentage: Int?
    get() {
        // Registering a null receiver subscribes to nothing; it only returns the last sticky
        // battery broadcast, or null if there is none.
        val batteryIntent = registerReceiver(
            null,
            IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        )
        return batteryIntent?.batteryPercentage
    }

fun Context.lifecycleOwner(): LifecycleOwner? {
    var curContext = this
    // Caps the walk at 20 steps so that a long or looping chain of wrappers cannot spin forever.
    var maxDepth = 20
    while (maxDepth-- > 0 && curContext !is LifecycleOwner) {
        // Stops with null as soon as the current context is not a ContextWrapper, because there is
        // no base context left to unwrap.
        curContext = (curContext as? ContextWrapper)?.baseContext ?: return null
    }
    // Reached either when an owner was found or when the depth budget ran out; only the first case
    // yields a value.
    return if (curContext is LifecycleOwner) {
        curContext
    } else {
        null
    }
}

fun Context.createNotifyChannel(channelId: String, channelDescription: String = "asdasd") {
    // Notification channels exist only from Android O, so on older versions this does nothing.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val channel = NotificationChannel(
            channelId,
            channelDescription,
            NotificationManager.IMPORTANCE_DEFAULT
        )
        channel.setLightColor(Color.GREEN)
        channel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        notifyManager().createNotificationChannel(channel)
    }
}


fun Context.notifyManager() = this.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
fun Context.sensorManager() = this.getSystemService(Context.SENSOR_SERVICE) as SensorManager
/**
 * The delegate keeps a single DataStore per file name in the process, and a file name must back
 * only one active DataStore.
 */
val Context.detectDataStore: DataStore<Preferences> by preferencesDataStore(
    name = DETECTED_LAST_PREFS,
    produceMigrations = {
        listOf(SharedPreferencesMigration(it,DETECTED_LAST_PREFS))
    }
)
val Context.playerDataStore: DataStore<Preferences> by preferencesDataStore(
    name = PLAYER_PREFERENCES,
    produceMigrations = {
        listOf(SharedPreferencesMigration(it, PLAYER_PREFERENCES))
    }
)
val Context.menuDataStore: DataStore<Preferences> by preferencesDataStore(
    name = MENU_PREFERENCES,
    produceMigrations = {
        listOf(SharedPreferencesMigration(it, MENU_PREFERENCES))
    }
)
val Context.findWindowDataStore: DataStore<Preferences> by preferencesDataStore(
    name = FIND_WINDOW_PREFERENCES,
    produceMigrations = {
        listOf(SharedPreferencesMigration(it, FIND_WINDOW_PREFERENCES))
    }
)
val Context.rateDataStore: DataStore<Preferences> by preferencesDataStore(
    name = RATE_PREFERENCES,
    produceMigrations = {
        listOf(SharedPreferencesMigration(it, RATE_PREFERENCES))
    }
)
val Context.debugDataStore: DataStore<Preferences> by preferencesDataStore(
    name = DEBUG_PREFS,
    produceMigrations = {
        listOf(SharedPreferencesMigration(it, DEBUG_PREFS))
    }
)

val Context.firstStartDataStore: DataStore<Preferences> by preferencesDataStore(
    name = FIRST_START_PREFS,
    produceMigrations = {
        listOf(SharedPreferencesMigration(it, FIRST_START_PREFS))
    }
)

fun Context.hasConnect(): Boolean {
    val cm = this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val activeNetwork: NetworkInfo? = cm.activeNetworkInfo
    // A null active network, which means there is no default network, gives false.
    return activeNetwork?.isConnected == true
}


val Intent.batteryPercentage: Int? get() {
    // A default of -1 marks a missing extra, and either one missing yields null.
    val level: Int = this.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
    val scale: Int = this.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
    return if (level == -1 || scale == -1) {
        // Float division avoids integer truncation; for example, level 45 with scale 50 gives 0.9
        // * 100 = 90.
        null
    } else (level.toFloat() / scale * 100.0f).toInt()
}

fun Context.hasTorch(): Boolean {
    return this.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)
}

internal fun Activity.shouldRequiredPermission(permission: String) = ActivityCompat.shouldShowRequestPermissionRationale(this, permission)

internal fun Context.checkPermission(permission: String): Boolean {
    return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
}
