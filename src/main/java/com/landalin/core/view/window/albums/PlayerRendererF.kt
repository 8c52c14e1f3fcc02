/*
 * Shows one marker's scene on a GL surface and lets the user rotate, zoom and restart it through
 * the injected player. onCreateView decodes the bitmap at the path from the navigation arguments,
 * halving it if large. It then starts the player preview, gives the surface a renderer the player
 * builds for the marker id, and hands the bitmap to the player. Surface touches go to a gesture
 * handler, while four buttons repeat a player action for as long as they are held. Player
 * callbacks arrive through the GUI listener and navigate to action, full-screen or error screens.
 * onDestroyView undoes this setup: it destroys the GL view, stops the repeat loop, unregisters the
 * listener, destroys the preview and detaches the surface.
 */
package com.landalin.core.view.window.albums

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.opengl.GLSurfaceView
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.landalin.R
import com.landalin.common.enums.controller.WindowType
import com.landalin.common.intefaces.config
import com.landalin.common.models.action.ActionData
import com.landalin.common.models.analytics.ErrorEventType
import com.landalin.common.models.engine.OnSceneToUiListener
import com.landalin.common.models.scripts.ActionType
import com.landalin.core.handlers.GestureHandler
import com.landalin.core.view.window.AbstractFragment
import com.landalin.core.viewmodel.ExtendedTouchHandler
import com.landalin.databinding.FPlayerRendererBinding
import com.landalin.player.GuiEventListener
import com.landalin.player.Player
import com.landalin.player.model.FSImage
import com.landalin.player.model.FSSlideshow
import com.landalin.player.model.FSText
import com.landalin.player.model.FSVideo
import com.landalin.player.model.FullScreenData
import com.landalin.player.utils.clear
import com.landalin.recognition.OnSurfaceEventListener
import com.landalin.recognition.vuforia.ApplicationGLView

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class PlayerRendererF : AbstractFragment(WindowType.ALBUMS), KoinComponent, OnSceneToUiListener,
    OnSurfaceEventListener, GuiEventListener {
    private var binding: FPlayerRendererBinding? = null
    private val args: PlayerRendererFArgs by navArgs()

    private val player: Player by inject()
    /**
     * Written on the UI thread and read by the io thread's repeat loop. It is true from an
     * accepted ACTION_DOWN until ACTION_UP or ACTION_CANCEL, and it stops a second press from
     * starting a second loop.
     */
    private var downWithoutUp = false
    /**
     * Subscription of the running repeat loop, or null when no button is held.
     */
    private var disposable: Disposable? = null
    /**
     * When null, no renderer is set, no bitmap is sent, restart does nothing and no preview is
     * destroyed.
     */
    private var markerID: String? = null
    private var gestureHandler: GestureHandler? = null
    /**
     * Stays null if decoding fails, which turns both the initial preview bitmap and the restart
     * button into no-ops.
     */
    private var btmImage: Bitmap? = null

    /**
     * The repeat loop and the listener are cleared here so that no player call or navigation
     * reaches this fragment after its view is gone.
     */
    override fun onDestroyView() {
        player.destroyJMEglView()
        disposable?.dispose()
        disposable = null
        player.guiEventListener = null
        markerID?.let { player.destroyPreview(it) }
        (binding?.glParent as? ViewGroup)?.removeView(binding?.playerGlSurfaceView)

        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = DataBindingUtil.inflate(inflater, R.layout.f_player_renderer, container, false)

        markerID = args.markerID

        // BitmapFactory returns null when the file is missing or cannot be decoded.
        val b = BitmapFactory.decodeFile(args.btmPath)
        if (b != null) {
            // For example, a 1000×1000 bitmap at 4 bytes per pixel holds 4,000,000 bytes, which is
            // above 2,600,000, so it becomes 500×500 (1,000,000 bytes).
            btmImage = if (b.byteCount > 2600000) scaledBitmap(b) else b
        }
        player.startPreview()

        binding?.tbPreview?.setNavigationOnClickListener {
            findNavController().navigateUp()
        }

        binding?.playerGlSurfaceView?.let {
            // GLSurfaceView requires the client version, context factory and config chooser to be
            // set before setRenderer, so these lines must stay ahead of it.
            it.setEGLContextClientVersion(2)
            it.setEGLContextFactory(ApplicationGLView.ContextFactory())
            it.setEGLConfigChooser(config)
            // This keeps the EGL context alive across pause, so GL resources need not be rebuilt
            // on resume.
            it.preserveEGLContextOnPause = true

            // A renderer is set only when there is a marker id and the player returns one for it.
            markerID?.let { id -> player.createPreviewRenderer(id, it) }?.let { renderer ->
                it.setRenderer(renderer)
            }
        }
        player.guiEventListener = this

        gestureHandler = GestureHandler(requireContext())

        gestureHandler?.listener = ExtendedTouchHandler(player) { }

        // Called directly because the surface exists once inflated, and this attaches its touch
        // listener.
        onSurfaceReady()

        markerID?.let { id ->
            btmImage?.let {
                player.setMarkerPreview(id, it, true)
            }
        }

        // All four buttons share one listener, which picks the action from the pressed view's id.
        binding?.yPlusBtn?.setOnTouchListener(listener)
        binding?.yMinesBtn?.setOnTouchListener(listener)
        binding?.zMinesBtn?.setOnTouchListener(listener)
        binding?.zPlusBtn?.setOnTouchListener(listener)

        // Restart resends the same decoded bitmap through replace.
        binding?.restartBtn?.setOnClickListener {
            markerID?.let { id ->
                btmImage?.let {
                    replace(id, it)
                }
            }
        }

        binding?.centerBtn?.setOnClickListener {
            clear()
        }
        return binding?.root
    }

    /**
     * Passes false where the first display in onCreateView passed true to setMarkerPreview.
     */
    private fun replace(id: String, bmp: Bitmap) {
        player.updatePreview(false, id, bmp)
    }

    /**
     * Integer division halves each side, leaving about a quarter of the bytes; an odd width of
     * 1001 becomes 500. The false argument turns off bilinear filtering.
     */
    private fun scaledBitmap(bmOriginal: Bitmap): Bitmap {
        return Bitmap.createScaledBitmap(
            bmOriginal,
            bmOriginal.width / 2,
            bmOriginal.height / 2,
            false
        )
    }

    /**
     * Returning true consumes every event, so the gesture handler receives complete down-move-up
     * sequences.
     */
    override fun onSurfaceReady() {
        binding?.playerGlSurfaceView?.let {
            it.setOnTouchListener { _, event ->
                gestureHandler?.onTouchEvent(event)
                true
            }
        }
    }

    // While a button is held, its action is repeated every 20 ms on a background thread
    private val listener: View.OnTouchListener =
        View.OnTouchListener { view, motionEvent ->
            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN -> {
                    // A repeated ACTION_DOWN while a loop is already running is consumed but
                    // starts nothing.
                    if (!downWithoutUp) {
                        downWithoutUp = true
                        // The id is captured so the background loop can choose its action without
                        // touching the view.
                        val activeViewId: Int = view.id
                        disposable = Observable.just(activeViewId)
                            .map {
                                // This loop blocks an io thread until ACTION_UP or ACTION_CANCEL clears the flag,
                                // which is checked before each repeat.
                                while (downWithoutUp) {
                                    // An id that is not one of the four buttons clears the flag,
                                    // which ends the loop after one pass.
                                    when (it) {
                                        R.id.yPlusBtn -> player.rotateYUp()
                                        R.id.yMinesBtn -> player.rotateYDown()
                                        R.id.zMinesBtn -> player.estrangement()
                                        R.id.zPlusBtn -> player.zoom()
                                        else -> downWithoutUp = false
                                    }
                                    // A 20 ms pause gives about 50 player calls per second while
                                    // the button is held.
                                    Thread.sleep(20)
                                }
                            }
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.io())
                            .subscribe()
                    }
                    true
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    // Clearing the flag is what ends the loop at its next check. Disposing alone
                    // would not interrupt a loop already running inside map.
                    downWithoutUp = false
                    disposable?.dispose()
                    disposable = null
                    true
                }
                else -> false
            }
        }

    /**
     * The surface callbacks below need no handling here, because setup happens in onCreateView.
     */
    override fun onSurfaceCreated(glSurfaceView: GLSurfaceView) {
    }

    override fun onSurfaceChanged() {
    }

    override fun onSurfaceRestart(glSurfaceView: GLSurfaceView) {
    }

    override fun onSceneToUi() {
    }

    override fun onSceneToMarker() {
    }

    /**
     * Both questionnaire types and messages pass an extra true, while like and emotions pass only
     * the data. Any other type is ignored, and an exception thrown by navigation, for example when
     * the current destination lacks the action, is swallowed.
     */
    override fun showAction(data: ActionData) {
        try {
            when (data.action.type) {
                ActionType.questionnaire_single,
                ActionType.questionnaire_multi -> {
                    findNavController().navigate(
                        PlayerRendererFDirections.actionPlayerRendererFToActInterviewF(
                            data, true
                        )
                    )
                }
                ActionType.messages -> {
                    findNavController().navigate(
                        PlayerRendererFDirections.actionPlayerRendererFToActMessagesF(
                            data, true
                        )
                    )
                }
                ActionType.like -> {
                    findNavController().navigate(
                        PlayerRendererFDirections.actionPlayerRendererFToActLikeF(data)
                    )
                }
                ActionType.emotions -> {
                    findNavController().navigate(
                        PlayerRendererFDirections.actionPlayerRendererFToActSmilesF(data)
                    )
                }
                else -> {}
            }
        } catch (e: Exception) {
        }
    }

    /**
     * FSText is routed to the image full-screen destination, the same as FSImage.
     */
    override fun showInFullScreen(data: FullScreenData) {
        try {
            when (data) {
                is FSVideo -> {
                    findNavController().navigate(
                        PlayerRendererFDirections.actionPlayerRendererFToVideoFullScreenF(data)
                    )
                }
                is FSImage -> {
                    findNavController().navigate(
                        PlayerRendererFDirections.actionPlayerRendererFToImageFullScreenF(data)
                    )
                }
                is FSSlideshow -> {
                    findNavController().navigate(
                        PlayerRendererFDirections.actionPlayerRendererFToSlideshowFullScreenF(data)
                    )
                }
                is FSText -> {
                    findNavController().navigate(
                        PlayerRendererFDirections.actionPlayerRendererFToImageFullScreenF(data)
                    )
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Unlike the other navigation callbacks, this one is not wrapped in try/catch. A null text is
     * sent as an empty string.
     */
    override fun showErrorWindow(
        isReloadable: Boolean,
        text: String?,
        errorType: ErrorEventType?
    ) {
        findNavController().navigate(
            PlayerRendererFDirections.actionPlayerRendererFToErrorF(
                isRepeatable = isReloadable,
                text = text ?: "",
                errorSource = errorType
            )
        )
    }
}
