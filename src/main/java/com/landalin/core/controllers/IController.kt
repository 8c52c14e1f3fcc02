/*
 * Sets out how windows are controlled. It has queries for whether any, the full-screen or the
 * find-marker window is open, show overloads for each kind of content, and hide by window type.
 */
package com.landalin.core.controllers

import android.graphics.Bitmap
import com.landalin.common.enums.controller.WindowType
import com.landalin.common.models.action.ActionData
import com.landalin.common.models.analytics.ErrorEventType
import com.landalin.core.view.window.RateF
import com.landalin.player.model.FullScreenData

interface IController {

    fun isAnyOpen(): Boolean

    fun isFullScreenOpen(): Boolean

    fun isFindMarkerOpen(): Boolean

    fun show(type: WindowType)

    fun show(data: FullScreenData)

    /**
     * The image and video overloads take a callback that receives a path as a String.
     */
    fun show(image: Bitmap, onSavePath: (String) -> Unit)

    fun show(videoPath: String, onSavePath: (String) -> Unit)

    fun show(isRepeatable: Boolean, type: ErrorEventType?, text: String)

    fun show(page: Int)

    fun show(type: WindowType, data: ActionData?, isPortrait: Boolean)

    fun show(config: RateF.Config)

    fun hide(type: WindowType)
}
