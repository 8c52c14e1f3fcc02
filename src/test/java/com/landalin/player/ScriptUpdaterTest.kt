/*
 * Checks that ScriptUpdater first stores every marker named in a full script message and then
 * applies activate and deactivate events. The fake transceiver keeps one PublishSubject per topic,
 * created on the first observe. That lets the test push messages into whichever topics the updater
 * subscribed to during update(). Stored marker ids are read from the database through env.io, and
 * the listener records every id it is told to trigger.
 */
package com.landalin.player

import android.util.Base64
import com.landalin.common.link.LinkManager
import com.landalin.common.models.PreferencesRepository
import com.landalin.common.models.scripts.Alias
import com.landalin.common.utils.playerDataStore
import com.landalin.player.database.getMarkersDatabaseInstance
import com.talmetro.transceiver.interfaces.ITransceiver
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import stub.server.StubServer

/** ScriptUpdater with a fake transceiver; scripts.xml comes from the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class ScriptUpdaterTest {
    /**
     * Starts Koin and the stub server when the test instance is built, before get(LinkManager) is
     * called in the test.
     */
    private val env = PlayerTestEnv()

    @After
    fun tearDown() = env.stop()

    private val topics = ConcurrentHashMap<String, PublishSubject<String>>()
    private val transceiver = object : ITransceiver {
        override fun observeReconnection(): Observable<Any> = Observable.never()
        // getOrPut gives the updater and the test the same subject for a topic name. getValue in
        // the test fails if the updater never observed that topic.
        override fun observe(topicName: String): Observable<String> = topics.getOrPut(topicName) { PublishSubject.create() }
        override fun unsubscribe(topicName: String) {}
        override fun publish(topicName: String, message: String) {}
    }
    private val triggered = CopyOnWriteArrayList<String>()
    private val listener = object : IScriptsEventListener {
        override fun trigger(id: String) { triggered += id }
        override fun addAliases(aliases: List<Alias>) {}
    }

    private fun storedIds() = env.io { getMarkersDatabaseInstance().parcelizedDao().getMarkers().map { it.id }.toSet() }

    @Test
    fun storesAFullMessageThenAppliesEvents() {
        val updater = ScriptUpdater("/public1", "public", "1", null, transceiver, env.analytics,
            get(LinkManager::class.java), listener, "dev1",
            PreferencesRepository.getInstancePlayerPref(env.context.playerDataStore))
        updater.update()
        // The full message names the source url and three markers at version 1. All three must
        // reach the database.
        topics.getValue("scripts/1.10/public/full/1/android").onNext(
            """{"source":"${StubServer.baseUrl()}/files/groups/public/1/scripts.xml",
               "markers":[{"version":"1","id":"pubmedia"},{"version":"1","id":"pubmodel"},{"version":"1","id":"pubactions"}]}""")
        env.waitFor("the full script") { storedIds().size == 3 }
        assertEquals(setOf("pubmedia", "pubmodel", "pubactions"), storedIds())

        val events = topics.getValue("scripts/1.10/public/events/1/android")
        val script = """<arscript><marker id="fresh" surface="cylinder" version="2"><scene id="s" initial="true"/></marker></arscript>"""
        // The activate event carries the marker's script Base64-encoded on one line (NO_WRAP).
        events.onNext("""{"id":"fresh","type":"marker_activate","script":"${Base64.encodeToString(script.toByteArray(), Base64.NO_WRAP)}"}""")
        // A deactivation carries an empty script.
        events.onNext("""{"id":"pubactions","type":"marker_deactivate","script":""}""")
        env.waitFor("the events") { "fresh" in storedIds() && "pubactions" !in storedIds() }
        assertEquals(setOf("pubmedia", "pubmodel", "fresh"), storedIds())
        // Only the activated marker reaches the listener; neither the full load nor the
        // deactivation triggers anything.
        assertEquals(listOf("fresh"), triggered)
        // isScriptAvailable is called through env.io, off the main thread.
        assertEquals(true, env.io { updater.isScriptAvailable() })
    }
}
