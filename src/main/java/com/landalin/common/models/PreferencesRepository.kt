/*
 * Wraps one Preferences DataStore so callers get typed preference flows for reading and suspend
 * setters for writing. The companion hands out up to seven long-lived repositories, one per
 * accessor, each built around the DataStore passed on that accessor's first call. Every repository
 * exposes the same flows and update methods, so which keys a caller touches depends on the flow it
 * collects and the setter it calls, not on the accessor it used. Reads pass dataStore.data through
 * an error filter into a mapping flow, and writes go through DataStore.edit with an extension
 * setter on the mutable preferences.
 */
package com.landalin.common.models

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch

/**
 * The constructor is private, so the companion accessors are the only way to build one, and the
 * DataStore it receives backs every flow and edit of that instance.
 */
class PreferencesRepository private constructor(private val dataStore: DataStore<Preferences>) {

    /**
     * All seven accessors lock on this same companion object, so first-time creation through one
     * accessor briefly blocks first-time creation through any other.
     */
    companion object {
        @Volatile
        private var INSTANCE_MENU: PreferencesRepository? = null

        /**
         * Double-checked creation: the outer check skips locking once the field is set, and the
         * inner check stops two threads that both saw null from building two instances. The
         * DataStore argument is used only on the first call; later calls return the stored
         * instance and ignore their argument, even if it is a different store.
         */
        fun getInstanceMenu(dataStore: DataStore<Preferences>): PreferencesRepository {
            return INSTANCE_MENU ?: synchronized(this) {
                INSTANCE_MENU ?: run {
                    val nextInstance = PreferencesRepository(dataStore)
                    INSTANCE_MENU = nextInstance
                    nextInstance
                }
            }
        }

        @Volatile
        private var INSTANCE_FIND: PreferencesRepository? = null

        /**
         * Same pattern with its own field, so this instance is separate from the menu one even
         * when both are given the same DataStore.
         */
        fun getInstanceFindMarkers(dataStore: DataStore<Preferences>): PreferencesRepository {
            return INSTANCE_FIND ?: synchronized(this) {
                INSTANCE_FIND ?: run {
                    val nextInstance = PreferencesRepository(dataStore)
                    INSTANCE_FIND = nextInstance
                    nextInstance
                }
            }
        }


        @Volatile
        private var INSTANCE_RATE: PreferencesRepository? = null

        fun getInstanceRate(dataStore: DataStore<Preferences>): PreferencesRepository {
            return INSTANCE_RATE ?: synchronized(this) {
                INSTANCE_RATE ?: run {
                    val nextInstance = PreferencesRepository(dataStore)
                    INSTANCE_RATE = nextInstance
                    nextInstance
                }
            }
        }

        @Volatile
        private var INSTANCE_LAST_DAYS: PreferencesRepository? = null

        fun getInstanceLastDetects(dataStore: DataStore<Preferences>): PreferencesRepository {
            return INSTANCE_LAST_DAYS ?: synchronized(this) {
                INSTANCE_LAST_DAYS ?: run {
                    val nextInstance = PreferencesRepository(dataStore)
                    INSTANCE_LAST_DAYS = nextInstance
                    nextInstance
                }
            }
        }

        @Volatile
        private var INSTANCE_DEBUG: PreferencesRepository? = null

        fun getInstanceDebug(dataStore: DataStore<Preferences>): PreferencesRepository {
            return INSTANCE_DEBUG ?: synchronized(this) {
                INSTANCE_DEBUG ?: run {
                    val nextInstance = PreferencesRepository(dataStore)
                    INSTANCE_DEBUG = nextInstance
                    nextInstance
                }
            }
        }

        @Volatile
        private var INSTANCE_FIRST_START: PreferencesRepository? = null

        fun getInstanceFirstStart(dataStore: DataStore<Preferences>): PreferencesRepository {
            return INSTANCE_FIRST_START ?: synchronized(this) {
                INSTANCE_FIRST_START ?: run {
                    val nextInstance = PreferencesRepository(dataStore)
                    INSTANCE_FIRST_START = nextInstance
                    nextInstance
                }
            }
        }

        @Volatile
        private var INSTANCE_PLAYER_PREF: PreferencesRepository? = null

        fun getInstancePlayerPref(dataStore: DataStore<Preferences>): PreferencesRepository {
            return INSTANCE_PLAYER_PREF ?: synchronized(this) {
                INSTANCE_PLAYER_PREF ?: run {
                    val nextInstance = PreferencesRepository(dataStore)
                    INSTANCE_PLAYER_PREF = nextInstance
                    nextInstance
                }
            }
        }
    }

    // Each flow reads its own keys through its collector. Read errors fall back to empty
    // preferences (every field takes its default); anything else is rethrown.
    val microphonePreferencesFlow: Flow<MicrophoneEnabled> =
        MicrophoneEnabledMapFlow(dataStore.data.catch { onMicrophonePreferencesError(it) })

    val playerPreferencesFlow: Flow<PlayerPreferences> =
        PlayerPreferencesFlow(dataStore.data.catch { onPlayerPreferencesError(it) })

    val menuPreferencesFlow: Flow<MenuPreferences> =
        MenuPreferencesFlow(dataStore.data.catch { onMenuPreferencesError(it) })

    /**
     * An IOException during reading swaps the stream for a single empty Preferences, so the
     * collector gets one value built from defaults and the flow then completes without further
     * updates. Any other exception reaches the collector.
     */
    val debugPreferencesFlow: Flow<DebugPreference> = DebugPreferenceFlow(dataStore.data.catch {
        if (it is IOException) emit(emptyPreferences()) else throw it
    })

    val firstStartPreferencesFlow: Flow<FirstStartPreference> =
        FirstStartPreferenceFlow(dataStore.data.catch { onFirstStartPreferencesError(it) })

    val findMarkersPreferencesFlow: Flow<FindWindowPreference> =
        FindWindowPreferenceFlow(dataStore.data.catch { onFindMarkersPreferencesError(it) })

    val ratePreferencesFlow: Flow<RatePreference> =
        RatePreferenceFlow(dataStore.data.catch { onRatePreferencesError(it) })

    val detectPreferencesFlow: Flow<DetectPreference> =
        DetectPreferenceMapFlow(dataStore.data.catch { onDetectPreferencesError(it) })

    /**
     * DataStore matches keys by their string names, so changing a name here makes values stored
     * under the old name unreachable through the new key.
     */
    internal object PreferencesList {
        val IS_FIND = booleanPreferencesKey("isFind")

        val IS_INITIAL = booleanPreferencesKey("isInitial")

        // FIRST_START_PREFS and IS_FIRSTS_START are stored under different names, so writing one
        // leaves the other unchanged.
        val FIRST_START_PREFS = booleanPreferencesKey("FIRST_START_LAYOUT")
        var IS_FIRSTS_START = booleanPreferencesKey("isFirstStart")
        var IS_LIGHT_CLICKED = booleanPreferencesKey("isLightClicked")

        var IS_ON_DEBUG = booleanPreferencesKey("DEBUG")

        var IS_RATED = booleanPreferencesKey("isRated")
        var DETECT_COUNT = intPreferencesKey("detectCount")

        var DETECTED_LAST_DAYS = stringPreferencesKey("DETECTED_LAST_DAYS")

        // The API version is keyed as a string and the script version as a long, matching the
        // parameter types of updatePlayerApiVersion and updateScriptVersion.
        var API_VERSION = stringPreferencesKey("apiVersion")
        var SCRIPT_VERSION = longPreferencesKey("scriptVersion")
        // The stored name withAudio matches the parameter name of updateWithAudio rather than this
        // key's own name.
        var MICROPHONE_ENABLED = booleanPreferencesKey("withAudio")

    }

    /**
     * edit runs the block as one atomic read-modify-write and suspends until the change is
     * persisted. A write failure is thrown to the caller, because these methods have no fallback
     * like the one on the flows.
     */
    suspend fun updateIsRated(isRated: Boolean) {
        dataStore.edit { it.setIsRated(isRated) }
    }

    suspend fun updateDetectCount(detectCount: Int) {
        dataStore.edit { it.setDetectCount(detectCount) }
    }

    /**
     * The detect data is passed on as one string, so any structure inside it is up to the code
     * that builds and parses it.
     */
    suspend fun updateDetectPrefs(detectData: String) {
        dataStore.edit { it.setDetectData(detectData) }
    }

    suspend fun updateIsFirstStart(isFirstStart: Boolean) {
        dataStore.edit { it.setIsFirstStart(isFirstStart) }
    }

    suspend fun updateIsLightClicked(isLightClicked: Boolean) {
        dataStore.edit { it.setIsLightClicked(isLightClicked) }
    }

    // on FirstStart
    suspend fun updateFirstStartPrefs(firstStartPrefs: Boolean) {
        // Writes FIRST_START_PREFS's setter, not the one used by updateIsFirstStart, so the two
        // first-start flags are updated separately.
        dataStore.edit { it.setFirstStartPrefs(firstStartPrefs) }
    }

    //on Debug
    suspend fun updateIsOnDebug(isOnDebug: Boolean) {
        dataStore.edit { it.setIsOnDebug(isOnDebug) }
    }

    suspend fun updateIsInitial(isInitial: Boolean) {
        dataStore.edit { it.setIsInitial(isInitial) }
    }

    suspend fun updateIsFind(isFind: Boolean) {
        dataStore.edit { it.setIsFind(isFind) }
    }

    suspend fun updatePlayerApiVersion(version: String) {
        dataStore.edit { it.setPlayerApiVersion(version) }
    }

    suspend fun updateWithAudio(withAudio: Boolean) {
        dataStore.edit { it.setWithAudio(withAudio) }
    }

    suspend fun updateScriptVersion(version: Long) {
        dataStore.edit { it.setScriptVersion(version) }
    }

}
