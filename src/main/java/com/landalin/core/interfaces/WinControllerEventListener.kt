/*
 * Callback contract that reports info events, hides the find-marker window, and queries whether
 * the menu is expanded.
 */
package com.landalin.core.interfaces

import com.landalin.common.models.analytics.InfoEventType

interface WinControllerEventListener {

    fun onInfoEvent(type: InfoEventType)
    fun disableFindMarkerWindow(isForever: Boolean = false, isInitial: Boolean = false)
    fun isMenuExpanded(): Boolean
}
