/*
 * Tracks whether one person's script and dataset folders are ready, and keeps a status stream in
 * step with that. The folders and both updaters come from Koin, keyed by a path built from data.
 * init runs check once. update starts the script and dataset updaters in parallel on the IO
 * scheduler; each completion re-runs check, while any failure forces NOT_LOADED and pushes an
 * error. onDestroy drops the progress and error subjects, so later progress and errors go nowhere.
 */
package com.landalin.person

import com.landalin.common.models.handlers.ErrorData
import com.landalin.common.utils.isDirNotEmpty
import com.landalin.common.utils.subscribeOnIo
import com.landalin.player.ScriptUpdater
import com.landalin.recognition.DatasetUpdater
import io.reactivex.Completable
import io.reactivex.observers.DisposableCompletableObserver
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.io.File
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class Persons(val data: String) : KoinComponent {

    companion object {
        private const val PERSON_FOLDER = "/person"

        private const val INIT_PREFIX = "PERSON_DATASET_KEY"
    }

    /**
     * Resolves to the person's root path; for example, data "42" gives "/person/42", and delete
     * removes this folder recursively.
     */
    private val rootFolder: File by inject { parametersOf("$PERSON_FOLDER/$data") }

    private val scriptFolder: File by inject { parametersOf("$PERSON_FOLDER/$data/script") }
    private val datasetFolder: File by inject { parametersOf("$PERSON_FOLDER/$data/dataset") }

    private val statusSubject = PublishSubject.create<PersonStatus>()
    private var progressSubject: PublishSubject<Int>? = PublishSubject.create()
    private var errorSubject: PublishSubject<Pair<PersonErrorType, ErrorData>>? = PublishSubject.create()

    private val scriptUpdater: ScriptUpdater by inject { parametersOf("$PERSON_FOLDER/$data", "person", data, null) }


    /**
     * Every assignment, including the one from init, is pushed to statusSubject. A PublishSubject
     * keeps no history, so subscribers see only changes made after they subscribe.
     */
    var status: PersonStatus = PersonStatus.NOT_LOADED
        set(value) {
            field = value
            statusSubject.onNext(value)
        }

    // ------------------------------------ Dataset ------------------------------------

    private var databaseChangeCheck: (isMarkerAdd: Boolean) -> Unit = {}

    val datasetUpdater: DatasetUpdater by inject { parametersOf("$PERSON_FOLDER/$data", "person", data, databaseChangeCheck, { }) }

    private fun isDatasetExist(): Boolean {
        // listFiles returns null when the folder is missing or unreadable, and that counts as no
        // dataset. A single file with the extension xml is enough to return true.
        datasetFolder.listFiles()?.let { files ->
            files.forEach { file ->
                if (file.extension == "xml") {
                    return true
                }
            }
        }
        return false
    }

    private fun isScriptExist(): Boolean = scriptFolder.isDirNotEmpty()


    /**
     * Runs during construction after the property initializers above, so status reflects the
     * folders on disk from the start.
     */
    init {
        check()
    }

    /**
     * Clears the markers through both updaters first, then removes the whole person folder,
     * including script and dataset.
     */
    fun delete() {
        scriptUpdater.deleteAllMarkers(data)

        datasetUpdater.deactivateAllMarkers()

        rootFolder.deleteRecursively()
    }

    /**
     * Shares the instance lock with errorUpdate, because callbacks from both updaters can run on
     * IO threads and both write status.
     */
    @Synchronized
    private fun check() {
        status = if (isDatasetExist() && isScriptExist()) PersonStatus.LOADED else PersonStatus.NOT_LOADED
    }

    /**
     * Runs both unsubscribe calls off the calling thread. The result is not observed, so a failure
     * here is not reported.
     */
    fun unsubscribe() {
        Completable.fromCallable {
            scriptUpdater.unsubscribe()
            datasetUpdater.unsubscribe()
        }
                .subscribeOnIo()
                .observeOn(Schedulers.io())
                .subscribe()
    }

    fun onDestroy() {
        progressSubject = null
        errorSubject = null
    }

    // ------------------------------------------ update ------------------------------

    fun update() {

        scriptUpdater.update()
                .subscribeOnIo()
                .subscribe(object : DisposableCompletableObserver() {
                    override fun onComplete() {
                        check()
                    }

                    override fun onError(e: Throwable) {
                        errorUpdate("id: $data, scriptUpdater, message: ${e.message}")
                    }
                })

        // Runs alongside the script update without waiting for it. Each completion calls check, so
        // LOADED needs both folders filled at that moment.
        datasetUpdater.update()
                .subscribeOnIo()
                .subscribe(object : DisposableObserver<Int>() {
                    override fun onNext(progress: Int) {
                        progressSubject?.onNext(progress)
                    }

                    override fun onComplete() {
                        check()
                    }

                    override fun onError(e: Throwable) {
                        errorUpdate("id: $data, datasetUpdater, message: ${e.message}")
                    }
                })
    }

    @Synchronized
    private fun errorUpdate(message: String) {
        status = PersonStatus.NOT_LOADED
        errorSubject?.onNext(PersonErrorType.LOADING to ErrorData(message))
    }

    fun loadDataWithoutConnection() {
        datasetUpdater.loadDataWithoutConnection()
    }

    fun reconnect() {
        scriptUpdater.reconnect()
        datasetUpdater.reconnect()
    }
}
