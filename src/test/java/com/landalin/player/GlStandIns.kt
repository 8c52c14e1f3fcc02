package com.landalin.player

import android.content.Context
import android.graphics.SurfaceTexture
import android.opengl.GLSurfaceView
import com.landalin.player.renderer.renderers.content.ContentRenderer
import com.landalin.player.renderer.renderers.publication.PublicationRenderer
import com.landalin.player.renderer.renderers.scene.SceneRenderer
import java.util.concurrent.CopyOnWriteArrayList
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowSurfaceTexture

/** Stand-in for the GL thread: without a device, queued GL work runs at once on the caller's thread. */
class SyncGLSurfaceView(context: Context, size: Int) : GLSurfaceView(context) {
    init {
        layout(0, 0, size, size)
    }

    override fun queueEvent(r: Runnable) = r.run()
    override fun requestRender() {}
}

/** Stand-in for the video decoder's frames: SurfaceTexture frame callbacks are kept and fired by [frame]. */
@Implements(SurfaceTexture::class)
class FramingSurfaceTexture : ShadowSurfaceTexture() {
    @Implementation
    protected fun setOnFrameAvailableListener(listener: SurfaceTexture.OnFrameAvailableListener?) {
        listener?.let { listeners += it }
    }

    companion object {
        private val listeners = CopyOnWriteArrayList<SurfaceTexture.OnFrameAvailableListener>()
        fun frame() = listeners.forEach { it.onFrameAvailable(null) }
        fun reset() = listeners.clear()
    }
}

private fun Any.field(name: String): Any? = javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this)

/**
 * What the player shows: marker id to "scene: content ids", a content still preparing marked "?",
 * or "loading" while the publication waits for its download.
 */
@Suppress("UNCHECKED_CAST")
fun Player.shown(): Map<String, String> {
    val renderer = field("renderer") ?: return emptyMap()
    return (renderer.field("rendererArray") as Map<String, PublicationRenderer>).mapValues { (_, publication) ->
        val scene = publication.field("currentSceneRenderer") as SceneRenderer? ?: return@mapValues "loading"
        scene.data.id + ": " + scene.contents().joinToString(",") { it.dataContent.id + if (it.isPrepared()) "" else "?" }
    }
}

@Suppress("UNCHECKED_CAST")
fun SceneRenderer.contents() = (field("contentRendererArray") as List<ContentRenderer>).toList()

@Suppress("UNCHECKED_CAST")
fun Player.scene(markerId: String) =
    ((field("renderer")!!.field("rendererArray") as Map<String, PublicationRenderer>)[markerId])?.field("currentSceneRenderer") as SceneRenderer?
