/*
 * Drives the Player from Koin end to end. setUp stores the sample script's markers in the
 * database, gives the player a synchronous GL view and a camera, and starts rendering. Each test
 * then feeds detected targets through draw, fires decoder frames, and waits until Player.shown()
 * reports the expected scenes and contents. Taps are sent as a start and an end event at the
 * screen point of a marker coordinate. tearDown destroys the player, clears the kept frame
 * listeners and stops the environment.
 */
package com.landalin.player

import android.opengl.Matrix
import com.landalin.common.models.engine.CameraParameters
import com.landalin.common.models.engine.OnSceneToUiListener
import com.landalin.common.models.engine.Target
import com.landalin.common.models.engine.TargetsData
import com.landalin.common.models.handlers.TapEnd
import com.landalin.common.models.handlers.TapStart
import com.landalin.common.models.math.Matrix44F
import com.landalin.common.models.math.Vec2F
import com.landalin.common.models.scripts.Border
import com.landalin.player.database.asDatabaseMarker
import com.landalin.player.handlers.PublicationHandler
import com.landalin.player.renderer.drawers.utils.scale
import com.landalin.scripts.Scripts
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer

/**
 * The player on the sample scripts of app 1: a 100 x 100 target seen from 100 units away on a
 * 1000 x 1000 view (so a marker point (x, y) is on screen at (500 + 5x, 500 - 5y)).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [FramingSurfaceTexture::class])
class PlayerTest {
    /**
     * Declared before player because its init starts Koin, which the get call on the next line
     * needs.
     */
    private val env = PlayerTestEnv()
    private val player: Player = get(Player::class.java)
    /**
     * A 90 degree field of view with aspect 1: at a distance of 100 the half view spans 100 units,
     * which map to 500 pixels. That gives the 5 pixels per unit in the class comment.
     */
    private val projection = FloatArray(16).also { Matrix.perspectiveM(it, 0, 90f, 1f, 1f, 1000f) }
    /**
     * The camera pose puts the target 100 units away along -z.
     */
    private val pose = FloatArray(16).also { Matrix.setIdentityM(it, 0); Matrix.translateM(it, 0, 0f, 0f, -100f) }

    @Before
    fun setUp() {
        // Every media file reports a 1000 ms duration, so the shadow media player can prepare
        // video and audio contents.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        val script = Scripts.parseScript(File("stubs/server/data/groups/public/1/scripts.xml"))
        // Markers are converted with group "public" and "1" inside env.io, because this database
        // work may not run on the main thread.
        env.io { script.markers.forEach { it.asDatabaseMarker("public", "1") } }
        player.init()
        // The view is 1000 pixels square, matching the camera parameters on the next line.
        player.addGlSurfaceView(SyncGLSurfaceView(env.context, 1000))
        player.initForegroundCamera(CameraParameters(1000f, 1000f))
        player.initRendering(object : OnSceneToUiListener {
            override fun onSceneToMarker() {}
            override fun onSceneToUi() {}
        })
    }

    @After
    fun tearDown() {
        player.onDestroy()
        FramingSurfaceTexture.reset()
        env.stop()
    }

    /**
     * Each marker becomes a Target with the same pose and a 100 x 100 size. Each Target gets its
     * own copies of the pose and projection arrays.
     */
    private fun show(vararg markers: String) = player.draw(TargetsData(
        ArrayList(markers.map { Target(it, Matrix44F(pose.clone()), Vec2F(100f, 100f), pose.clone()) }),
        Matrix44F(projection.clone())), false)

    /** Waits for what the markers show, then draws a frame with it (a tap hits what was drawn). */
    private fun waitShown(expected: Map<String, String>, vararg markers: String) {
        // Each round draws, fires one decoder frame so that video contents can finish preparing,
        // and compares. The message lambda reports what was shown when the wait timed out.
        env.waitFor({ "$expected, shown ${player.shown()}" }) {
            show(*markers)
            FramingSurfaceTexture.frame()
            player.shown() == expected
        }
        // One more draw after the match, so that a later tap hits a frame that already shows the
        // expected scene.
        show(*markers)
    }

    private fun tap(x: Float, y: Float) {
        // Marker point to screen: (-25, 25) becomes (375, 375).
        val position = Vec2F(500 + 5 * x, 500 - 5 * y)
        player.motionEvent(TapStart(position))
        player.motionEvent(TapEnd(position))
    }

    @Test
    fun showsTheDetectedMarkersAndChangesSceneOnTap() {
        // Both markers are shown together: pubmedia starts at scene media with three contents, and
        // pubmodel at default_button.
        waitShown(mapOf("pubmedia" to "media: img1,vid1,aud1", "pubmodel" to "default_button: default_button"), "pubmedia", "pubmodel")
        // The whole marker is fetched at once, each file named after its script url.
        assertEquals(listOf("audiopmp3", "imageppng", "slidespzip", "videopmp4").map { "{RESOURCE_URL}contento$it" },
            File(env.root, "content").list()!!.sorted())

        // This is img1's position (ScriptsTest reads its x as -25). The script gives img1 an
        // action leading to scene "more".
        tap(-25f, 25f)
        waitShown(mapOf("pubmedia" to "more: sld1,txt1,tmr1", "pubmodel" to "default_button: default_button"), "pubmedia", "pubmodel")

        // The marker that leaves the view takes its button's scene with it.
        val button = player.scene("pubmodel")!!
        env.waitFor("the button released") { show("pubmedia"); button.contents().isEmpty() }
    }

    @Test
    fun aZoomedImageStaysWithinItsPicture() {
        // Half the picture at its right top corner, zoomed out past the whole picture.
        val border = Border(0.5f, 0.5f, 0.5f, 0.5f).apply { scale(0.5f); scale(0.5f) }
        assertEquals(listOf(0f, 0f, 1f, 1f), listOf(border.x, border.y, border.width, border.height))
    }

    @Test
    fun tapsChangeAVariableAndTheViewStateFollows() {
        // Without a barcode or other input, pubmodel starts at scene model with seven contents.
        waitShown(mapOf("pubmodel" to "model: obj1,ind1,inc,dec,rup,rdn,set"), "pubmodel")
        val indicator = player.scene("pubmodel")!!.contents().first { it.dataContent.id == "ind1" }
        // The indicator starts at view state v0.
        assertEquals("v0", indicator.viewState.id)
        // (-40, -40) is tapped at screen (300, 700). The test expects this to move ind1 to v1, and
        // (40, -40) at (700, 700) to move it to v2.
        tap(-40f, -40f)
        env.waitFor("v1") { show("pubmodel"); indicator.viewState.id == "v1" }
        tap(40f, -40f)
        env.waitFor("v2") { show("pubmodel"); indicator.viewState.id == "v2" }
    }

    @Test
    fun picksRenderDataForActiveInactiveAndSerialMarkers() {
        val handler: PublicationHandler = get(PublicationHandler::class.java)
        val size = Vec2F(100f, 100f)
        // For an active marker, the render data starts at the script's initial scene "model".
        val active = env.io { handler.getRenderDataById("pubmodel", size, true) }
        assertEquals(listOf("model", "true"), listOf(active.initSceneId, active.isActive.toString()))
        // For an inactive marker there is a single default_button scene. Its one content has one
        // action that points back to pubmodel.
        val inactive = env.io { handler.getRenderDataById("pubmodel", size, false) }.scenes.single()
        assertEquals("default_button", inactive.id)
        assertEquals("pubmodel", inactive.contents.single().actions.single().markerId)

        // A serial marker with two initial scenes: big has the higher priority but a size
        // restriction of dimension a4, and plain has no policy.
        val serial = """<arscript><marker id="serial1" surface="plane" serial="true">
            <scene id="big" initial="true" priority="2"><policy><restriction type="size"><param name="dimension" value="a4"/></restriction></policy>
             <content id="t" type="text"><param name="text" value="A4"/></content>
             <layout type="ar"><item contentId="t" defaultViewStateId="v" surface="plane"><viewState id="v" visible="true" position="0;0;0" rotation="0;0;0" size="50;50;0"/></item></layout></scene>
            <scene id="plain" initial="true" priority="1"/></marker></arscript>"""
        env.io { Scripts.parseScript(serial.toByteArray()).markers[0].asDatabaseMarker("public", "1") }
        // Before any barcode is read, the serial marker shows the barcode_search scene.
        waitShown(mapOf("serial1" to "barcode_search: barcode_search"), "serial1")
        player.onBarcodeFound("https://127.0.0.1/?id=42&s=a4&l=en")
        // Once the barcode is handled, the serial marker shows scene big with its content t.
        waitShown(mapOf("serial1" to "big: t"), "serial1")
    }
}
