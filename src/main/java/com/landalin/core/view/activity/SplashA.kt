/*
 * Routes an incoming launch and then gets out of the way. A VIEW intent whose host matches the
 * albums host string may store its "id" query parameter as the shared album code on the injected
 * handler. MainA is then started in a fresh task and this activity finishes. On resume it hides
 * the status and navigation bars, using the insets controller on API 30 and up and legacy system
 * UI flags below that.
 */
package com.landalin.core.view.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import androidx.appcompat.app.AppCompatActivity
import com.landalin.R
import com.landalin.albums.AlbumsHandler
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

open class SplashA : AppCompatActivity(), KoinComponent {

	private val albumsHandler: AlbumsHandler by inject()

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Launches that are not VIEW intents skip straight to MainA.
		if (intent.action == Intent.ACTION_VIEW) {
			intent.data?.host?.let {
				if (it == resources.getString(R.string.hostAlbums)) {
					// For a matching link with ?id=abc the code becomes "abc"; when there is no id
					// the code is left unchanged.
					intent.data?.getQueryParameter("id")?.let { code -> albumsHandler.sharedAlbumCode = code }
				}
			}
		}
		// This local val shadows the activity's intent; the flags clear any existing task, so back
		// cannot return here.
		val intent = Intent(this, MainA::class.java).apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK }
		startActivity(intent)
		finish()
	}

	@Suppress("DEPRECATION")
	override fun onResume() {
		super.onResume()
		// setDecorFitsSystemWindows and insetsController exist only from API 30.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			window?.setDecorFitsSystemWindows(false)
			if (window?.insetsController != null) {
				window?.insetsController?.hide(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
				// Hidden bars reappear briefly when the user swipes from an edge.
				window?.insetsController?.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
			}
		} else {
			hideSystemUI()
		}
	}

	@Suppress("DEPRECATION")
	private fun hideSystemUI() {
		// Sticky immersive mode keeps the bars hidden again after a transient swipe reveal.
		window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
			or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
			or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
			or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
			or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
			or View.SYSTEM_UI_FLAG_FULLSCREEN)
	}
}
