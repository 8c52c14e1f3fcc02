/*
 * Keeps the local marker and alias databases in step with script data published over a transceiver
 * for one group and id. update subscribes to the full topic, whose message either starts a
 * download and parse of the whole script or yields the ids of markers that are new or newer than
 * those stored. It also subscribes to the events topic for activate, change and deactivate
 * messages and, outside the "album" group, to a per-device personal topic that delivers the absent
 * markers. Absent ids are published to a device topic at once, or, for albums, gathered in the
 * shared allAbsentsMarkers map until handlePersonalTopicForAlbums publishes them. Almost every
 * step holds one lock shared by all instances, and a reconnection signal from the transceiver
 * reruns the cycle through reconnect.
 */
package com.landalin.player

import android.util.Base64
import android.util.Log
import com.landalin.common.di.AppState
import com.landalin.common.di.Properties
import com.landalin.common.intefaces.analytics.IAnalytics
import com.landalin.common.link.ILinkHandler
import com.landalin.common.models.PreferencesRepository
import com.landalin.common.models.analytics.ErrorEventType
import com.landalin.common.models.analytics.ErrorMessage
import com.landalin.common.models.scripts.Arscript
import com.landalin.common.rx.LoadThrowable
import com.landalin.common.rx.SimpleObserver
import com.landalin.common.utils.observeOnUi
import com.landalin.common.utils.subscribeOnIo
import com.landalin.player.database.DatabaseMarker
import com.landalin.player.database.asDatabaseAlias
import com.landalin.player.database.asDatabaseMarker
import com.landalin.player.database.getMarkersDatabaseInstance
import com.landalin.player.model.PlayerEventData
import com.landalin.player.model.PlayerEventType
import com.landalin.player.model.PlayerFullData
import com.landalin.scripts.Scripts
import com.google.gson.Gson
import com.talmetro.downloader.DownloadManager
import com.talmetro.downloader.model.Item
import com.talmetro.downloader.model.Meta
import com.talmetro.downloader.model.Pack
import com.talmetro.transceiver.interfaces.ITransceiver
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.observers.DisposableCompletableObserver
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.CompletableSubject
import io.reactivex.subjects.PublishSubject
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.first
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

private const val TAG = "ScriptUpdater"

private const val LOCK = "UPDATER"

class ScriptUpdater(
    private val folderPrefix: String,
    private val group: String,
    private val id: String,
    private var reconnectAlbums: ((albumId: String) -> Unit)? = null,
    private val transceiver: ITransceiver,
    private val analytic: IAnalytics,
    private val linkHandler: ILinkHandler,
    private var scriptEventListener: IScriptsEventListener,
    private val deviceId: String,
    private val playerRepository: PreferencesRepository
) : KoinComponent {
    /**
     * Resolved from Koin with a path built from folderPrefix; getLoadingObservable creates it with
     * a single-level mkdir if it does not exist.
     */
    private val tmpFolder: File = get {
        parametersOf("/temp/loader" + folderPrefix)
    }
    private var needToUnsubscribe: Boolean = false
    private var needWrite: Boolean = false

    /**
     * isScriptAvailable reads the saved API version from this flow and compares it with "1.10".
     */
    private val playerPreferencesFlow = playerRepository.playerPreferencesFlow
    var personalWorkCompleted:Boolean?=null
    /**
     * Lazily injected with the script folder path. getLoadingObservable gives it the listener and
     * the pack, and onDestroy destroys it.
     */
    private val downloader: DownloadManager by inject {
        parametersOf(folderPrefix + SCRIPT_FOLDER)
    }

    fun getNeedToUnsubscribe(): Boolean {
        return needToUnsubscribe
    }

    fun setNeedToUnsubscribe(value: Boolean) {
        needToUnsubscribe = value
    }

    /**
     * Uses the same Koin parameter as the downloader. This lazy value is resolved at once by the
     * scriptRepository initializer on the next line, so injection must already work while the
     * constructor runs.
     */
    private val scriptFolder by inject<File> {
        parametersOf(folderPrefix + SCRIPT_FOLDER)
    }
    private val scriptRepository = ScriptRepository(scriptFolder)

    /**
     * Set to true by reconnect and back to false when the full topic delivers a message. While it
     * is true, the reconnection handler only reconnects on a "true" signal.
     */
    private var reconnected = false

    /**
     * onDestroy emits here, and takeUntil in init then ends the reconnection subscription.
     */
    private val destroyed = PublishSubject.create<Any>()

    /**
     * Runs on an IO scheduler and returns at once. It drops all three topic subscriptions and
     * marks the updater as reconnected. It then either resubscribes through update or, for the
     * "album" group, hands the id to reconnectAlbums. Nothing here subscribes to the Completable
     * from update, so the topic subscriptions it sets up run on their own, and errors from the
     * callable are only printed.
     */
    fun reconnect() {
        Log.d(TAG, "reconnect " + id)

        val reconnectAction = Completable.fromCallable {
            synchronized(UPDATER) {
                unsubscribe()
                reconnected = true
                if (group != "album") {
                    update()
                } else {
                    reconnectAlbums?.invoke(id)
                }
            }
        }
        subscribeOnIo(reconnectAction)
            .observeOn(Schedulers.io())
            .subscribe(object : DisposableCompletableObserver() {
                override fun onComplete() {
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                }
            })

    }

    /**
     * Subscribes to the full and events topics and, except for albums, to the personal topic. It
     * returns a hidden CompletableSubject that completes once the full message has been handled
     * and errors on a parse or load failure. CompletableSubject replays its terminal event, so
     * subscribing to the result late does not miss the outcome.
     */
    fun update(): Completable {
        return synchronized(UPDATER) {
            Log.d(TAG, "update  " + id)
            val result = observeFull()
            observeEvents()
            if (group != "album") {
                observePersonal()
            }
            result
        }
    }

    /**
     * Handles messages on the full topic. If no usable script is stored, the whole script is
     * downloaded and loaded. Otherwise checkMarkers compares the received ids and versions with
     * the database. A null result, meaning the check failed and cleared the table, also leads to a
     * full load. A non-empty list is reported as absent markers, and an empty list means nothing
     * is missing. Every branch calls unsubscribe for the full topic after handling the message.
     */
    private fun observeFull(): Completable {
        Log.d(TAG, "observeFull " + id)
        val subject = CompletableSubject.create()
        subscribeOnIo(transceiver.observe(getFullTopic()))
            .observeOn(Schedulers.io())
            .doOnNext {
                // Any full message counts as the answer to a reconnect, so a later reconnection
                // signal may reconnect again.
                reconnected = false
            }
            .map {
                synchronized(UPDATER) {
                    // A malformed payload throws here and reaches onError below, which deletes the
                    // stored script.
                    Gson().fromJson(it, PlayerFullData::class.java)
                }
            }
            .subscribe(object : SimpleObserver<PlayerFullData>() {
                override fun onNext(result: PlayerFullData) {
                    synchronized(UPDATER) {
                        // isScriptAvailable may itself delete the script file when the markers
                        // table is empty or the API version differs, which forces this branch.
                        if (!isScriptAvailable()) {
                            loadFull(
                                result,
                                onSuccess = {
                                    subject.onComplete()
                                },
                                onFailure = {
                                    subject.onError(it)
                                }
                            )
                            // Unsubscribed right after the load starts; the load keeps running on
                            // its own subscription.
                            transceiver.unsubscribe(getFullTopic())
                        } else {
                            val absentMarkers = checkMarkers(result)
                            // null means handleFullDataLoadingCheck caught an exception and wiped
                            // the markers table, so everything is reloaded.
                            if (absentMarkers == null) {
                                Log.d(TAG, "observeFull " + id)
                                needWrite = false
                                loadFull(
                                    result,
                                    onSuccess = {
                                        subject.onComplete()
                                    },
                                    onFailure = {
                                        subject.onError(it)
                                    }
                                )
                                transceiver.unsubscribe(getFullTopic())
                            } else {
                                // The list holds ids the device lacks or has at a lower version.
                                // For example, stored m1 v2 with received m1 v3 and m2 v1 gives
                                // [m1, m2].
                                if (absentMarkers.isNotEmpty()) {
                                    Log.d(
                                        "ScriptUpdater",
                                        "observeFull  absentMarkers not empty  " + id + " size " + absentMarkers.size
                                    )
                                    transceiver.unsubscribe(getFullTopic())

                                    needWrite = false
                                    // Album updaters only record each absent id against their
                                    // album id in the shared map. handlePersonalTopicForAlbums
                                    // later publishes all of them together, and
                                    // handleByteArrayScript uses the map to find the album each
                                    // returned marker belongs to.
                                    if (group == "album") {
                                        for (item in absentMarkers) {
                                            allAbsentsMarkers.put(item, id)
                                        }
                                    } else {
                                        // Other groups publish the ids to their device topic at
                                        // once; the reply arrives on the personal topic that
                                        // update subscribed to.
                                        transceiver.publish(
                                            getAbsentTopic(),
                                            Gson().toJson(
                                                AbsentMarkers(absentMarkers)
                                            )
                                        )
                                    }
                                    subject.onComplete()
                                } else {
                                    // Every marker is current, so the subject completes without a
                                    // download.
                                    Log.d(TAG, "observeFull  absentMarkers EMPTY")
                                    needWrite = false
                                    subject.onComplete()
                                    transceiver.unsubscribe(getFullTopic())
                                }
                            }
                        }
                    }
                }

                // Reached when the full payload fails to parse or the topic stream errors. The
                // stored script file is deleted so the next update finds no script and downloads
                // it again, and the subject errors so the caller of update sees the failure.
                override fun onError(error: Throwable) {
                    analytic.send(
                        ErrorMessage.simple(
                            ErrorEventType.script_parse,
                            error.message + " old script was deleted "
                        )
                    )
                    val file = File(scriptRepository.get()?.path ?: "")
                    if (file.exists()) {
                        file.delete()
                    }
                    error.printStackTrace()
                    subject.onError(error)
                    transceiver.unsubscribe(getFullTopic())

                }
            }
            )
        return subject.hide()
    }

    /**
     * Downloads and parses the script through getLoadingObservable. Then, under the lock, it
     * passes the aliases to the listener and saves each alias and each marker, tagged with this
     * updater's group and id, before calling onSuccess.
     */
    private fun loadFull(
        result: PlayerFullData,
        onSuccess: () -> Unit,
        onFailure: (error: Throwable) -> Unit
    ) {
        Log.d(TAG, "loadFull " + result.markers.size)
        val work = getLoadingObservable(result)
        subscribeOnIo(work)
            .observeOn(Schedulers.io())
            .subscribe(object : SimpleObserver<Arscript>() {
                override fun onNext(it: Arscript) {
                    synchronized(UPDATER) {
                        scriptEventListener.addAliases(it.aliases)
                        it.aliases.forEach {
                            it.asDatabaseAlias()
                        }
                        it.markers.forEach {
                            it.asDatabaseMarker(group, id)
                        }
                        onSuccess.invoke()
                    }

                }

                override fun onError(error: Throwable) {
                    super.onError(error)
                    onFailure.invoke(error)
                }
            })

    }

    /**
     * State shared by every ScriptUpdater in the process.
     */
    companion object {
        const val SCRIPT_FOLDER = "/script"

        // Shared lock for all updaters
        private const val UPDATER = "UPDATER"

        /**
         * Read by the reconnection handler; while it is false, only a signal whose string form is
         * "true" triggers reconnect.
         */
        var databaseLoadingCompleted = false
        /**
         * Maps each absent marker id to the album id that reported it, so a later album reporting
         * the same marker becomes its owner. observeFull fills it, handleByteArrayScript reads and
         * clears it, and handlePersonalTopicForAlbums publishes its keys.
         */
        val allAbsentsMarkers = ConcurrentHashMap<String, String>()
    }

    /**
     * Listens for transceiver reconnection signals on the UI thread until onDestroy. It acts only
     * while the app state is RUNNING. It reconnects when no reconnect is pending and database
     * loading has completed, or in any case when the signal's string form is "true". The
     * subscription starts in the constructor, so reconnect can run before the owner has called
     * update.
     */
    init {
        observeOnUi(transceiver.observeReconnection())
            .takeUntil(destroyed)
            .subscribe(object : SimpleObserver<Any>() {
                override fun onNext(t: Any) {
                    synchronized(UPDATER) {
                        if (Properties.IS_APP_RUNNING == AppState.RUNNING) {
                            if (reconnected == false && databaseLoadingCompleted) {
                                reconnect()
                            } else if (t.toString() == "true") {
                                reconnect()
                            }

                        }
                    }
                }
            })
    }


    /**
     * Compares the received marker list with the markers table and returns the ids to fetch. First
     * it deletes stored markers of this group and id that are absent from the message; markers of
     * other groups are left alone. A received id is then returned if no stored row of any group
     * has a version for it, or if its integer version is higher than the stored one. For example,
     * stored a v1 and b v2 with received b v3 and c v1 deletes a and returns [b, c]. Any
     * exception, such as a non-numeric version, clears the whole table and returns null.
     */
    private fun handleFullDataLoadingCheck(updateData: PlayerFullData): List<String>? {
        synchronized(UPDATER) {
            Log.d(TAG, "handleFullDataLoadingCheck  " + id)

            val items = ArrayList<String>()
            val receiveIds = ArrayList<String>()
            val lostElements = ArrayList<DatabaseMarker>()
            val storedVersions = HashMap<String, Int>()
            try {
                updateData.markers.forEach {
                    receiveIds.add(it.id)
                }
                val storedMarkers = getMarkersDatabaseInstance().parcelizedDao().getMarkers()
                storedMarkers.forEach {
                    if (receiveIds.contains(it.id).not()) {
                        if (group == it.group && id == it.groupId) {
                            lostElements.add(it)
                        }
                    }
                    // Rows whose version is null get no entry here, so their ids are always
                    // requested again.
                    val version = it.version
                    if (version != null) {
                        storedVersions.put(it.id, version.toInt())
                    }

                }

                lostElements.forEach {
                    Log.d(TAG, "DELETE marker from group " + group + " ID " + id + " " + it.id)
                    getMarkersDatabaseInstance().parcelizedDao().deleteById(it.id)
                }
                updateData.markers.forEach {
                    if (storedVersions.containsKey(it.id).not()) {
                        items.add(it.id)
                    } else {
                        // The comparison is numeric, so "10" counts as newer than "9".
                        if (it.version.toInt() > storedVersions[it.id] ?: 0) {
                            items.add(it.id)
                        }
                    }
                }
            } catch (e: Exception) {
                // Wipes the rows of every group, not only those of this updater.
                getMarkersDatabaseInstance().parcelizedDao().deleteAllParceled()
                analytic.send(ErrorMessage.simple(ErrorEventType.script_parse, e.message))
                e.printStackTrace()
                return null
            }
            return items
        }
    }

    private fun checkMarkers(updateData: PlayerFullData): List<String>? {
        Log.d(TAG, "checkMarkers  " + id)

        return handleFullDataLoadingCheck(updateData)


    }

    /**
     * Waits on this device's personal topic for a MarkerActual message, which is the reply to a
     * published absent list. It stores the markers from that message and then unsubscribes. Any
     * other type is handled as an error, which is reported and also unsubscribes. The topic has no
     * updater id in it, so every updater of the same group and device uses the same topic.
     */
    private fun observePersonal() {
        Log.d(TAG, "observePersonal  " + id)

        subscribeOnIo(transceiver.observe(getPersonalEventsTopic()))
            .observeOn(Schedulers.io())
            .map {
                synchronized(UPDATER) {

                    Gson().fromJson(it, PlayerEventData::class.java)
                }
            }
            .subscribe(object : SimpleObserver<PlayerEventData>() {
                override fun onNext(data: PlayerEventData) {
                    synchronized(UPDATER) {
                        when (data.type) {
                            PlayerEventType.MarkerActual -> {
                                handleByteArrayScript(data.script, PlayerEventType.MarkerActual)
                                transceiver.unsubscribe(getPersonalEventsTopic())
                            }
                            else -> {
                                Log.d(TAG, "observePersonal ERROR")
                                // Sent through this observer's own onError, so it is handled the
                                // same way as a stream error.
                                onError(Throwable("illegal event state"))
                            }
                        }
                    }
                }

                override fun onError(error: Throwable) {
                    analytic.send(ErrorMessage.simple(ErrorEventType.script_parse, error.message))
                    error.printStackTrace()
                    transceiver.unsubscribe(getPersonalEventsTopic())
                }
            }
            )

    }

    /**
     * Listens on the events topic for this group and id. Activate and change messages carry a
     * Base64 script whose markers are stored and triggered, and deactivate deletes the marker by
     * id. MarkerActual is only accepted on the personal topic and is rejected here, and other
     * types are ignored. Unlike the other handlers, onError here does not unsubscribe.
     */
    private fun observeEvents() {
        Log.d(TAG, "observeEvents")
        subscribeOnIo(transceiver.observe(getEventsTopic()))
            .observeOn(Schedulers.io())
            .map {
                synchronized(UPDATER) {
                    Gson().fromJson(it, PlayerEventData::class.java)
                }
            }
            .subscribe(object : SimpleObserver<PlayerEventData>() {
                override fun onNext(data: PlayerEventData) {
                    synchronized(UPDATER) {
                        when (data.type) {
                            PlayerEventType.MarkerActivate, PlayerEventType.MarkerChange -> {
                                handleByteArrayScript(data.script, data.type)
                            }
                            PlayerEventType.MarkerActual -> onError(Throwable("illegal event state"))
                            PlayerEventType.MarkerDeactivate -> {
                                getMarkersDatabaseInstance().parcelizedDao().deleteById(data.id)
                            }
                            else -> {
                            }
                        }
                    }
                }

                override fun onError(error: Throwable) {
                    analytic.send(ErrorMessage.simple(ErrorEventType.script_parse, error.message))
                    error.printStackTrace()
                }
            }
            )
    }

    /**
     * The payload is Base64 (flags 0) of a script. Decoding and parsing sit inside the try, so
     * their errors are reported to analytics.
     */
    fun handleByteArrayScript(scr: String, eventType: PlayerEventType) {
        // For MarkerActual in the album group, each marker is saved under the album id recorded
        // for it in allAbsentsMarkers. An id missing from that map makes getValue throw; the catch
        // reports it and the remaining markers are skipped. Other groups and event types save
        // markers under this updater's own id. Every marker saved is passed to trigger.
        synchronized(UPDATER) {
            Log.d(TAG, "handleByteArrayScript  " + id)
            try {
                val decodedScript = Base64.decode(scr, 0)
                val inputScript = Scripts.parseScript(decodedScript)
                Log.d(TAG, "inputScript.markers size  " + inputScript.markers.size)
                when (eventType) {
                    PlayerEventType.MarkerActual -> {
                        inputScript.markers.forEach {
                            if (group == "album") {
                                // This local id hides the updater's id; it is the album that
                                // reported the marker.
                                val id = allAbsentsMarkers.getValue(it.id)
                                Log.d(
                                    "ScriptUpdater",
                                    "absent marker ID " + id + "  marker version = " + it.version
                                )
                                it.asDatabaseMarker(group, id)

                            } else {
                                Log.d(TAG, "absent marker ID " + it.id)
                                it.asDatabaseMarker(group, id)
                            }
                            scriptEventListener.trigger(it.id)
                        }
                        if (group == "album")
                            // Cleared only for albums, and only when the loop finished without an
                            // exception, so one personal reply serves all albums.
                            allAbsentsMarkers.clear()
                    }
                    else -> {
                        inputScript.markers.forEach {
                            Log.d(
                                "ScriptUpdater",
                                "absent marker ID " + it.id + " marker version = " + it.version
                            )
                            it.asDatabaseMarker(group, id)
                            scriptEventListener.trigger(it.id)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                analytic.send(ErrorMessage.simple(ErrorEventType.script_parse, e.message))
            }

        }
    }

    /**
     * Builds an Observable that, on subscription, sets download callbacks on the downloader and
     * starts downloading the script pack from the processed source link into the script folder. On
     * success, a coroutine on the IO dispatcher saves "1.10" as the player API version, which
     * isScriptAvailable later requires. It then parses the first file in the folder and emits the
     * result once. Unzip, load and parse errors become LoadThrowable errors, and the emitter never
     * completes.
     */
    private fun getLoadingObservable(updateData: PlayerFullData): Observable<Arscript> {
        return Observable.create<Arscript> { emiter ->
            synchronized(UPDATER) {
                if (!tmpFolder.exists()) {
                    tmpFolder.mkdir()
                }
                downloader.setDownloadListener(
                    onLoadSuccess = {
                        synchronized(UPDATER) {
                            Log.d(TAG, "getLoadingObservable onLoadSuccess  " + id)
                            GlobalScope.launch(Dispatchers.IO) {
                                // Saved before parsing, so the version is recorded even if the
                                // parse then fails.
                                playerRepository.updatePlayerApiVersion("1.10")

                                if (scriptRepository.get()?.path != null) {
                                    try {
                                        val inputScript = Scripts.parseScript(scriptRepository.get()?.path ?: "")
                                        emiter.onNext(inputScript)
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        emiter.tryOnError(LoadThrowable("empty repository path: " + id))

                                    }
                                } else {
                                    emiter.tryOnError(LoadThrowable("empty repository path: " + id))
                                }
                            }
                        }
                    },
                    onUnzipError = { id, err ->
                        Log.d(TAG, "getLoadingObservable onLoadError")
                        emiter.tryOnError(LoadThrowable("$err: $id"))
                    },
                    onLoadError = { id, err ->
                               Log.d(TAG, "getLoadingObservable onLoadError")
                        emiter.tryOnError(LoadThrowable("$err: $id"))
                    }
                )
                // Downloaded under the fixed name scripts.xml into the repository folder, after
                // the source link has been passed through linkHandler.
                val scriptItem = Item(
                    fileName = "scripts.xml",
                    serverUri = linkHandler.process(updateData.source),
                    metaInfo = Meta(
                        folderPath = scriptRepository.folder.path,
                        fileName = "scripts.xml",
                        needClearFolder = true
                    )
                )
                val pack = Pack(
                    packId = "script",
                    items = listOf(scriptItem)
                )
                // mkdirs creates any missing parent folders, unlike the single mkdir used for
                // tmpFolder.
                if (!scriptFolder.exists()) {
                    scriptFolder.mkdirs()
                }
                // The success callback takes the lock again itself, because it can run after this
                // block has returned.
                downloader.downloadWithoutCheck(pack)

            }
        }
    }

    /**
     * Topics embed the protocol version 1.10 and the group. The full and events topics add this
     * updater's id, while the personal and absent topics use the device id instead.
     */
    private fun getFullTopic(): String {
        return "scripts/1.10/$group/full/$id/android"
    }

    private fun getEventsTopic(): String {
        return "scripts/1.10/$group/events/$id/android"
    }

    private fun getPersonalEventsTopic(): String {
        return "scripts/1.10/$group/device/events/$deviceId"
    }

    private fun getAbsentTopic(): String {
        return "scripts/1.10/$group/device/common/$deviceId/android/marker"
    }

    /**
     * Drops the three subscribed topics; the absent topic is only ever published to.
     */
    fun unsubscribe() {
        Log.d(TAG, "unsubscribe " + getFullTopic())

        transceiver.unsubscribe(getFullTopic())
        transceiver.unsubscribe(getPersonalEventsTopic())
        transceiver.unsubscribe(getEventsTopic())
    }


    /**
     * Stops the reconnection listener and destroys the downloader; topic subscriptions are left
     * for unsubscribe to drop.
     */
    fun onDestroy() {
        destroyed.onNext(Unit)
        downloader.destroy()
    }

    /**
     * Reports whether a stored script can be reused. A file must exist in the script folder, the
     * markers table across all groups must be non-empty, and the saved API version must equal
     * "1.10". When the file exists but either later check fails, the file is deleted so the next
     * load starts fresh. The check blocks the calling thread with runBlocking to read the
     * preferences flow, and it holds the shared lock while doing so.
     */
    fun isScriptAvailable(): Boolean {
        synchronized(UPDATER) {
            if (scriptRepository.get() == null) {
                Log.d(TAG, "isScriptAvailable false")

                return false
            } else {
                if (!File(scriptRepository.get()?.path).exists()) {
                    Log.d(TAG, "isScriptAvailable false")

                    return false
                } else {
                    if (getMarkersDatabaseInstance().parcelizedDao().getMarkers().isEmpty()) {
                        val file = File(scriptRepository.get()?.path)
                        if (file.exists()) {
                            file.delete()
                        }
                        Log.d(TAG, "isScriptAvailable false")
                        return false
                    } else {
                        val result = runBlocking(Dispatchers.IO) {
                            Log.d(TAG, "SAVED API VERSION IS = "+playerPreferencesFlow.first().apiVersion)
                            if (playerPreferencesFlow.first().apiVersion != "1.10") {
                                val file = File(scriptRepository.get()?.path)
                                if (file.exists()) {
                                    file.delete()
                                }
                                Log.d(TAG, "isScriptAvailable false")
                                return@runBlocking false
                            } else {
                                Log.d(TAG, "isScriptAvailable true")
                                return@runBlocking true
                            }
                        }
                        return result
                    }
                }
            }
        }
    }

    /**
     * Asynchronously removes every stored marker of this updater's group whose groupId equals the
     * argument, which need not be this updater's id. An exception is printed and stops the
     * deletion where it occurred.
     */
    fun deleteAllMarkers(groupId: String) {
        val deleteAction = Completable.fromCallable {
            synchronized(UPDATER) {
                Log.d(TAG, "deleteAllMarkers groupId " + groupId)
                val lostElements = ArrayList<DatabaseMarker>()
                try {
                    getMarkersDatabaseInstance().parcelizedDao().getMarkers().forEach {
                        if (group == it.group) {
                            if (groupId == it.groupId) {
                                lostElements.add(it)
                            }
                        }
                    }
                    lostElements.forEach {
                        getMarkersDatabaseInstance().parcelizedDao().deleteById(it.id)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        subscribeOnIo(deleteAction)
            .observeOn(Schedulers.io())
            .subscribe()
    }


    /**
     * Subscribes to the personal topic, then publishes in one message every absent id gathered
     * from all album updaters. The MarkerActual reply can then be routed to albums through
     * allAbsentsMarkers. An empty map still publishes an empty list.
     */
    fun handlePersonalTopicForAlbums(){
        observePersonal()
        val absentsMarkers=ArrayList<String>()
        allAbsentsMarkers.forEach {
            absentsMarkers.add(it.key)
        }
        transceiver.publish(
            getAbsentTopic(),
            Gson().toJson(
                AbsentMarkers(absentsMarkers)
            )
        )
    }
}
