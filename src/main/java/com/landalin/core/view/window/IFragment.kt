/*
 * Contract for a window fragment: its window type, priority, closing, and orientation changes.
 */
package com.landalin.core.view.window

import com.landalin.common.enums.controller.WindowType

interface IFragment {
    val type: WindowType
    val priority: Int
    fun close()
    fun closeWithAction()
    fun changeOrientation(isPortrait: Boolean)
}
