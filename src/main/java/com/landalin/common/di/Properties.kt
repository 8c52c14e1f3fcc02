package com.landalin.common.di

/**
 * Process-wide flags read by updaters that outlive a screen.
 */
object Properties {
    @Volatile
    var IS_APP_RUNNING: AppState = AppState.STOPPED
}
