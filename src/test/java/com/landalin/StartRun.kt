package com.landalin

import android.Manifest
import android.app.Application
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.opengl.GLSurfaceView
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.landalin.app.SMartApp
import com.landalin.core.app.ArginApp
import com.landalin.core.utils.ArginSdkUpdater
import com.landalin.core.utils.Updater
import com.landalin.core.view.activity.MainA
import com.landalin.core.view.activity.SplashA
import com.landalin.core.view.fragment.CameraF
import com.landalin.player.FramingSurfaceTexture
import com.landalin.player.Player
import com.landalin.player.contents
import com.landalin.player.scene
import com.landalin.player.shown
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowMediaPlayer
import stub.server.StubServer
import java.io.File
import java.lang.reflect.Proxy
import java.time.Duration
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

/**
 * The README start command: the app from its launcher intent (or -Dstart.link=URL as a VIEW
 * intent) against the server stand-in, for -Dstart.seconds (30), writing each screen it reaches as
 * target/run/NN-name.png and NN-name.txt (view tree, and the publication the player shows). On the
 * camera screen it does the GL thread's part, as a device would. Not named *Test, so CI doesn't run it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = SMartApp::class, shadows = [FramingSurfaceTexture::class])
class StartRun {

    @Test
    fun run() {
        val out = File("target/run").apply { deleteRecursively(); mkdirs() }
        val seconds = System.getProperty("start.seconds", "30").toLong()
        StubServer.start(File("stubs/server/data"), 0, 1883)
        try {
            val main = launch(System.getProperty("start.link"))
            var last = ""
            var shows = ""
            var step = 0
            var view: GLSurfaceView? = null
            var frames: GLSurfaceView.Renderer? = null
            val end = System.currentTimeMillis() + seconds * 1000
            while (System.currentTimeMillis() < end) {
                idle(250) { frames?.let { draw(it) } }
                val camera = navHost(main).childFragmentManager.fragments.filterIsInstance<CameraF>().firstOrNull()
                val glView = camera?.binding?.preview?.getChildAt(0) as? GLSurfaceView
                if (glView !== view) {
                    view = glView
                    frames = glView?.let { surface(it) }
                }
                val name = screenName(main)
                val now = publication()
                if (name != last || now != shows) {
                    last = name
                    shows = now
                    writeScreen(main, File(out, "%02d-%s".format(++step, name)))
                }
            }
            writeScreen(main, File(out, "%02d-%s-end".format(++step, last)))
        } finally {
            StubServer.stop()
        }
    }

    companion object {
        /** The last launched MainA's, to turn the screen as a device does. */
        lateinit var controller: ActivityController<MainA>

        val PERMISSIONS = arrayOf(
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
        )

        /**
         * Points the link list at the stand-in, grants the permissions, runs SplashA from the
         * launcher (or VIEW) intent and then the MainA it starts.
         */
        fun launch(link: String?, links: String = StubServer.baseUrl()): MainA {
            ArginApp.ISITTEST = true
            // Frames wait for the looper's clock, so endless animations don't spin idleFor.
            ShadowChoreographer.setPaused(true)
            // The host's media player plays a file only once told its length: a second each.
            ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
            // A fresh process: the Updater object outlives the app (and its Koin) between tests.
            Updater.arginSdkUpdater = ArginSdkUpdater()
            System.setProperty("landalin.links", links)
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app).grantPermissions(*PERMISSIONS)
            // As a device does at process start (Robolectric doesn't): the manifest's content providers.
            app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers.orEmpty().forEach {
                @Suppress("UNCHECKED_CAST")
                Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
            }
            val intent = if (link != null) Intent(Intent.ACTION_VIEW, Uri.parse(link))
                else app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            Robolectric.buildActivity(SplashA::class.java, intent).setup()
            val next = shadowOf(app).nextStartedActivity
            controller = Robolectric.buildActivity(MainA::class.java, next).setup()
            return controller.get()
        }

        /**
         * Lets the main looper and the background threads run for the given time, calling [step]
         * after each of its steps.
         */
        fun idle(millis: Long, step: () -> Unit = {}) {
            var left = millis
            while (left > 0) {
                Thread.sleep(50)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                step()
                left -= 50
            }
        }

        val GL = Proxy.newProxyInstance(GL10::class.java.classLoader, arrayOf(GL10::class.java)) { _, _, _ -> null } as GL10

        /**
         * Does the GL thread's part: creates and sizes a GL view's surface (the camera's, a
         * preview's), for frames to be drawn on its renderer (see [draw]).
         */
        fun surface(view: GLSurfaceView): GLSurfaceView.Renderer {
            val renderer = GLSurfaceView::class.java.getDeclaredField("mRenderer")
                .apply { isAccessible = true }.get(view) as GLSurfaceView.Renderer
            renderer.onSurfaceCreated(GL, object : EGLConfig() {})
            renderer.onSurfaceChanged(GL, 320, 480)
            return renderer
        }

        /** A frame: the video decoder's, then the GL thread's on the project's own renderer. */
        fun draw(renderer: GLSurfaceView.Renderer) {
            FramingSurfaceTexture.frame()
            renderer.onDrawFrame(GL)
        }

        /**
         * The publication the player shows, read from it as it is (GL output doesn't reach a view's
         * bitmap here): each marker, its scene, and each content with its renderer's state.
         */
        fun publication(): String {
            val player = GlobalContext.getOrNull()?.getOrNull<Player>() ?: return ""
            return player.shown().keys.joinToString("") { marker ->
                val scene = player.scene(marker)
                "marker $marker, scene ${scene?.data?.id ?: "loading"}\n" + scene?.contents().orEmpty().joinToString("") {
                    "  ${it.dataContent.id} ${it.dataContent.type}: ${it.javaClass.simpleName}" +
                        (if (it.isPrepared()) " prepared" else " preparing") + "\n"
                }
            }
        }

        fun navHost(main: MainA) =
            main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

        fun screenName(main: MainA): String {
            val dest = navHost(main).navController.currentDestination ?: return "none"
            return main.resources.getResourceEntryName(dest.id)
        }

        fun writeScreen(main: MainA, base: File) {
            val dialog = navHost(main).childFragmentManager.fragments.filterIsInstance<DialogFragment>()
                .lastOrNull()?.dialog?.window?.decorView
            val views = listOfNotNull(main.window.decorView, dialog)
            views.forEachIndexed { i, v ->
                val suffix = if (i == 0) "" else "-window"
                if (v.width > 0 && v.height > 0) {
                    val bmp = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
                    v.draw(Canvas(bmp))
                    File(base.path + suffix + ".png").outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
                }
                File(base.path + suffix + ".txt").writeText(tree(v, "") + if (i == 0) publication() else "")
            }
        }

        private fun tree(v: View, indent: String): String {
            val id = if (v.id > 0) try { "#" + v.resources.getResourceEntryName(v.id) } catch (e: Exception) { "" } else ""
            val vis = when (v.visibility) { View.VISIBLE -> ""; View.INVISIBLE -> " invisible"; else -> " gone" }
            val text = (v as? TextView)?.text?.let { " \"$it\"" } ?: ""
            val line = "$indent${v.javaClass.simpleName}$id [${v.left},${v.top} ${v.width}x${v.height}]$vis$text\n"
            return line + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).joinToString("") { tree(g.getChildAt(it), "$indent  ") } } ?: "")
        }
    }
}
