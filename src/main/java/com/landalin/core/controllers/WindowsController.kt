/*
 * Opens overlay windows on top of a camera destination through a NavController and answers which
 * window is showing. Most public show overloads build NavDirections from CameraFDirections and
 * pass them, with a WindowType, to the internal show(newWinType, direction). That method maps the
 * current destination id to a WindowType through fragmentPriorityMapper and compares priorities.
 * If the new window wins, it pops back to the camera and navigates. The query methods and hide
 * read the same current destination id, while login callbacks are forwarded to authWrapper, the
 * instance the settings window receives.
 */
package com.landalin.core.controllers

import android.graphics.Bitmap

import androidx.navigation.NavController
import androidx.navigation.NavDirections

import com.landalin.R
import com.landalin.common.enums.controller.WindowType
import com.landalin.common.intefaces.controller.OnFragmentEventListener
import com.landalin.common.models.action.ActionData
import com.landalin.common.models.analytics.ErrorEventType
import com.landalin.core.interfaces.OnLoginRequestListener
import com.landalin.core.interfaces.WinControllerEventListener
import com.landalin.core.view.fragment.CameraFDirections
import com.landalin.core.view.window.RateF
import com.landalin.core.view.window.SDImage
import com.landalin.core.view.window.SDVideo
import com.landalin.player.model.FSImage
import com.landalin.player.model.FSSlideshow
import com.landalin.player.model.FSText
import com.landalin.player.model.FSVideo
import com.landalin.player.model.FullScreenData
import com.facebook.AccessToken
import com.google.android.gms.common.api.ApiException
import com.vk.api.sdk.auth.VKAccessToken

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * With a null navController, the internal show returns at once and isOpen, isFindMarkerOpen and
 * isFullScreenOpen report false.
 */
open class WindowsController(
    private val navController: NavController?
) : IController,
    OnLoginRequestListener {


    /**
     * Destination id to WindowType, used for both priority checks and isOpen. The internal show
     * does nothing while the current destination is missing from this map. The camera maps to
     * NONE, so its priority is NONE's priority.
     */
    open val fragmentPriorityMapper: Map<Int, WindowType> = mapOf(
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
        R.id.findMarkersF to WindowType.FIND_MARKERS,
        R.id.findMarkersInitialF to WindowType.FIND_MARKERS_INITIAL,
        R.id.infographicF to WindowType.INFO,
        R.id.rateF to WindowType.RATE,
        R.id.settingsF to WindowType.SETTINGS,
        R.id.shareF to WindowType.SHARE,
        R.id.writeUsF to WindowType.WRITE_US,

        R.id.a_camera to WindowType.NONE,

        R.id.imageFullScreenF to WindowType.FULL_SCREEN,
        R.id.slideshowFullScreenF to WindowType.FULL_SCREEN,
        R.id.videoFullScreenF to WindowType.FULL_SCREEN
    )

    /**
     * The same instance receives the login callbacks below and is passed into the settings
     * window's directions.
     */
    var authWrapper: AuthWrapper = AuthWrapper()

    /**
     * When null, the FIND_MARKERS branches open the window, because a null result from
     * isMenuExpanded() is not equal to true.
     */
    var controllerEventListener: WinControllerEventListener? = null

    var fragmentEventListener: OnFragmentEventListener? = null


    open fun show(albumId: String) {
        show(WindowType.ALBUM_LOADING, CameraFDirections.toAlbumLoadingF(albumId))
    }

    override fun show(videoPath: String, onSavePath: ((String) -> Unit)) {
        show(WindowType.SHARE, CameraFDirections.toShareF(SDVideo(videoPath, onSavePath)))
    }

    override fun show(image: Bitmap, onSavePath: ((String) -> Unit)) {
        show(WindowType.SHARE, CameraFDirections.toShareF(SDImage(image, onSavePath)))
    }

    /**
     * Only SETTINGS, ALBUMS, FIND_MARKERS, FIND_MARKERS_INITIAL and WRITE_US are handled; any
     * other type is silently ignored.
     */
    override fun show(type: WindowType) {
        when (type) {
            WindowType.SETTINGS -> show(
                WindowType.SETTINGS,
                CameraFDirections.toSettingsF(authWrapper)
            )
            WindowType.ALBUMS -> show(
                WindowType.ALBUMS,
                CameraFDirections.toAlbumsList()
            )
            // With the menu expanded, the listener is told to disable the find-marker window, and
            // no navigation happens.
            WindowType.FIND_MARKERS -> if (controllerEventListener?.isMenuExpanded() == true)
                controllerEventListener?.disableFindMarkerWindow()
            else
                show(WindowType.FIND_MARKERS, CameraFDirections.toFindMarkersF())
            WindowType.FIND_MARKERS_INITIAL-> if (controllerEventListener?.isMenuExpanded() == true)
                controllerEventListener?.disableFindMarkerWindow()
            else
                show(WindowType.FIND_MARKERS_INITIAL, CameraFDirections.toFindMarkersInitialF())
            WindowType.WRITE_US -> show(WindowType.WRITE_US, CameraFDirections.toWriteUsF())
            else -> {}
        }
    }

    override fun show(
        type: WindowType,
        data: ActionData?,
        isPortrait: Boolean
    ) {
        // Action windows need their data, so a null payload drops the request for every type.
        if (data == null) return

        when (type) {
            WindowType.LIKE_DISLIKE -> show(WindowType.LIKE_DISLIKE, CameraFDirections.toLikeF(data))
            WindowType.EMOTIONS -> show(WindowType.EMOTIONS, CameraFDirections.toSmilesF(data))
            // Only messages and interview receive the orientation; like and emotions ignore
            // isPortrait.
            WindowType.MESSAGES -> show(WindowType.MESSAGES, CameraFDirections.toMessagesF(data, isPortrait))
            WindowType.INTERVIEW -> show(WindowType.INTERVIEW, CameraFDirections.toInterviewF(data, isPortrait))
            else -> {}
        }
    }

    override fun isFullScreenOpen() = try {
        // A null destination id gives null here, which matches none of the three ids, so the
        // result is false.
        navController?.currentDestination?.id.let {
            it == R.id.slideshowFullScreenF
                || it == R.id.imageFullScreenF || it == R.id.videoFullScreenF
        }
    }catch (e: Exception){
        e.printStackTrace()
        false
    }

    override fun show(isRepeatable: Boolean, type: ErrorEventType?, text: String) {
        show(WindowType.ERROR, CameraFDirections.toErrorF(isRepeatable, text, type))
    }

    override fun show(data: FullScreenData) {
        // FSText has no destination of its own and is opened in the image full-screen window.
        when (data){
            is FSVideo -> {
                show(WindowType.FULL_SCREEN, CameraFDirections.toVideoFullScreenF(data))
            }

            is FSImage -> {
                show(WindowType.FULL_SCREEN, CameraFDirections.toImageFullScreenF(data))
            }

            is FSSlideshow -> {
                show(WindowType.FULL_SCREEN, CameraFDirections.toSlideshowFullScreenF(data))
            }


            is FSText -> {
                show(WindowType.FULL_SCREEN, CameraFDirections.toImageFullScreenF(data))
            }

        }
    }

    override fun show(page: Int) {
        show(WindowType.INFO, CameraFDirections.toInfographicF(page))
    }

    override fun show(config: RateF.Config) {
        show(WindowType.RATE, CameraFDirections.toRateF(config))
    }

    // --------------- LISTENERS -----------------
    override fun onLogin(token: VKAccessToken) {
        // Login results are forwarded unchanged to authWrapper.
        authWrapper.onLogin(token)
    }

    override fun onLoginFailed(errorCode: Int) {
        authWrapper.onLoginFailed(errorCode)
    }

    override fun fbLoginSuccess(accessToken: AccessToken) {
        authWrapper.fbLoginSuccess(accessToken)
    }

    override fun fbLoginError() {
        authWrapper.fbLoginError()
    }

    override fun googleLoginError(e: ApiException) {
        authWrapper.googleLoginError(e)
    }



    // --------------- INTERNAL -----------------

    open fun show(
        newWinType: WindowType,
        direction: NavDirections
    ) {
        // Try to get current opened window
        val type = navController?.currentDestination?.id?.let {
            // Returns without navigating when there is no controller or the current destination is
            // not in fragmentPriorityMapper. After this point navController is known to be
            // non-null.
            fragmentPriorityMapper[it]

        } ?: return

        // Force show this fragment (skip check current fragment priority)
        val forceShow = if (type == newWinType && newWinType == WindowType.ERROR) true else false

        // If current opened fragment has not lower priority - keep it
        if (type.priority >= newWinType.priority && forceShow.not()) return
        // forceShow is true only when both the current and the requested window are ERROR, and
        // this line then returns. So an open error window is never replaced by another error. Any
        // other request must have a strictly higher priority than the current window, so equal
        // priorities keep the current one.
        if (forceShow && type == WindowType.ERROR) return

        // RateF is not allowed for ErrorF
        if (type == WindowType.ERROR && newWinType == WindowType.RATE) return

        // Close current
        if (navController.currentDestination?.id != R.id.a_camera)
            // The camera stays on the stack (inclusive is false). The CameraFDirections actions
            // start from it, so the new window navigates from the camera.
            navController.popBackStack(R.id.a_camera, false)

        // Move only from camera
        try {
            // A failed navigation is only printed. If the pop above already happened, the camera
            // stays visible.
            navController.navigate(direction)

        }catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * True only for the two find-marker destinations; any exception is printed and gives false.
     */
    override fun isFindMarkerOpen(): Boolean = try{
        if (navController?.currentDestination?.id == R.id.findMarkersF ||
            navController?.currentDestination?.id == R.id.findMarkersInitialF)
            true
        else
            false
    }catch (e: Exception){
        e.printStackTrace()
        false
    }

    /**
     * Gives false for a null controller, an unmapped destination or any exception, which is not
     * printed here.
     */
    open fun isOpen(type: WindowType): Boolean = try {
        navController?.currentDestination?.id?.let {
            fragmentPriorityMapper[it]
        }?.let {
            it == type
        } ?: false
    }catch (e: Exception){
        false
    }

    override fun isAnyOpen(): Boolean =
        try {
            // Find-marker and album-loading windows do not count as open. For example, with
            // albumLoadingF current this returns false, and with settingsF current it returns
            // true.
            if (navController?.currentDestination?.id != R.id.a_camera)
                (isFindMarkerOpen() || isOpen(WindowType.ALBUM_LOADING)).not()
            else false
        }catch (e: Exception){
            e.printStackTrace()
            false
        }

    override fun hide(type: WindowType) {
        // Only pops when the given type is the current window. The pop runs later on the main
        // dispatcher, so the window may still be showing when hide returns.
        if (isOpen(type))
            GlobalScope.launch(Dispatchers.Main) {
                navController?.popBackStack(R.id.a_camera, false)
            }

    }

}
