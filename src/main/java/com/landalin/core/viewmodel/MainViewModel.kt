/*
 * Sets up push-notification topics and handles incoming app links for the main screen. init
 * registers the view model as a lifecycle observer and subscribes the device to a Firebase
 * Messaging topic chosen from the build environment and the locale language. onNewIntent reads a
 * deep link. When the link's host matches the albums host resource, it hands the "id" query value
 * to the AlbumsHandler, which is resolved lazily from Koin.
 */
package com.landalin.core.viewmodel

import android.app.Application
import android.content.Intent
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import com.landalin.BuildConfig
import com.landalin.R
import com.landalin.albums.AlbumsHandler
import com.landalin.common.models.Environment
import com.google.firebase.messaging.FirebaseMessaging
import java.util.Locale
import kotlin.LazyThreadSafetyMode
import org.koin.core.component.KoinComponent

class MainViewModel(application: Application) :
  AndroidViewModel(application), LifecycleObserver, KoinComponent {

  private val albumsHandler : AlbumsHandler by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    getKoin().get()
  }

  fun init(lifecycle: Lifecycle) {
    lifecycle.addObserver(this)
    initializeFirebaseTopic()
  }

  private fun getTopic(): String {
    // Production builds use "android-news" and every other environment uses "android-test", so a
    // non-production build with an "en" locale subscribes to "en-android-test".
    return if (BuildConfig.environment == Environment.production) "android-news" else "android-test"
  }

  /**
   * The six names cover every topic initializeFirebaseTopic can pick, plus two "debug" variants
   * that no branch here selects.
   */
  private fun unsubscribeFromTopic() {
    FirebaseMessaging.getInstance().unsubscribeFromTopic("ru-android-news")
    FirebaseMessaging.getInstance().unsubscribeFromTopic("ru-android-debug")
    FirebaseMessaging.getInstance().unsubscribeFromTopic("en-android-news")
    FirebaseMessaging.getInstance().unsubscribeFromTopic("en-android-debug")
    FirebaseMessaging.getInstance().unsubscribeFromTopic("ru-android-test")
    FirebaseMessaging.getInstance().unsubscribeFromTopic("en-android-test")
  }


  private fun initializeFirebaseTopic() {
    val lang = Locale.getDefault().language
    val tag = getTopic()

    // The ru/en news, debug and test topics are dropped before subscribing. For example, a "ru" locale
    // in production ends subscribed to "ru-android-news", and any other language gets the "en-"
    // prefix.
    unsubscribeFromTopic()

    if (lang == "ru") {
      FirebaseMessaging.getInstance().subscribeToTopic("ru-$tag")
    } else {
      FirebaseMessaging.getInstance().subscribeToTopic("en-$tag")
    }
  }


  fun onNewIntent(intent: Intent?) {
    // A null intent, or an intent without a data URI, returns before logging.
    val appLinkData = intent?.data ?: return
    Log.d("MainViewModel", "onNewIntent: ${intent.data}")

    if (appLinkData.host == getApplication<Application>().getString(R.string.hostAlbums)) {
      // A link without an "id" parameter leaves sharedAlbumCode unchanged, and links with any
      // other host are ignored.
      val code = appLinkData.getQueryParameter("id")

      code?.let { albumsHandler.sharedAlbumCode = it }
    }
  }
}
