/*
 * Writes to each DataStore-backed repository from PreferencesRepository and reads the first value
 * of its flow back. Assertions made before the updates show what a fresh store holds. The rate
 * store also shows a value carried over from SharedPreferences. Everything runs in one
 * runBlocking; the last assertEquals returns Unit, so JUnit sees a void test method.
 */
package com.landalin.common.models

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.landalin.common.utils.debugDataStore
import com.landalin.common.utils.detectDataStore
import com.landalin.common.utils.findWindowDataStore
import com.landalin.common.utils.firstStartDataStore
import com.landalin.common.utils.menuDataStore
import com.landalin.common.utils.playerDataStore
import com.landalin.common.utils.rateDataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PreferencesRepositoryTest {
    private val ctx = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun eachStoreReadsBackWhatWasWritten() = runBlocking {
        // Values kept by an older version in SharedPreferences of the same name are carried over.
        ctx.getSharedPreferences("RatePreference", 0).edit().putInt("detectCount", 5).commit()
        // detectCount 5 comes from the old SharedPreferences. isRated has no stored value and
        // reads false.
        val rate = PreferencesRepository.getInstanceRate(ctx.rateDataStore)
        assertEquals(RatePreference(false, 5), rate.ratePreferencesFlow.first())
        rate.updateIsRated(true)
        rate.updateDetectCount(6)
        assertEquals(RatePreference(true, 6), rate.ratePreferencesFlow.first())

        val menu = PreferencesRepository.getInstanceMenu(ctx.menuDataStore)
        // Fresh menu values are (true, false). updateWithAudio shows up only in the microphone
        // flow, not in MenuPreferences.
        assertEquals(MenuPreferences(true, false), menu.menuPreferencesFlow.first())
        menu.updateIsFirstStart(false)
        menu.updateIsLightClicked(true)
        menu.updateWithAudio(true)
        assertEquals(MenuPreferences(false, true), menu.menuPreferencesFlow.first())
        assertEquals(MicrophoneEnabled(true), menu.microphonePreferencesFlow.first())

        val player = PreferencesRepository.getInstancePlayerPref(ctx.playerDataStore)
        player.updatePlayerApiVersion("4")
        player.updateScriptVersion(42L)
        // Both player fields are read back together after two separate writes.
        assertEquals(PlayerPreferences("4", 42L), player.playerPreferencesFlow.first())

        val find = PreferencesRepository.getInstanceFindMarkers(ctx.findWindowDataStore)
        // The find-window store starts with both flags true.
        assertEquals(FindWindowPreference(true, true), find.findMarkersPreferencesFlow.first())
        find.updateIsInitial(false)
        find.updateIsFind(false)
        assertEquals(FindWindowPreference(false, false), find.findMarkersPreferencesFlow.first())

        val debug = PreferencesRepository.getInstanceDebug(ctx.debugDataStore)
        debug.updateIsOnDebug(true)
        assertEquals(DebugPreference(true), debug.debugPreferencesFlow.first())

        val firstStart = PreferencesRepository.getInstanceFirstStart(ctx.firstStartDataStore)
        // The first-start mark reads false before anything is written.
        assertEquals(FirstStartPreference(false), firstStart.firstStartPreferencesFlow.first())
        firstStart.updateFirstStartPrefs(true)
        assertEquals(FirstStartPreference(true), firstStart.firstStartPreferencesFlow.first())

        val detect = PreferencesRepository.getInstanceLastDetects(ctx.detectDataStore)
        detect.updateDetectPrefs("{\"hashMap\":{\"card\":1}}")
        // The detect store keeps the JSON text as a plain string and returns it unchanged.
        assertEquals(DetectPreference("{\"hashMap\":{\"card\":1}}"), detect.detectPreferencesFlow.first())
    }
}
