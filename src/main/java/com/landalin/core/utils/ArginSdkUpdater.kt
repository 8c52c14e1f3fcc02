/*
 * The screen's callbacks are stored by initArginSDKUpdater and then called from the Rx chains on
 * the IO scheduler, not the main thread. startUpdate runs the dataset update and, only when it
 * completes, the script update. Only a finished script update calls onComplete. Albums and persons
 * update alongside and report nothing through these callbacks. clear disposes the chains and
 * unsubscribes the helpers, reUpdat clears and starts again, and destroy disposes the chains and
 * swaps the callbacks for no-ops.
 */
package com.landalin.core.utils

import com.landalin.albums.AlbumsHandler
import com.landalin.common.intefaces.analytics.IAnalytics
import com.landalin.common.utils.subscribeOnIo
import com.landalin.person.PersonHandler
import com.landalin.player.ScriptUpdater
import com.landalin.recognition.DatasetUpdater
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableCompletableObserver
import io.reactivex.observers.DisposableObserver
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * The start-up update that PrepareViewModel drives: the public dataset, then the public scripts
 * (reported through the callbacks), and beside them the stored albums and the signed-in persons.
 * Without a connection, the stored data of all three is activated instead.
 */
class ArginSdkUpdater : UpdaterInterface, KoinComponent {
    /**
     * Read from the Koin properties on first use; empty when no appId property is set.
     */
    private val appId: String by lazy { getKoin().getProperty("appId", "") }
    /**
     * The injection is lazy, so the updater is made on first use with the appId read then; the
     * property must be set by that time.
     */
    private val datasetUpdater: DatasetUpdater by inject { parametersOf("", "public", appId, null) }
    private val scriptUpdater: ScriptUpdater by inject { parametersOf("", "public", appId, null) }
    private val albumsHandler: AlbumsHandler by inject()
    private val personHandler: PersonHandler by inject()

    /**
     * No-op defaults let the chains call these before init and after destroy.
     */
    private var onComplete: () -> Unit = {}
    private var onDatasetProgress: (Int, Boolean) -> Unit = { _, _ -> }
    private var onError: (PrepareStatus, Boolean) -> Unit = { _, _ -> }
    private var disposable = CompositeDisposable()
    /**
     * After the first startUpdate this stays true, so each later run reconnects the albums before
     * updating them.
     */
    private var albumsStarted = false

    override fun initArginSDKUpdater(
        analytics: IAnalytics,
        onComplete: () -> Unit,
        onDatasetProgress: (progress: Int, isLoadingFromServer: Boolean) -> Unit,
        onError: (prepareStatus: PrepareStatus, isForceUpdate: Boolean) -> Unit,
    ) {
        this.onComplete = onComplete
        this.onDatasetProgress = onDatasetProgress
        this.onError = onError
    }

    override fun startUpdate() {
        // Progress is always flagged as coming from the server; a dataset error ends the chain, so
        // the scripts are not updated.
        disposable += datasetUpdater.update()
            .subscribeOnIo()
            .observeOn(Schedulers.io())
            .subscribeWith(object : DisposableObserver<Int>() {
                override fun onNext(progress: Int) = onDatasetProgress(progress, true)

                override fun onComplete() = updateScripts()

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    // The second argument is true only when scripts and recognition data are both
                    // already available.
                    onError(PrepareStatus.DOWNLOAD_DATABASE_ERROR, isAvailable())
                }
            })
        // Albums already known are subscribed again; update() adds the stored and shared ones.
        if (albumsStarted) albumsHandler.reconnect()
        albumsHandler.update()
        albumsStarted = true
        personHandler.update()
    }

    private fun updateScripts() {
        disposable += scriptUpdater.update()
            .subscribeOnIo()
            .observeOn(Schedulers.io())
            .subscribeWith(object : DisposableCompletableObserver() {
                override fun onComplete() {
                    // Set before the callback so code run from onComplete already sees the flag.
                    ScriptUpdater.databaseLoadingCompleted = true
                    // Qualified so the stored callback runs, not this observer's own onComplete.
                    this@ArginSdkUpdater.onComplete()
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    onError(PrepareStatus.DOWNLOAD_SCRIPT_ERROR, isAvailable())
                }
            })
    }

    private fun isAvailable() = isScriptAvailable() && isRecognitionDataAvailable()

    /**
     * This path calls none of the stored callbacks.
     */
    override fun startWithoutConnection() {
        datasetUpdater.loadDataWithoutConnection()
        albumsHandler.loadAlbumWithoutConnection()
        personHandler.loadPersonWithoutConnection()
    }

    override fun reUpdat() {
        // Clearing first keeps the old chains and topic subscriptions from running alongside the
        // new ones.
        clear()
        startUpdate()
    }

    override fun isScriptAvailable(): Boolean = scriptUpdater.isScriptAvailable()

    override fun isRecognitionDataAvailable(): Boolean = datasetUpdater.isDataAvailable()

    /**
     * Drops the topic subscriptions so that the next startUpdate subscribes afresh.
     */
    override fun clear() {
        disposable.clear()
        datasetUpdater.unsubscribe()
        scriptUpdater.unsubscribe()
        // Albums are torn down with onDestroy, while the other helpers only unsubscribe.
        albumsHandler.onDestroy()
        personHandler.unsubscribe()
    }

    /**
     * The prepare screen is gone: its callbacks are dropped, while the updaters keep following
     * their event topics.
     */
    override fun destroy() {
        // The chains are disposed before the callbacks are swapped, so no pending result reaches
        // the old screen.
        disposable.clear()
        onComplete = {}
        onDatasetProgress = { _, _ -> }
        onError = { _, _ -> }
    }
}
