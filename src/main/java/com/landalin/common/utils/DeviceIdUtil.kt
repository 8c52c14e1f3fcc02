/*
 * Supplies a stable device id by checking an in-memory cache, then a JSON file in the app's
 * external files folder, then shared preferences. Only when none of these gives a non-empty value
 * does it build a new UUID, save it to preferences and the file, and cache it.
 */
package com.landalin.common.utils

import android.content.Context
import android.provider.Settings
import androidx.core.content.edit
import java.io.File
import java.security.SecureRandom
import java.util.Arrays
import java.util.Random
import java.util.UUID
import javax.crypto.KeyGenerator
import org.json.JSONObject

/** Возвращает уникальный идентификатор устройства */
object DeviceIdUtil {

    private const val FILE_NAME = "device_id.json"
    private const val PREF_DEVICE_ID = "DEVICE_ID"
    private const val DEVICE_ID = "deviceId"

    /**
     * In-memory copy; an empty string counts as absent, so the lookup chain runs again.
     */
    var deviceId: String? = null

    fun getDeviceId(context: Context): String {
        val deviceIdLocal = deviceId
        if (deviceIdLocal != null && deviceIdLocal.isNotEmpty()) return deviceIdLocal

        // The file is read before preferences. An empty string from either source reaches the
        // check below and triggers generation.
        var deviceIdNew = getFromFile(context)
        if (deviceIdNew == null) {
            deviceIdNew = getFromPrefs(context)
        }

        if (deviceIdNew == null || deviceIdNew.isEmpty()) {
            deviceIdNew = generateDeviceId(context)
        }

        deviceId = deviceIdNew
        return deviceIdNew
    }

    /**
     * Preferences are written first, and any file error is swallowed, so a new id is still
     * returned and cached even when external storage fails.
     */
    private fun generateDeviceId(context: Context): String {
        val result = generateUUID(context).toString()
        setToPrefs(result, context)
        try {
            setToFile(result, context)
        } catch (ignored: Exception) {
        }
        return result
    }

    /**
     * Two passes: a first UUID is built from the ANDROID_ID hash and the salt hashes, and its text
     * bytes are hashed into the result's high 64 bits. The low 64 bits pack the first salt's hash
     * into the upper half and the second salt's hash into the lower half.
     */
    private fun generateUUID(context: Context): UUID {
        val parameters = generateSalt()
        // Falls back to an empty string when the setting is unavailable.
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
        val mostSignificant = androidId.hashCode().toLong()

        var leastSignificant = parameters[2].hashCode().toLong() shl 32
        leastSignificant = leastSignificant or (parameters[1].hashCode().toLong() and 0xFFFFFFFFL)
        leastSignificant = leastSignificant or (parameters[0].hashCode().toLong() and 0xFFFFFFFFL)
        val k = UUID(mostSignificant, leastSignificant).toString().toByteArray()
        // A 32-bit Int hash widened to Long, so the sign fills the upper 32 bits.
        leastSignificant = k.contentHashCode().toLong()

        var mostSignificant2 = parameters[0].hashCode().toLong() shl 32
        mostSignificant2 = mostSignificant2 or (parameters[1].hashCode().toLong() and 0xFFFFFFFFL)
        return UUID(leastSignificant, mostSignificant2)
    }

    /** Сохранение в preferences */
    private fun setToPrefs(deviceId: String, context: Context) {
        context.getSharedPreferences(PREF_DEVICE_ID, Context.MODE_PRIVATE).apply {
            edit {
                putString(PREF_DEVICE_ID, deviceId)
            }
        }
    }

    private fun setToFile(deviceId: String, context: Context) {
        // The JSON is built by string template, and appendText adds it after any content already
        // in the file.
        val jsonString = "{\"$DEVICE_ID\":\"$deviceId\"}"
        val path = File(context.getExternalFilesDir(null), FILE_NAME)
        if (!path.exists()) path.createNewFile()
        path.appendText(jsonString)
    }

    /** Получение из preferences */
    private fun getFromPrefs(context: Context): String? {
        // A missing key returns the empty default rather than null.
        return context.getSharedPreferences(PREF_DEVICE_ID, Context.MODE_PRIVATE)
            .getString(PREF_DEVICE_ID, "")
    }

    /**
     * Any read error, parse error or non-string value gives null, sending the caller on to
     * preferences.
     */
    private fun getFromFile(context: Context): String? {
        var json = ""
        try {
            val path = File(context.getExternalFilesDir(null), FILE_NAME)
            if (!path.exists()) return null
            json = path.readText()
            return JSONObject(json).get(DEVICE_ID) as? String
        } catch (ignored: Exception) {
        }
        return null
    }

    /**
     * Returns three strings: the bytes of two AES-256 keys as Arrays.toString text, then the
     * current Unix time in seconds. SecureRandom is reseeded with 0 to 127 freshly generated seed
     * bytes before each key.
     */
    private fun generateSalt(): Array<String> {
        val random = Random()
        val random1 = SecureRandom()
        val keyGenerator = KeyGenerator.getInstance("AES")
        random1.setSeed(random1.generateSeed(random.nextInt(128)))
        keyGenerator.init(256, random1)
        val secretKey = keyGenerator.generateKey()
        random1.setSeed(random1.generateSeed(random.nextInt(128)))
        keyGenerator.init(256, random1)
        val secretKey2 = keyGenerator.generateKey()

        return arrayOf(
            Arrays.toString(secretKey.encoded),
            Arrays.toString(secretKey2.encoded), (System.currentTimeMillis() / 1000).toString()
        )
    }

}
