package com.landalin.core.utils

import com.landalin.common.intefaces.analytics.IAnalytics

//TODO подумать насчёт singleton и mdp
object Updater {
    private var started = false

    /**
     * When this is null, every call below does nothing.
     */
    var arginSdkUpdater: UpdaterInterface? = ArginSdkUpdater()

    fun initUpdater(
        analytics: IAnalytics,
        onComplete: () -> Unit = {},
        onDatasetProgress: (progress: Int, isLoadingFromServer: Boolean) -> Unit = { _, _ -> },
        onError: (prepareStatus: PrepareStatus, isForceUpdate: Boolean) -> Unit = { _, _ -> },
    ) {
        arginSdkUpdater?.initArginSDKUpdater(
            analytics = analytics,
            onComplete = onComplete,
            onDatasetProgress = onDatasetProgress,
            onError = onError
        )
    }

    /**
     * Forwards only while started is true, and in this object only destroy sets it.
     */
    fun reUpdate() {
        if (started) {
            arginSdkUpdater?.reUpdat()
        }
    }

    fun destroy() {
        started = true
        arginSdkUpdater?.destroy()
    }
}
