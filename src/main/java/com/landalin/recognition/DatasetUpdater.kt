/*
 * Keeps a local recognition marker dataset in step with two transceiver topics and tells a marker
 * listener which markers to switch on or off. update() subscribes to a "full" topic. Each message
 * from it is checked against the repository: stale entries are deleted, and then either the
 * missing markers are downloaded one at a time or the whole dataset is fetched from one URL, after
 * which the topic is dropped. A second "events" topic adds or removes single markers. A
 * reconnection signal drops both topics and runs update() again on an IO thread, and most state
 * changes are serialized through one shared lock object.
 */
package com.landalin.recognition

import com.landalin.common.di.AppState
import com.landalin.common.di.Properties
import com.landalin.common.intefaces.analytics.IAnalytics
import com.landalin.common.link.ILinkHandler
import com.landalin.common.models.analytics.ErrorEventType
import com.landalin.common.models.analytics.ErrorMessage
import com.landalin.common.models.scripts.getIdFromPath
import com.landalin.common.repository.RepositoryData
import com.landalin.common.rx.LoadThrowable
import com.landalin.common.rx.SimpleObserver
import com.landalin.common.utils.observeOnUi
import com.landalin.common.utils.subscribeOnIo
import com.landalin.recognition.model.RecognitionEventData
import com.landalin.recognition.model.RecognitionEventType
import com.landalin.recognition.model.RecognitionFullData
import com.landalin.recognition.utils.RecognitionRepository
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
import io.reactivex.subjects.PublishSubject
import java.io.File
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * topicType and id are placed into both topic strings, and folderPrefix roots the save folder, the
 * temp folder and the downloader.
 */
class DatasetUpdater(
        private val folderPrefix: String,
        private val topicType: String,
        private val id: String,
        private val reloadDatabase: ((Boolean) -> Unit)? = null,
        internal val transceiver: ITransceiver,
        private val linkHandler: ILinkHandler,
        private val analytic: IAnalytics,
        private val activator: IMarkersEventListener) : KoinComponent {

    companion object {
        private const val DATASET_DOWNLOAD_NAME = "DATASET_DOWNLOAD_NAME"
    }

    var needToUnsubscribe = false
    /**
     * Set by reconnect() and cleared by the next full message. While set, activateAll is not
     * called before a partial download, and stale markers are deactivated before they are deleted.
     */
    private var reconnected = false
    /**
     * Both folders are resolved through Koin with a path parameter and are created on demand
     * before any download.
     */
    private val folderToSave: File = get {
        parametersOf(folderPrefix + "/dataset")
    }
    private val tmpFolder: File = get {
        parametersOf("/temp/loader" + folderPrefix + "/dataset")
    }

    private val recognitionRepository = RecognitionRepository(folderToSave)

    private val downloader: DownloadManager by inject {
        parametersOf(folderPrefix + "/dataset")
    }



    /**
     * A reconnection event triggers a resync only while the app state is RUNNING and no reconnect
     * is already pending.
     */
    init {
        observeOnUi(transceiver.observeReconnection())
                .subscribe(object : SimpleObserver<Any>() {
                    override fun onNext(t: Any) {
                        synchronized(LOCK) {
                            if (Properties.IS_APP_RUNNING == AppState.RUNNING && !reconnected) {
                                reconnect()
                            }
                        }
                    }
                })
    }

    private val LOCK = Any()

    /**
     * Runs off the UI thread: drops both topic subscriptions, marks the pending reconnect, then
     * calls update(). The progress observable that update() returns is discarded here, and errors
     * are only printed.
     */
    fun reconnect() {
        Completable.fromCallable {
            synchronized(LOCK) {
                unsubscribe()
                reconnected = true
                update()
            }
        }.subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .subscribe(object : DisposableCompletableObserver() {
                    override fun onComplete() {
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                    }
                })
    }
    /**
     * Loads current dataset
     */
    fun update(): Observable<Int> {
        // The full topic is subscribed before the events topic. The returned observable reports
        // progress only when the whole dataset is downloaded.
        return synchronized(LOCK) {
            val ret = observeFull()
            observeEvents()
            ret
        }
    }

    /**
     * Observe full dataset updates
     */
    private fun observeFull(): Observable<Int> {
        // A PublishSubject does not replay, so a subscriber that attaches after the first message
        // misses any progress already sent. hide() exposes only the Observable side.
        val subject = PublishSubject.create<Int>()
        subscribeOnIo(transceiver.observe(getFullTopic())
        ).map { s ->
            synchronized(LOCK) {
                Gson().fromJson(s, RecognitionFullData::class.java)
            }
        }?.subscribe(object : SimpleObserver<RecognitionFullData>() {
            override fun onNext(data: RecognitionFullData) {
                synchronized(LOCK) {
                    // Stale markers are deleted inside checkMarkers before this list is used.
                    val absentMarkers = checkMarkers(data)
                    val doNeedActivate = !reconnected
                    reconnected = false
                    // Chooses between per-marker and whole-archive download. For example, with
                    // countForDownloadFull = 10 and 3 absent markers, 10 > 3 picks the three
                    // single downloads. With 12 absent markers it fetches the full archive
                    // instead. In the partial case the subject completes at once, without any
                    // progress values.
                    if (data.countForDownloadFull > absentMarkers.size) {
                        subject.onComplete()
                        partlyLoad(doNeedActivate, absentMarkers, ::error)
                        transceiver.unsubscribe(getFullTopic())
                    } else {
                        fullLoad(data.fullDatasetUrl,
                                onComplete = {
                                    subject.onComplete()
                                    transceiver.unsubscribe(getFullTopic())
                                },
                                onProgressUpdate = {
                                    subject.onNext(it)
                                },
                                onError = { eventType, what ->
                                    error(eventType, what)
                                    subject.onError(LoadThrowable(what))
                                })
                    }
                }
            }


            // Parse or transport errors are reported to analytics before the default
            // SimpleObserver handling.
            override fun onError(error: Throwable) {
                error.printStackTrace()
                error(ErrorEventType.dataset_download, error.message)
                super.onError(error)
            }


        })
        return subject.hide()
    }

    /**
     * Downloads each missing marker as its own pack. The first listener callback gets the id of a
     * finished pack and activates just that marker, and the other three callbacks all report
     * dataset_download errors with the id appended.
     */
    private fun partlyLoad(needActivateAll: Boolean,
                           absentMarkers: List<String>,
                           onError: (ErrorEventType, String?) -> Unit) = synchronized(LOCK) {


        // With nothing missing, every stored marker is activated, whatever needActivateAll is.
        if (absentMarkers.isNotEmpty()) {

            if (needActivateAll) {
                activateAllMarkers()
            }

            downloader.setDownloadListener(
                    ::activateMarker,
                    { id, errorStr ->
                        onError(ErrorEventType.dataset_download, "$errorStr: $id")
                    },
                    { id, errorStr ->
                        onError(ErrorEventType.dataset_download, "$errorStr: $id")
                    },
                    { id, errorStr ->
                        onError(ErrorEventType.dataset_download, "$errorStr: $id")
                    })
            if (!tmpFolder.exists()) {
                tmpFolder.mkdirs()
            }

            if (!folderToSave.exists()) {
                folderToSave.mkdirs()
            }

            // The pack name is the id taken from the path, which is the key activateMarker later
            // uses to look up the repository. The URL goes through linkHandler first, and the
            // thread pauses 10 ms between enqueues while still holding the lock.
            absentMarkers.forEach { path ->
                synchronized(LOCK) {
                    val name = path.getIdFromPath()
                    val meta = Meta(folderToSave.path)
                    val item = Item(name, linkHandler.process(path), meta)
                    Thread.sleep(10L)
                    downloader.download(Pack(name, listOf(item)))
                }
            }

        } else {
            activateAllMarkers()
        }

    }

    /**
     * Fetches the whole dataset as a single pack under a constant name. On completion the caller's
     * callback runs first (completing the subject and dropping the full topic), and then every
     * stored marker is activated.
     */
    private fun fullLoad(fullDatasetUrl: String, onComplete: () -> Unit,
                         onProgressUpdate: (Int) -> Unit,
                         onError: (ErrorEventType, String?) -> Unit) = synchronized(LOCK) {

        downloader.setDownloadListener(
                {
                    onComplete()
                    activateAllMarkers()
                },
                { id, errorStr ->
                    onError(ErrorEventType.dataset_download, "$errorStr: $id")
                },
                { id, errorStr ->
                    onError(ErrorEventType.dataset_download, "$errorStr: $id")
                })
        // Progress values from the downloader are passed on unchanged to the caller, which emits
        // them on the subject.
        downloader.setOnProgressUpdate { _, progress ->
            onProgressUpdate(progress)
        }

        val meta = Meta(folderToSave.path)
        val item = Item(DATASET_DOWNLOAD_NAME, linkHandler.process(fullDatasetUrl), meta)
        if (!tmpFolder.exists()) {
            tmpFolder.mkdirs()
        }

        if (!folderToSave.exists()) {
            folderToSave.mkdirs()
        }
        downloader.download(Pack(DATASET_DOWNLOAD_NAME, listOf(item)))
    }

    /**
     * Observe events updates
     */
    private fun observeEvents() {
        // Activation events reuse partlyLoad with a one-element list, so the marker is downloaded
        // and activated when its pack completes. Deactivation events remove the stored entry and
        // notify the listener.
        subscribeOnIo(transceiver.observe(getEventTopic()))
                .map { s ->
                    synchronized(LOCK) {
                        Gson().fromJson(
                                s, RecognitionEventData::class.java)
                    }
                }?.subscribe(object : SimpleObserver<RecognitionEventData>() {
                    override fun onNext(data: RecognitionEventData) {
                        synchronized(LOCK) {
                            when (data.type) {
                                RecognitionEventType.MarkerActivate ->
                                    partlyLoad(false, listOf(data.url), ::error)
                                RecognitionEventType.MarkerDeactivate ->
                                    deactivateMarker(data.id)
                            }
                        }
                    }

                    // Unlike the full-topic observer, this handler does not pass the error on to
                    // SimpleObserver.
                    override fun onError(error: Throwable) {
                        error.printStackTrace()
                        error(ErrorEventType.dataset_download, error.message)
                    }

                })
    }

    /**
     * Check dataset integrity. Remove unnecessary markers
     */
    private fun checkMarkers(data: RecognitionFullData): List<String> = synchronized(LOCK) {
        // Both steps work from the same snapshot, taken before any deletions. A server entry
        // counts as absent when no stored fileName contains its id.
        val markers = recognitionRepository.getAll()

        // remove undefined array markers
        removeUnnecessaryMarkers(data.databasesUrlsArray, markers)

        // get absent markers
        val ret = getAbsentMarkers(data.databasesUrlsArray, markers)
        return@synchronized ret
    }

    /**
     * Deactive target subscription (marker)
     */
    private fun deactivateMarker(id: String) = synchronized(LOCK) {
        // Does nothing unless the repository holds an entry for id. The marker's path is captured
        // before the entries with that fileName are deleted, and it is then used to deactivate.
        recognitionRepository[id]?.let { marker ->
            recognitionRepository.getAll().forEach {
                if (it.fileName == id) recognitionRepository.delete(it.fileName)
            }
            activator.deactivate(marker.path)
        }
    }

    /**
     * Only notifies the listener; stored files stay in the repository.
     */
    fun deactivateAllMarkers() = synchronized(LOCK) {
        recognitionRepository.getAll().forEach { marker ->
            activator.deactivate(marker.path)
        }
    }

    /**
     * Activate all subscriptions (markers)
     */
    internal fun activateAllMarkers() = synchronized(LOCK) {
        // Sends the paths of whatever the repository holds at call time, which may be an empty
        // list.
        activator.activateAll(recognitionRepository.getAll().map { it.path })
    }

    /**
     * Activate marker
     */
    private fun activateMarker(id: String) = synchronized(LOCK) {
        // Does nothing if no repository entry matches the finished pack's id.
        recognitionRepository[id]?.let { marker ->
            activator.activate(marker.path)
        }
    }

    internal fun error(type: ErrorEventType, message: String?) = synchronized(LOCK) {
        analytic.send(ErrorMessage.simple(type, message))
    }

    /**
     * @return List of what data needs to be downloaded
     */
    private fun getAbsentMarkers(actuallyMarkersArray: List<String>,
                                 existsMarkers: List<RepositoryData>): List<String> = synchronized(LOCK) {
        // Matching is by substring, so an entry is treated as present if any stored fileName
        // contains its id.
        return actuallyMarkersArray.filter { actuallyMarker ->
            existsMarkers.none {
                it.fileName.contains(actuallyMarker.getIdFromPath())
            }
        }
    }

    private fun removeUnnecessaryMarkers(actuallyMarkersArray: List<String>,
                                         existsMarkers: List<RepositoryData>) = synchronized(LOCK) {
        // A stored marker is kept only if some server path contains its fileName. Otherwise it is
        // deleted, and during a reconnect it is deactivated first.
        existsMarkers.forEach { existMarker ->
            if (actuallyMarkersArray.none {
                        it.contains(existMarker.fileName)
                    }) {
                if (reconnected) {
                    deactivateMarker(existMarker.fileName)
                }
                recognitionRepository.delete(existMarker.fileName)
            }
        }
    }

    /**
     * The full and events topics differ only in the segment after topicType.
     */
    internal fun getFullTopic() = "recognition/1.0/$topicType/full/$id/android/vuforia"

    private fun getEventTopic() = "recognition/1.0/$topicType/events/$id/android/vuforia"

    /**
     * Activates the markers already on disk without subscribing to any topic.
     */
    fun loadDataWithoutConnection() = activateAllMarkers()

    /**
     * Not itself synchronized. reconnect() calls it while holding the lock.
     */
    fun unsubscribe() {
        transceiver.unsubscribe(getFullTopic())
        transceiver.unsubscribe(getEventTopic())
    }

    fun isDataAvailable() = synchronized(LOCK) {
        recognitionRepository.isNotEmpty()
    }

}
