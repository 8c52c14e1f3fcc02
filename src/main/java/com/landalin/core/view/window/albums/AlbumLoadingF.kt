/*
 * Shows the download progress of one album whose id comes from the "albumId" argument, asking
 * AlbumsHandler to find it and then following its progress and status subjects. Assigning the
 * album field disposes the old subscriptions and subscribes to the new album's subjects. Updates
 * are posted to the main thread and touch the binding only while the fragment is added. On LOADED
 * it stamps and saves the download time, shows the done state, fires albumWasLoaded once and
 * closes after three seconds. When built through newInstance, errors and closing go to the
 * supplied callbacks instead of navigation.
 */
package com.landalin.core.view.window.albums

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.findNavController
import com.landalin.R
import com.landalin.albums.AlbumsHandler
import com.landalin.albums.models.AlbumStatus
import com.landalin.albums.models.IAlbum
import com.landalin.common.models.analytics.ErrorEventType
import com.landalin.common.rx.SimpleObserver
import com.landalin.common.utils.getTouchListener
import com.landalin.common.utils.hide
import com.landalin.common.utils.show
import com.landalin.core.view.window.AbstractFragment
import com.landalin.databinding.VAlbumLoadingBinding
import com.landalin.common.enums.controller.WindowType
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class AlbumLoadingF : AbstractFragment(WindowType.ALBUM_LOADING) {

	private val albumsHandler by inject<AlbumsHandler>()
	private var onError: () -> Unit = {}

	/**
	 * The setter runs under lock. Assigning null disposes both subscriptions and leaves both
	 * fields null, because the safe calls on a null album yield null.
	 */
	private var album: IAlbum? = null
		set(value) = synchronized(lock) {
			field = value
			progressDisp?.dispose()
			statusDisp?.dispose()
			progressDisp = field?.progressSubject?.subscribeOn(Schedulers.io())
				?.observeOn(AndroidSchedulers.mainThread())
				?.subscribeWith(object : SimpleObserver<Int>() {
					override fun onNext(progress: Int) {
						synchronized(lock) {
							updateProgress(progress)
							// Reaching 100 percent counts as loaded here, even before the status
							// subject reports LOADED; the callback is handed on only once.
							if (progress == 100) {
								albumWasLoaded?.invoke()
								albumWasLoaded = null
							}
						}
					}

					// Only the progress stream reports failures to the onError callback. Status
					// stream errors fall through to SimpleObserver.
					override fun onError(error: Throwable) {
						this@AlbumLoadingF.onError()
						super.onError(error)
					}
				})
			statusDisp = field?.statusSubject?.subscribeOn(Schedulers.io())
				?.observeOn(AndroidSchedulers.mainThread())
				?.subscribeWith(object : SimpleObserver<AlbumStatus>() {
					override fun onNext(status: AlbumStatus) {
						synchronized(lock) {
							updateStatus(status)
						}
					}

					// Completion of the status stream is ignored here.
					override fun onComplete() {}
				})
		}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// The 0% update is posted to the main thread, so it runs after this call returns. The
		// isAdded checks skip it if the fragment is not attached by then.
		updateProgress(0)
	}

	override fun onDestroyView() {
		destroy()
		super.onDestroyView()
	}

	/**
	 * The timer is cancelled first so a pending delayed close cannot fire after the view is gone.
	 */
	private fun destroy() {
		cancelTimer()
		progressDisp?.dispose()
		statusDisp?.dispose()

		albumWasLoaded = null
		albumId = null
		progressDisp = null
		statusDisp = null

		album = null
	}

	/**
	 * The timer task calls this from the Timer's own thread, not the main thread.
	 */
	override fun close() = if (fromInstance) onClose() else super.close()

	private var closeTimer: Timer? = null
	private var closeTask: TimerTask? = null

	/**
	 * The null check keeps repeated LOADED statuses from scheduling a second close.
	 */
	private fun initTimer() {
		if (closeTimer == null) {
			closeTimer = Timer()
			val task = object : TimerTask() {
				override fun run() = close()
			}
			closeTask = task
			closeTimer?.schedule(task, 3000)
		}
	}

	private fun cancelTimer() {
		closeTimer?.cancel()
		closeTimer = null

		closeTask?.cancel()
		closeTask = null
	}

	/**
	 * The work runs in a main-thread coroutine and takes the lock itself. The returned Job is not
	 * used by callers.
	 */
	private fun updateStatus(status: AlbumStatus) = GlobalScope.launch(Dispatchers.Main) {
		synchronized(lock) {
			if (status == AlbumStatus.LOADED) {
				album?.albumData?.metaData?.downloadTimestamp = System.currentTimeMillis()
				albumsHandler.saveChanges()

				if (isAdded) binding?.tvText?.text = resources.getString(R.string.ALBUMS_WINDOW_DOWNLOADED)
				if (isAdded) binding?.tvPercent?.hide()
				if (isAdded) binding?.pbMarkers?.hide()
				if (isAdded) binding?.ivOK?.show()
				initTimer()
				// Clearing the callback after invoking it means reaching 100% and then LOADED fire
				// it only once.
				albumWasLoaded?.invoke()
				albumWasLoaded = null
			} else {
				if (isAdded) binding?.tvText?.text = resources.getString(R.string.ALBUMS_WINDOW_DOWNLOADING)
				if (isAdded) binding?.tvPercent?.show()
				if (isAdded) binding?.pbMarkers?.show()
				if (isAdded) binding?.ivOK?.hide()
			}
		}
	}

	private fun updateProgress(progress: Int) = GlobalScope.launch(Dispatchers.Main) {
		if (isAdded) binding?.tvPercent?.text = "$progress%"
		if (isAdded) binding?.pbMarkers?.progress = progress.toFloat()
		// Rotation follows progress linearly: 50 gives 180 degrees and 100 gives a full 360.
		if (isAdded) binding?.pbMarkers?.rotation = 360f * progress / 100f
	}

	private var albumId: String? = null

	/**
	 * This is set only by newInstance, so fragments created by navigation have no callback.
	 */
	private var albumWasLoaded: (() -> Unit)? = null

	private var progressDisp: Disposable? = null
	private var statusDisp: Disposable? = null

	/**
	 * When true, close goes to onClose, and lookup errors call onError instead of navigating.
	 */
	private var fromInstance = false

	private var binding: VAlbumLoadingBinding? = null

	private var onClose: () -> Unit = {}

	private val lock = Object()

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		super.onCreateView(inflater, container, savedInstanceState)

		synchronized(lock) {
			// A missing key yields "", so any present arguments start a lookup. Null arguments
			// skip the lookup entirely.
			albumId = arguments?.getString("albumId", "")
			binding = DataBindingUtil.inflate(inflater, R.layout.v_album_loading, container, false)
			binding?.ivClose?.setOnTouchListener(getTouchListener())
			binding?.ivClose?.setOnClickListener { close() }
			albumId?.let { id ->
				synchronized(lock) {
					albumsHandler.onBarcodeFound(id,
						{ loadedAlbum, isLoaded ->
							album = loadedAlbum
							// An album the handler reports as already loaded goes straight to the
							// done state without waiting for its status stream.
							if (isLoaded) updateStatus(AlbumStatus.LOADED)
						},
						{ msg ->
							if (!fromInstance) {
								GlobalScope.launch(Dispatchers.Main) {
									try {
										findNavController().popBackStack()
										// Only the exact message "Album not exist" shows
										// EMPTY_ALBUM. Any other message shows SERVER_ERROR.
										if (msg != "Album not exist") findNavController()
												.navigate(AlbumLoadingFDirections.toErrorF(false,
														resources.getString(R.string.SERVER_ERROR),
                                                        ErrorEventType.none
												))
										else findNavController()
												.navigate(AlbumLoadingFDirections.toErrorF(false,
														resources.getString(R.string.EMPTY_ALBUM),
                                                        ErrorEventType.none
												))
									} catch (e: Exception) {
										// Navigation failures, for example when the fragment has
										// already left its NavController, are only printed.
										e.printStackTrace()
									}
								}
							} else {
								// These are the same teardown steps as destroy, followed by the
								// caller's onError.
								cancelTimer()
								progressDisp?.dispose()
								statusDisp?.dispose()

								albumWasLoaded = null
								albumId = null
								progressDisp = null
								statusDisp = null

								album = null

								onError()
							}
						})
				}
			}
		}

		return binding?.root
	}

	companion object {
		@JvmStatic
		fun newInstance(albumId: String, onError: () -> Unit, onClose: () -> Unit, albumWasLoaded: () -> Unit) = AlbumLoadingF().apply {
			arguments = Bundle(1).apply {
				putString("albumId", albumId)
			}
			this.onError = onError
			this.onClose = onClose
			this.albumWasLoaded = albumWasLoaded
			fromInstance = true
		}
	}
}
