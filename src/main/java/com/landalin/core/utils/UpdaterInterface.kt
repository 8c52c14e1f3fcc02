package com.landalin.core.utils

import com.landalin.common.intefaces.analytics.IAnalytics

/**
 * Describes the updater that Updater drives; the init callbacks report completion, an integer
 * progress with a server-loading flag, and an error PrepareStatus with a force-update flag, and
 * each defaults to doing nothing.
 */
interface UpdaterInterface {
    fun initArginSDKUpdater(
        analytics: IAnalytics,
        onComplete: () -> Unit = {},
        onDatasetProgress: (progress: Int, isLoadingFromServer: Boolean) -> Unit = { _, _ -> },
        onError: (prepareStatus: PrepareStatus, isForceUpdate: Boolean) -> Unit = { _, _ -> },
    )
    fun startWithoutConnection()
    fun reUpdat()
    fun isScriptAvailable(): Boolean
    fun isRecognitionDataAvailable(): Boolean
    fun startUpdate()
    fun destroy()
    fun clear()
}
