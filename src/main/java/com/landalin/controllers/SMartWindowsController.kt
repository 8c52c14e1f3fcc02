/*
 * Opens and closes the app's windows through the Navigation component, with each window placed
 * directly above the camera destination. Every show overload turns its input into a WindowType and
 * a NavDirections and passes both to show(newWinType, direction). That method looks up the current
 * destination's type in fragmentPriorityMapper and compares priorities to decide whether the new
 * window may open. If it may, the method pops back to the camera and then navigates. hide and the
 * open checks read the same current destination.
 */
package com.landalin.controllers

import android.graphics.Bitmap
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import com.landalin.R
import com.landalin.common.enums.controller.WindowType
import com.landalin.common.models.action.ActionData
import com.landalin.common.models.analytics.ErrorEventType
import com.landalin.core.controllers.WindowsController
import com.landalin.core.view.fragment.CameraFDirections
import com.landalin.core.view.window.SDImage
import com.landalin.core.view.window.SDVideo
import com.landalin.player.model.FSImage
import com.landalin.player.model.FSSlideshow
import com.landalin.player.model.FSText
import com.landalin.player.model.FSVideo
import com.landalin.player.model.FullScreenData
import com.landalin.view.fragment.SMartCameraFDirections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SMartWindowsController(
    private val navController: NavController?
) : WindowsController(navController) {

    /**
     * Maps destination ids to the WindowType whose priority decides what may replace them; a
     * destination missing here makes every show(newWinType, direction) call return without
     * navigating, and the camera maps to NONE.
     */
    override val fragmentPriorityMapper: Map<Int, WindowType> = mapOf(
        R.id.albumsListF to WindowType.ALBUMS,
        R.id.albumsListF to WindowType.ALBUMS,
        R.id.albumDetailF to WindowType.ALBUMS,
        R.id.markerDetailF to WindowType.ALBUMS,
        R.id.albumLoadingF to WindowType.ALBUM_LOADING,
        R.id.errorF to WindowType.ERROR,
        R.id.actInterviewF to WindowType.INTERVIEW,
        R.id.actLikeF to WindowType.LIKE_DISLIKE,
        R.id.actMessagesF to WindowType.MESSAGES,
        R.id.actSmilesF to WindowType.EMOTIONS,
        R.id.smartFindMarkersF to WindowType.FIND_MARKERS,
        R.id.findMarkersInitialF to WindowType.FIND_MARKERS_INITIAL,
        R.id.smartInfographicF to WindowType.INFO,
        R.id.rateF to WindowType.RATE,
        R.id.settingsF to WindowType.SETTINGS,
        R.id.shareF to WindowType.SHARE,
        R.id.writeUsF to WindowType.WRITE_US,
        R.id.smartCameraF to WindowType.NONE,
        R.id.imageFullScreenF to WindowType.FULL_SCREEN,
        R.id.slideshowFullScreenF to WindowType.FULL_SCREEN,
        R.id.videoFullScreenF to WindowType.FULL_SCREEN
    )

    // - FULL SCREENS

    override fun show(data: FullScreenData) {
        // Each full-screen payload opens a FULL_SCREEN destination, with the payload passed as the
        // navigation argument.
        when (data) {
            is FSVideo -> show(WindowType.FULL_SCREEN, SMartCameraFDirections.toVideoFullScreenF(data))
            is FSImage -> show(WindowType.FULL_SCREEN, SMartCameraFDirections.toImageFullScreenF(data))
            is FSSlideshow -> show(WindowType.FULL_SCREEN, SMartCameraFDirections.toSlideshowFullScreenF(data))
            is FSText -> show(WindowType.FULL_SCREEN, SMartCameraFDirections.toImageFullScreenF(data))
        }
    }

    // - FRAGMENTS OPENER

    override fun show(videoPath: String, onSavePath: ((String) -> Unit)) =
        show(WindowType.SHARE, SMartCameraFDirections.toShareF(SDVideo(videoPath, onSavePath)))

    override fun show(image: Bitmap, onSavePath: ((String) -> Unit)) =
        show(WindowType.SHARE, SMartCameraFDirections.toShareF(SDImage(image, onSavePath)))

    override fun show(page: Int) = show(WindowType.INFO, SMartCameraFDirections.toSmartInfographicF(page))

    override fun show(albumId: String) = show(WindowType.ALBUM_LOADING, SMartCameraFDirections.toAlbumLoadingF(albumId))

    override fun show(isRepeatable: Boolean, type: ErrorEventType?, text: String) =
        show(WindowType.ERROR, CameraFDirections.toErrorF(isRepeatable, text, type))

    /**
     * Only the types listed here open a window; any other type is ignored.
     */
    override fun show(type: WindowType) {
        when (type) {
            WindowType.SETTINGS -> show(WindowType.SETTINGS, SMartCameraFDirections.toSettingsF(authWrapper))
            WindowType.ALBUMS -> show(WindowType.ALBUMS, SMartCameraFDirections.toAlbumsList())
            WindowType.FIND_MARKERS -> {
                // While the menu is expanded, the listener is asked to disable the find-marker
                // window instead of opening it; with no listener the comparison is false, so the
                // window opens.
                if (controllerEventListener?.isMenuExpanded() == true) {
                    controllerEventListener?.disableFindMarkerWindow()
                } else {
                    show(WindowType.FIND_MARKERS, SMartCameraFDirections.toFindMarkersF())
                }
            }
            WindowType.FIND_MARKERS_INITIAL -> {
                if (controllerEventListener?.isMenuExpanded() == true) {
                    controllerEventListener?.disableFindMarkerWindow()
                } else {
                    show(WindowType.FIND_MARKERS_INITIAL, SMartCameraFDirections.toFindMarkersInitialF())
                }
            }

            WindowType.WRITE_US -> show(WindowType.WRITE_US, SMartCameraFDirections.toWriteUsF())
            else -> {}
        }
    }

    override fun show(type: WindowType, data: ActionData?, isPortrait: Boolean) {
        // Null action data opens nothing, whatever the type.
        data ?: return

        when (type) {
            WindowType.LIKE_DISLIKE -> show(WindowType.LIKE_DISLIKE, SMartCameraFDirections.toLikeF(data))
            WindowType.EMOTIONS -> show(WindowType.EMOTIONS, SMartCameraFDirections.toSmilesF(data))
            WindowType.MESSAGES -> show(WindowType.MESSAGES, SMartCameraFDirections.toMessagesF(data, isPortrait))
            WindowType.INTERVIEW -> show(WindowType.INTERVIEW, SMartCameraFDirections.toInterviewF(data, isPortrait))
            else -> {}
        }
    }

    override fun show(newWinType: WindowType, direction: NavDirections) {
        val navController = this.navController ?: return
        // Returns without navigating when there is no current destination or its id has no entry
        // in fragmentPriorityMapper.
        val currentWindowType = fragmentPriorityMapper[navController.currentDestination?.id ?: return] ?: return
        val priority = currentWindowType.priority
        val newWinPriority = newWinType.priority

        // True only when both the current window and the new one are ERROR.
        val sameWindow = currentWindowType == newWinType
                && newWinType == WindowType.ERROR

        // A new window opens only when its priority is strictly higher than the current window's;
        // the sameWindow exception is then stopped by the next check, so an error never opens over
        // an error.
        if (priority >= newWinPriority && !sameWindow) return

        // Avoid open error over error.
        if (sameWindow && currentWindowType == WindowType.ERROR) return

        // Do not replace error to rate.
        if (currentWindowType == WindowType.ERROR && newWinType == WindowType.RATE) return

        with(navController) {
            // Popping to the camera without removing it makes each window replace the previous one
            // rather than stack on top of it.
            if (currentDestination?.id != R.id.smartCameraF) {
                // - Pop root destination
                popBackStack(R.id.smartCameraF, false)
            }
            // An exception from navigate is printed and swallowed, so a failed navigation can
            // leave the back stack already popped to the camera.
            try {
                navigate(direction)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // - DESTROYERS

    override fun hide(type: WindowType) {
        if (isOpen(type)) {
            // Closing pops back to the camera, which stays on the stack. Callers may be on a
            // player thread, so the pop is posted to the main thread, as in WindowsController.
            GlobalScope.launch(Dispatchers.Main) {
                navController?.popBackStack(R.id.smartCameraF, false)
            }
        }
    }

    /**
     * With no controller the id is null, which matches neither id, so the result is false.
     */
    override fun isFindMarkerOpen(): Boolean =
        navController?.currentDestination?.id.let { it == R.id.smartFindMarkersF || it == R.id.findMarkersInitialF }


    // - HELPERS

    override fun isAnyOpen(): Boolean {
        // The camera counts as nothing open, and the find-marker and album-loading windows are not
        // counted as open windows either.
        return when (navController?.currentDestination?.id) {
            R.id.smartCameraF -> false
            else -> !isFindMarkerOpen() && !isOpen(WindowType.ALBUM_LOADING)
        }
    }

}
