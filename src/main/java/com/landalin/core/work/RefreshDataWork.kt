/*
 * Runs a background refresh of recognition datasets and player scripts over MQTT, but only while
 * the first display is off, a link is known and no MQTT session is already open. The connection's
 * success callback starts the dataset update, and only that update's completion starts the script
 * update, so the two run in sequence on IO threads. Those callbacks report through a shared `res`
 * flag, which `doWork` polls each second for up to about sixteen seconds. On failure or timeout it
 * disposes the observers and disconnects. Only `res == true` yields success, and every other
 * outcome asks WorkManager to retry.
 */
package com.landalin.core.work

import android.content.Context
import android.hardware.display.DisplayManager
import android.util.Log
import android.view.Display
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.landalin.common.link.LinkManager
import com.landalin.common.rx.SimpleObserver
import com.landalin.common.utils.subscribeOnIo
import com.landalin.player.ScriptUpdater
import com.landalin.player.database.getAliasesDatabase
import com.landalin.player.database.getDatabase
import com.landalin.recognition.DatasetUpdater
import com.talmetro.transceiver.mqtt.Connector
import com.talmetro.transceiver.mqtt.MQTTHelper
import io.reactivex.observers.DisposableCompletableObserver
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class RefreshDataWork(val context: Context, params: WorkerParameters) : CoroutineWorker(context, params), KoinComponent {
    private var connector: Connector? = null
    private val mqttHelper: MQTTHelper by inject()
    private val linkManager: LinkManager by inject()
    private val tag: String = "RefreshDataWork"
    private val recognitionDataUpdater: DatasetUpdater by inject {
        parametersOf("", "public", getKoin().getProperty("appId"), null)
    }
    private val playerDataUpdater: ScriptUpdater by inject {
        parametersOf("", "public", getKoin().getProperty("appId"), null)
    }

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        // `res` is three-valued: null means the callbacks have not finished, true means success
        // and false means failure. It is written from callback threads and read by the polling
        // loop below.
        var res: Boolean? = null
        var datasetObserver: SimpleObserver<Int>? = null
        var scriptObserver: DisposableCompletableObserver? = null
        Log.d(tag, "try ton connect link = ${linkManager.mqttLink} ID = ${linkManager.deviceId} dir ${context.applicationInfo.dataDir}")
        val dm = context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
        // Only the first entry of `displays` is checked, and a display that is on postpones the
        // whole run.
        val state = dm.displays[0]
        if (state?.state == Display.STATE_ON) {
            Log.d(tag, "the display is ON")
            return@withContext Result.retry()
        } else {
            Log.d(tag, "the display is OFF")
        }
        if (linkManager.mqttLink == "") {
            Log.d(tag, "link absent")
            return@withContext Result.retry()
        }
        // An already open session also makes this run retry rather than connect a second time.
        if (mqttHelper.isConnected()) {
            Log.d(tag, "connected")
            return@withContext Result.retry()
        }
        // Both are called only for their side effect, and their return values are discarded.
        getDatabase(applicationContext)
        getAliasesDatabase(applicationContext)
        // The first lambda runs once the connection succeeds. The second receives an error and a
        // code and only marks the run as failed.
        connector = Connector({
            Log.d(tag, " RefreshDataWork success")
            datasetObserver = recognitionDataUpdater.update()
                .subscribeOnIo()
                .observeOn(Schedulers.io())
                .subscribeWith(object : SimpleObserver<Int>() {
                    // Progress values are only logged and do not affect the outcome.
                    override fun onNext(progress: Int) {
                        Log.d(tag, " loading = ${progress}")
                    }

                    override fun onError(error: Throwable) {
                        Log.d(tag, " DATABASES updater failure = ${error.message}")
                        res = false
                    }

                    override fun onComplete() {
                        Log.d(tag, " try to load script ")
                        scriptObserver = playerDataUpdater.update()
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.io())
                            .subscribeWith(object : DisposableCompletableObserver() {
                                override fun onError(e: Throwable) {
                                    e.printStackTrace()
                                    Log.d(tag, " screip updater onError = ${e.message}")
                                    res = false
                                }

                                override fun onComplete() {
                                    val p = playerDataUpdater.personalWorkCompleted
                                    // A null `personalWorkCompleted` counts as immediate success,
                                    // with no cleanup here. Otherwise the code waits for the flag
                                    // to turn true.
                                    if (p == null) {
                                        res = true
                                    } else {
                                        var count = 0
                                        // This polls every 200 ms. Count goes from 0 to 15, so at
                                        // most 16 sleeps (about 3.2 s) pass before the flag is
                                        // forced to false. `Thread.sleep` blocks the IO thread
                                        // that delivered `onComplete`.
                                        while (playerDataUpdater.personalWorkCompleted == false) {
                                            Log.d(tag, "sleep 200")
                                            Thread.sleep(200)
                                            if (count >= 15) {
                                                playerDataUpdater.personalWorkCompleted = false
                                                break
                                            } else {
                                                count++
                                            }
                                        }
                                        // On this path cleanup happens here, so the failure
                                        // cleanup after the polling loop skips it when `res` is
                                        // true.
                                        res = playerDataUpdater.personalWorkCompleted == true
                                        playerDataUpdater.unsubscribe()
                                        recognitionDataUpdater.unsubscribe()
                                        mqttHelper.disconnect()
                                    }
                                    Log.d(tag, " screip updater update = ok")
                                }
                            })
                    }
                })
        }, { error, code ->
            Log.d(tag, "RefreshDataWork failure the message is = $error")
            res = false
        })
        connector?.let {
            mqttHelper.connect(linkManager.mqttLink, linkManager.deviceId, context.applicationInfo.dataDir, it)
        }
        // Each pass waits one second. After the sixteenth delay, with count at 15, `res` becomes
        // false, so the run gives up after about 16 s if no callback has answered.
        var count = 0
        while (res == null) {
            Log.d(tag, "delay 1000")
            delay(1000)
            if (count >= 15) {
                res = false
            } else {
                count++
            }
        }
        Log.d(tag, "FUNAL $res")
        // Observers that were never subscribed are still null and are skipped by the safe calls.
        if (res != true) {
            datasetObserver?.dispose()
            scriptObserver?.dispose()
            playerDataUpdater.unsubscribe()
            recognitionDataUpdater.unsubscribe()
            mqttHelper.disconnect()
        }
        // The connector is released on every path that reaches this point, whether the run
        // succeeded or not.
        connector?.dispose()
        connector = null
        if (res == true) {
            Result.success()
        } else {
            Result.retry()
        }
    }

    companion object {
        const val workName = "RefreshDataWork"
    }
}
