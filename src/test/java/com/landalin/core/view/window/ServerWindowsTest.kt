/*
 * Drives the albums list, album detail, album loading and settings windows under Robolectric
 * against the StubServer, which runs once for the whole class. Each test gets its own
 * AlbumsServerEnv: start connects it, adds the manifest meta-data Play services reads, sets up the
 * VK and Facebook SDKs, then starts the app with a Koin module for Google sign-in and Facebook
 * callbacks, and builds a bare FragmentActivity. show attaches a window with its arguments and a
 * NavHostController and drains the main looper. Assertions then poll through env.waitFor until
 * server-backed work settles, and stop tears the env down after every test.
 */
package com.landalin.core.view.window

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import androidx.navigation.Navigation
import androidx.navigation.Navigator
import androidx.recyclerview.widget.RecyclerView
import com.facebook.CallbackManager
import com.facebook.FacebookSdk
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.vk.api.sdk.VK
import com.landalin.R
import com.landalin.albums.AlbumVM
import com.landalin.albums.AlbumsHandler
import com.landalin.albums.AlbumsServerEnv
import com.landalin.albums.models.AlbumStatus
import com.landalin.albums.util.AlbumsSearcher
import com.landalin.core.adapters.paging.DataVT
import com.landalin.core.controllers.AuthWrapper
import com.landalin.core.view.window.albums.AlbumDetailF
import com.landalin.core.view.window.albums.AlbumLoadingF
import com.landalin.core.view.window.albums.AlbumsListVF
import com.landalin.databinding.FAlbumDetailBinding
import com.landalin.databinding.FAlbumsListBinding
import java.io.File
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.server.StubServer

/** The albums and settings windows against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class ServerWindowsTest {
    /**
     * JUnit calls BeforeClass and AfterClass methods statically, so they sit in the companion with
     * JvmStatic; the server is then shared by all tests and stopped only after the last one.
     */
    companion object {
        @BeforeClass @JvmStatic
        fun startServer() = AlbumsServerEnv.startServer()

        @AfterClass @JvmStatic
        fun stopServer() = StubServer.stop()
    }

    /**
     * JUnit builds a new instance per test, so each test has its own env, and ctx, cache and
     * waitFor all come from it.
     */
    private val env = AlbumsServerEnv()
    private val ctx = env.ctx
    private lateinit var activity: FragmentActivity
    private fun cache(path: String) = env.cache(path)
    /**
     * The label names the condition being polled, so a timeout can say which step never settled.
     */
    private fun waitFor(what: String, condition: () -> Boolean) = env.waitFor(what, condition)

    @Before
    fun start() {
        env.connect()
        // The meta-data Play services' own manifest adds in a merged build (read once, also by the Facebook SDK).
        shadowOf(ctx.packageManager).getInternalMutablePackageInfo(ctx.packageName).applicationInfo!!.metaData
            .putInt("com.google.android.gms.version", ctx.resources.getInteger(R.integer.google_play_services_version))
        VK.initialize(ctx)
        // The Facebook SDK needs both an application id and a client token set before
        // sdkInitialize, or initialization fails.
        FacebookSdk.setApplicationId("1")
        FacebookSdk.setClientToken("t")
        @Suppress("DEPRECATION") FacebookSdk.sdkInitialize(ctx)
        // Beside what env.startApp sets up itself, this module registers single instances of the
        // Google sign-in client and the Facebook CallbackManager.
        env.startApp(module {
            single { GoogleSignIn.getClient(ctx, GoogleSignInOptions.DEFAULT_SIGN_IN) }
            single { CallbackManager.Factory.create() }
        })
        // setup runs the activity through create, start and resume, so its fragment manager
        // accepts the synchronous commits in show.
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    @After
    fun stop() = env.stop()

    /**
     * commitNow attaches the window at once so requireView works on the next line; the controller
     * is set on the root view so the window's navigation lookups find nav, and idling then runs
     * whatever the window posted while starting. The default controller has no graph.
     */
    private fun <F : DialogFragment> show(window: F, args: Bundle, nav: NavHostController = NavHostController(activity)): F {
        window.arguments = args
        activity.supportFragmentManager.beginTransaction().add(window, "window").commitNow()
        Navigation.setViewNavController(window.requireView(), nav)
        shadowOf(Looper.getMainLooper()).idle()
        return window
    }

    @Test
    fun albumsListShowsTopAndSearchPagesAndItsPlaceholder() {
        val window = show(AlbumsListVF(), Bundle())
        // Only DataVT<AlbumVM> items count, so any other adapter rows are skipped, and the result
        // is the album ids in adapter order.
        fun shown() = window.adapter?.items.orEmpty().filterIsInstance<DataVT<AlbumVM>>().map { it.data.albumData.metaData.id }
        // Nothing stored yet: the list is empty and says so.
        waitFor("stored albums") { window.viewModel?.placeHolder?.value == true }

        // What the search field hands on after typing (its SearchView can't be built here, see the report).
        window.viewModel!!.setProvider("red")
        // The search for "red" yields only 1001, while an empty query returns the top page,
        // compared as a set because its order isn't asserted.
        waitFor("search page") { shown() == listOf("1001") }
        window.viewModel!!.setProvider("")
        waitFor("top page") { shown().toSet() == setOf("1001", "1002") }
        val list = DataBindingUtil.getBinding<FAlbumsListBinding>(window.requireView())!!.rvAlbums
        // A RecyclerView creates no child views until it is measured and laid out; with a 1000 by
        // 2000 box both top albums fit, giving 2 children.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        assertEquals(2, list.childCount)

        window.viewModel!!.setProvider("nothing like it")
        waitFor("empty search") { window.viewModel?.placeHolder?.value == true && shown().isEmpty() }
    }

    @Test
    fun albumDetailDownloadsTheAlbum() {
        // The search asks for 30 results from offset 0, blockingFirst waits for the first
        // emission, and single fails unless exactly one album came back.
        val album = AlbumsSearcher().search("red", 0, 30).blockingFirst().single()
        val window = show(AlbumDetailF(), Bundle().apply { putSerializable("albumData", album) })
        val binding = DataBindingUtil.getBinding<FAlbumDetailBinding>(window.requireView())!!
        // Add starts the download; the test waits for the handler to report LOADED, then checks
        // that a dataset file landed in the album's cache.
        binding.btnAdd.performClick()
        val handler = getKoin().get<AlbumsHandler>()
        waitFor("album loaded") { handler.getAlbum("1001")?.status == AlbumStatus.LOADED }
        assertTrue(File(cache("/albums/1001/dataset"), "alb1001b.xml").exists())
        binding.rvMarkers.measure(0, 0); binding.rvMarkers.layout(0, 0, 900, 1000)
        assertEquals(2, binding.rvMarkers.childCount)
    }

    @Test
    fun missingAlbumShowsItsMessage() {
        // The navigators named "fragment" and "dialog" only create bare destinations, which lets
        // nav_main be set and navigated without building real fragments; the controller starts at
        // the camera.
        val nav = NavHostController(activity).apply {
            for (name in listOf("fragment", "dialog")) navigatorProvider.addNavigator(name, object : Navigator<NavDestination>() {
                override fun createDestination() = NavDestination(name)
            })
            setGraph(R.xml.nav_main)
            navigate(R.id.smartCameraF)
        }
        val args = Bundle().apply { putString("albumId", "9999") }
        // Navigating first gives nav the same back stack the app would have, and the window bound
        // to it must then move it to errorF with EMPTY_ALBUM as the "text" argument, because album
        // 9999 doesn't exist.
        nav.navigate(R.id.toAlbumLoadingF, args)
        show(AlbumLoadingF(), args, nav)
        waitFor("error window") { nav.currentDestination?.id == R.id.errorF }
        assertEquals(activity.getString(R.string.EMPTY_ALBUM), nav.currentBackStackEntry!!.arguments!!.getString("text"))
    }

    @Test
    fun googleSignInSavesTheIdAndLoadsThePerson() {
        val settings = show(SettingsF(), Bundle().apply { putParcelable("wrapper", AuthWrapper()) })
        val cards = settings.requireView().requireViewById<RecyclerView>(R.id.rvAccounts)
        cards.measure(0, 0); cards.layout(0, 0, 1000, 1000)
        // Three account cards; the one at position 1 launches Google sign-in for a result.
        assertEquals(3, cards.childCount)
        cards.findViewHolderForAdapterPosition(1)!!.itemView.performClick()

        // The launched intent is captured, and an OK result carrying the account under
        // "googleSignInAccount" is fed back as if the sign-in had finished.
        val signIn = shadowOf(activity).nextStartedActivityForResult
        val account = GoogleSignInAccount.zaa("google-7", null, null, "Ann Lee", "Ann", "Lee", null,
            Long.MAX_VALUE / 1000, "obf", emptySet())
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, Intent().putExtra("googleSignInAccount", account))
        // The account id is stored in the SOCIAL preferences under G_USER_ID, and the person's
        // dataset download then completes in the background, hence the wait.
        assertEquals("google-7", ctx.getSharedPreferences("SOCIAL", 0).getString("G_USER_ID", null))
        waitFor("person dataset") { File(cache("/person/person7/dataset"), "per7card.xml").exists() }
    }
}
