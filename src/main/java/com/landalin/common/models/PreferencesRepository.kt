package com.landalin.common.models

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.intKey
import androidx.datastore.preferences.core.longKey
import androidx.datastore.preferences.core.stringKey
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

/**
 * Every flow below maps the same store, so a change to any key makes all of them emit again, even
 * flows whose own fields stayed the same.
 */
class PreferencesRepository private constructor(private val dataStore: DataStore<Preferences>) {

    companion object {
        /**
         * Volatile lets the unlocked first read see an instance another thread has fully built and
         * published.
         */
        @Volatile
        private var INSTANCE_MENU: PreferencesRepository? = null

        /**
         * Only the first call builds the instance; later calls return it and ignore their
         * dataStore argument, even if it differs. Each getter keeps its own cache, so two getters
         * given the same DataStore still yield two wrappers over it.
         */
        fun getInstanceMenu(dataStore: DataStore<Preferences>): PreferencesRepository {
            // All getters lock the same companion object, so they also wait on each other, not
            // just on themselves.
            return INSTANCE_MENU ?: synchronized(this) {
                // The second check under the lock stops two threads that both saw null from
                // building two instances.
                INSTANCE_MENU ?: run {
                    val nextInstance = PreferencesRepository(dataStore)
                    INSTANCE_MENU = nextInstance
                    nextInstance
                }
            }
        }

        @Volatile
        private var INSTANCE_FIND: PreferencesRepository? = null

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

    // Read errors fall back to empty preferences; anything else is rethrown
    val microphonePreferencesFlow: Flow<MicrophoneEnabled> = dataStore.data
        .catch {
            // catch sits before map, so it only sees failures from reading the store, and an
            // exception thrown inside map reaches the collector. An IOException becomes one empty
            // Preferences, so every field takes its default, and the flow then completes.
            if (it is IOException) {
                emit(emptyPreferences())
            } else {
                // Any other error still reaches the collector instead of being hidden behind
                // defaults.
                throw it
            }
        }
        .map { preferences ->
            MicrophoneEnabled(preferences[PreferencesList.MICROPHONE_ENABLED] ?: false)
        }

    /**
     * This reads "withAudio" just like microphonePreferencesFlow, so updateWithAudio changes what
     * both flows emit.
     */
    val playerPreferencesFlow: Flow<PlayerPreferences> = dataStore.data
        .catch {
            if (it is IOException) {
                emit(emptyPreferences())
            } else {
                throw it
            }
        }
        .map { preferences ->
            PlayerPreferences(
                preferences[PreferencesList.API_VERSION] ?: "",
                preferences[PreferencesList.MICROPHONE_ENABLED] ?: false
            )
        }

    val menuPreferencesFlow: Flow<MenuPreferences> = dataStore.data
        .catch {
            if (it is IOException) {
                emit(emptyPreferences())
            } else {
                throw it
            }
        }
        .map { preferences ->
            MenuPreferences(preferences[PreferencesList.SCRIPT_VERSION] ?: 0L)
        }

    val debugPreferencesFlow: Flow<DebugPreference> = dataStore.data
        .catch {
            if (it is IOException) {
                emit(emptyPreferences())
            } else {
                throw it
            }
        }
        .map { preferences ->
            DebugPreference(preferences[PreferencesList.IS_ON_DEBUG] ?: false)
        }

    /**
     * The first-start flag defaults to true, so an empty store or a read error makes it look like
     * a first start.
     */
    val firstStartPreferencesFlow: Flow<FirstStartPreference> = dataStore.data
        .catch {
            if (it is IOException) {
                emit(emptyPreferences())
            } else {
                throw it
            }
        }
        .map { preferences ->
            FirstStartPreference(
                preferences[PreferencesList.IS_FIRSTS_START] ?: true,
                preferences[PreferencesList.IS_LIGHT_CLICKED] ?: false
            )
        }

    val findMarkersPreferencesFlow: Flow<FindWindowPreference> = dataStore.data
        .catch {
            if (it is IOException) {
                emit(emptyPreferences())
            } else {
                throw it
            }
        }
        .map { preferences ->
            FindWindowPreference(
                preferences[PreferencesList.IS_FIND] ?: false,
                preferences[PreferencesList.IS_INITIAL] ?: false
            )
        }

    val ratePreferencesFlow: Flow<RatePreference> = dataStore.data
        .catch {
            if (it is IOException) {
                emit(emptyPreferences())
            } else {
                throw it
            }
        }
        .map { preferences ->
            RatePreference(
                preferences[PreferencesList.IS_RATED] ?: false,
                preferences[PreferencesList.DETECT_COUNT] ?: 0
            )
        }

    val detectPreferencesFlow: Flow<DetectPreference> = dataStore.data
        .catch {
            if (it is IOException) {
                emit(emptyPreferences())
            } else {
                throw it
            }
        }
        .map { preferences ->
            DetectPreference(preferences[PreferencesList.DETECTED_LAST_DAYS] ?: "")
        }

    /**
     * The string names are what is persisted, and renaming one loses its stored value.
     * MICROPHONE_ENABLED is stored under "withAudio".
     */
    private object PreferencesList {
        val IS_FIND = booleanKey("isFind")

        val IS_INITIAL = booleanKey("isInitial")

        val FIRST_START_PREFS = booleanKey("FIRST_START_LAYOUT")
        var IS_FIRSTS_START = booleanKey("isFirstStart")
        var IS_LIGHT_CLICKED = booleanKey("isLightClicked")

        var IS_ON_DEBUG = booleanKey("DEBUG")

        var IS_RATED = booleanKey("isRated")
        var DETECT_COUNT = intKey("detectCount")

        var DETECTED_LAST_DAYS = stringKey("DETECTED_LAST_DAYS")

        var API_VERSION = stringKey("apiVersion")
        var SCRIPT_VERSION = longKey("scriptVersion")
        var MICROPHONE_ENABLED = booleanKey("withAudio")

    }

    /**
     * Each update is its own edit transaction. Two calls, such as updateIsRated then
     * updateDetectCount, are not applied together, and a flow may emit between them.
     */
    suspend fun updateIsRated(isRated: Boolean) {
        dataStore.edit { it[PreferencesList.IS_RATED] = isRated }
    }

    suspend fun updateDetectCount(detectCount: Int) {
        dataStore.edit { it[PreferencesList.DETECT_COUNT] = detectCount }
    }

    suspend fun updateDetectPrefs(detectData: String) {
        dataStore.edit { it[PreferencesList.DETECTED_LAST_DAYS] = detectData }
    }

    suspend fun updateIsFirstStart(isFirstStart: Boolean) {
        dataStore.edit { it[PreferencesList.IS_FIRSTS_START] = isFirstStart }
    }

    suspend fun updateIsLightClicked(isLightClicked: Boolean) {
        dataStore.edit { it[PreferencesList.IS_LIGHT_CLICKED] = isLightClicked }
    }

    // on FirstStart
    suspend fun updateFirstStartPrefs(firstStartPrefs: Boolean) {
        dataStore.edit { it[PreferencesList.FIRST_START_PREFS] = firstStartPrefs }
    }

    //on Debug
    suspend fun updateIsOnDebug(isOnDebug: Boolean) {
        dataStore.edit { it[PreferencesList.IS_ON_DEBUG] = isOnDebug }
    }

    suspend fun updateIsInitial(isInitial: Boolean) {
        dataStore.edit { it[PreferencesList.IS_INITIAL] = isInitial }
    }

    suspend fun updateIsFind(isFind: Boolean) {
        dataStore.edit { it[PreferencesList.IS_FIND] = isFind }
    }

    suspend fun updatePlayerApiVersion(version: String) {
        dataStore.edit { it[PreferencesList.API_VERSION] = version }
    }

    suspend fun updateWithAudio(withAudio: Boolean) {
        dataStore.edit { it[PreferencesList.MICROPHONE_ENABLED] = withAudio }
    }

    suspend fun updateScriptVersion(version: Long) {
        dataStore.edit { it[PreferencesList.SCRIPT_VERSION] = version }
    }

}
