/*
 * Stage of the app's lifecycle, held in Properties.IS_APP_RUNNING.
 */
package com.landalin.common.di

enum class AppState {
    RUNNING,
    STOPPED,
    DESTROYED
}
