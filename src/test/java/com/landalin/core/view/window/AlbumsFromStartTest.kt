package com.landalin.core.view.window

import android.app.AlertDialog
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.databinding.DataBindingUtil
import com.landalin.R
import com.landalin.StartRun
import com.landalin.albums.AlbumVM
import com.landalin.albums.AlbumsHandler
import com.landalin.albums.models.AlbumStatus
import com.landalin.app.SMartApp
import com.landalin.core.adapters.MarkerItem
import com.landalin.core.adapters.MarkersAdapter
import com.landalin.core.adapters.paging.DataVT
import com.landalin.core.components.menu.ButtonType
import com.landalin.core.view.fragment.CameraScreen
import com.landalin.core.view.window.albums.AlbumDetailF
import com.landalin.core.view.window.albums.AlbumsListVF
import com.landalin.core.view.window.albums.MarkerDetailF
import com.landalin.core.view.window.albums.MarkerF
import com.landalin.core.view.window.albums.PlayerRendererF
import com.landalin.databinding.FAlbumDetailBinding
import com.landalin.databinding.FAlbumsListBinding
import com.landalin.databinding.FMarkerBinding
import com.landalin.databinding.FPlayerRendererBinding
import com.landalin.databinding.VAlbumCardBinding
import com.landalin.player.Player
import com.landalin.player.shown
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

/** The albums windows from the start against the server stand-in, opened through the app's own UI. */
@RunWith(RobolectricTestRunner::class)
@Config(application = SMartApp::class)
class AlbumsFromStartTest : CameraScreen() {
    private val albums get() = GlobalContext.get().get<AlbumsHandler>()

    /** From the start: menu, Albums, search "red", add 1001 and wait for it, then its card's detail. */
    private fun openAddedAlbum(): FAlbumDetailBinding {
        val camera = openCameraOnServer()
        // The camera's GL surface starts the player's 3D rendering, which the preview draws with.
        surface(camera)
        camera.menu!!.getButton(ButtonType.ALBUM)!!.performClick()
        waitFor { StartRun.screenName(main) == "albumsListF" }
        val list = window(AlbumsListVF::class.java)
        list.viewModel!!.setProvider("red")
        waitFor { list.adapter?.items.orEmpty().filterIsInstance<DataVT<AlbumVM>>().map { it.data.albumData.metaData.id } == listOf("1001") }
        val cards = DataBindingUtil.getBinding<FAlbumsListBinding>(list.requireView())!!.rvAlbums
        val card = DataBindingUtil.getBinding<VAlbumCardBinding>(cards.holder(0).itemView)!!
        card.ivAddAlbum.performClick()
        waitFor(60) { albums.getAlbum("1001")?.status == AlbumStatus.LOADED }
        // The card takes taps as touches, and a finger that drifts 5 px still taps.
        card.surface.touch(1f, 1f, drift = 5f)
        waitFor { StartRun.screenName(main) == "albumDetailF" }
        return DataBindingUtil.getBinding(window(AlbumDetailF::class.java).requireView())!!
    }

    @Test
    fun aMarkerOfTheAddedAlbumIsSharedAndPreviewed() {
        val markers = openAddedAlbum().rvMarkers
        waitFor { (markers.adapter as MarkersAdapter).currentList.firstOrNull() is MarkerItem }
        markers.holder(0).itemView.performClick()
        waitFor { StartRun.screenName(main) == "markerDetailF" }
        val pager = DataBindingUtil.getBinding<FMarkerBinding>(window(MarkerDetailF::class.java).requireView())!!
        waitFor { main.supportFragmentManager.fragments.filterIsInstance<MarkerF>().any { it.toPreview() != null } }

        // Share hands the shown image, saved as a file, to the chooser.
        pager.tbAlbums.menu.performIdentifierAction(R.id.action_share, 0)
        val chooser = generateSequence { shadowOf(app).nextStartedActivity }.last()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val uri = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        val image = app.contentResolver.openInputStream(uri)!!.use { BitmapFactory.decodeStream(it) }
        assertTrue(image.width > 0 && image.height > 0)

        // The preview prepares the marker's publication and draws it on its own surface.
        pager.showContentBtn.performClick()
        waitFor { StartRun.screenName(main) == "playerRendererF" }
        val view = DataBindingUtil.getBinding<FPlayerRendererBinding>(window(PlayerRendererF::class.java).requireView())!!.playerGlSurfaceView
        val renderer = StartRun.surface(view)
        val player = GlobalContext.get().get<Player>()
        // Not yet tapped, the marker shows its image and the play button, both prepared.
        renderer.drawUntil { player.shown() == mapOf("alb1001a" to "default_button.png: preview,default_button.png") }
    }

    @Test
    fun deletingTheAlbumFromItsDetailReturnsToTheList() {
        openAddedAlbum().btnDelete.performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { StartRun.screenName(main) == "albumsListF" }
        assertNull(albums.getAlbum("1001"))
    }
}
