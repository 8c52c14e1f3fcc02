/*
 * Single shared object that forwards calls to one UpdaterInterface, by default an ArginSdkUpdater.
 * Every call becomes a no-op if arginSdkUpdater is null.
 */
package com.landalin.core.utils

import com.landalin.common.intefaces.analytics.IAnalytics

//TODO подумать насчёт singleton и mdp
object Updater {
    private var started = false

    /**
     * Public and replaceable, so the implementation can be swapped or set to null.
     */
    var arginSdkUpdater: UpdaterInterface? = ArginSdkUpdater()

    fun initUpdater(
        analytics: IAnalytics,
        endRecognitionDownload: () -> Unit = {},
        onProgress: (progress: Int, isLoadingFromServer: Boolean) -> Unit = { _, _ -> },
        error: (prepareStatus: PrepareStatus, isForceUpdate: Boolean) -> Unit = { _, _ -> },
    ) {
        arginSdkUpdater?.initArginSDKUpdater(
            analytics = analytics,
            onComplete = endRecognitionDownload,
            onDatasetProgress = onProgress,
            onError = error
        )
    }

    fun reUpdate() {
        // started is set to true only in destroy(), so this forwards only after destroy() has run.
        if (started) {
            arginSdkUpdater?.reUpdat()
        }
    }

    fun destroy() {
        started = true
        arginSdkUpdater?.destroy()
    }
}
