/*
 * Creates OpenGL textures from several kinds of source data and starts downloads of content files
 * for renderers. For textures, the second load builds a Texture on an RxJava io thread.
 * activateTexture then queues work on the GLSurfaceView's GL thread, where generateTexture creates
 * the GL texture object and uploads the pixels before the texture is emitted to the observer. The
 * first load sets the renderer's dataContent file name and folder, then hands one Pack to a
 * DownloadManager. cleanTexture deletes a texture name, also on the GL thread.
 */
package com.landalin.player.renderer.utils

import android.graphics.Bitmap
import android.graphics.Color
import android.opengl.GLES20.*
import android.opengl.GLSurfaceView

import com.landalin.common.intefaces.analytics.IAnalytics
import com.landalin.common.models.analytics.InfoMessage
import com.landalin.common.models.scripts.Content
import com.landalin.common.models.scripts.ContentType
import com.landalin.common.rx.SimpleObserver
import com.landalin.common.utils.Failed
import com.landalin.common.utils.Success
import com.landalin.common.utils.Texture
import com.landalin.player.renderer.renderers.AbstractRenderer
import com.landalin.player.renderer.renderers.content.ContentRenderer
import com.talmetro.downloader.DownloadManager
import com.talmetro.downloader.TimingListener
import com.talmetro.downloader.model.Item
import com.talmetro.downloader.model.Meta
import com.talmetro.downloader.model.Pack

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.schedulers.Schedulers

import org.koin.core.component.get
import org.koin.core.qualifier.named

object TextureUtils {
    fun cleanTexture(surfaceView: GLSurfaceView, textureId: Int) {
        // texture deletion must run on the GL thread
        surfaceView.queueEvent {
            // glDeleteTextures takes an array plus an offset, so the single id is wrapped in a
            // one-element array.
            val textureHandles = intArrayOf(textureId)
            glDeleteTextures(1, textureHandles, 0)
        }
    }

    /**
     * Does nothing for a null texture. glGenTextures writes the new name into textureID at offset
     * 0, and getID is read back from it to bind. This must run on the thread that owns the GL
     * context.
     */
    private fun generateTexture(texture: Texture?) {
        texture?.run {
            glGenTextures(1, this.textureID, 0)
            glBindTexture(GL_TEXTURE_2D, this.getID())

            glTexParameterf(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_LINEAR.toFloat())
            glTexParameterf(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_LINEAR.toFloat())
            // Clamp-to-edge wrapping, together with a non-mipmap minification filter, lets OpenGL
            // ES 2.0 sample textures whose sides are not powers of two.
            glTexParameterf(GL_TEXTURE_2D, GL_TEXTURE_WRAP_S, GL_CLAMP_TO_EDGE.toFloat())
            glTexParameterf(GL_TEXTURE_2D, GL_TEXTURE_WRAP_T, GL_CLAMP_TO_EDGE.toFloat())
            // Uploads mip level 0 as RGBA unsigned bytes, so data is read as four bytes per pixel
            // for width × height pixels.
            glTexImage2D(GL_TEXTURE_2D,
                    0,
                    GL_RGBA,
                    texture.width,
                    texture.height,
                    0,
                    GL_RGBA,
                    GL_UNSIGNED_BYTE,
                    texture.data)
        }
    }

    fun load(renderer: ContentRenderer, url: String, loadMode: Content.LoadMode, onLoadSuccess: (String) -> Unit = {}, onError: (error: String, id: String) -> Unit = { error, id -> }) = with(renderer) {
        // Uncacheable instant content gets a fresh millisecond-timestamp name on each call, so
        // repeat loads never reuse a file. Other modes reuse the content id, so the same content
        // keeps one file name.
        this.dataContent.customFileName =
                if (loadMode == Content.LoadMode.instant_not_cacheable) System.currentTimeMillis().toString()
                else this.dataContent.id

        this.dataContent.folder = instantContentFolder.path

        // Download preferences come from the Koin definition qualified "downloadPrefs". Each
        // timing report from the downloader is sent to analytics.
        DownloadManager(get(named("downloadPrefs")),
                        instantContentFolder.path,
                        object : TimingListener {
                            override fun onLoading(url: String, loading: Long, fileSize: Long) {
                                get<IAnalytics>().send(InfoMessage.timing(loading, fileSize, url))
                            }
                        })
                .apply {
                    // All three failure callbacks receive (id, error) and are adapted to onError's
                    // (error, id) order.
                    setDownloadListener(
                            onLoadSuccess,
                            { id, e -> onError(e, id) }, { id, e -> onError(e, id) }, { id, e -> onError(e, id) })
                }
                .download(
                        Pack(
                                "${this.dataContent.customFileName}_${this.dataContent.loadMode.name}",
                                listOf(
                                        Item(
                                                this.dataContent.customFileName ?: "",
                                                url,
                                                Meta(
                                                        tempDirPath = tempContentFolder.path,
                                                        saveDirPath = instantContentFolder.path,
                                                        fileName = this.dataContent.customFileName,
                                                        mustUnzip = this.dataContent.type == ContentType.images || this.dataContent.type == ContentType._3d))))
                )
    }

    /**
     * Returns the subscribed observer so the caller can dispose it. Because there is no observeOn,
     * onSuccess runs on the GL thread that emits the texture.
     */
    fun load(renderer: AbstractRenderer, textureData: TextureData, onSuccess: (Texture) -> Unit = {}, onError: (String) -> Unit = {}): SimpleObserver<Texture> = with(renderer) {
            Observable.create<Texture> { emitter ->
                activateTexture(
                        when (textureData) {
                            is TDBitmap -> Texture.loadTextureFromBitmap("preview", textureData.bitmap)
                            is TDAssets -> Texture.loadTextureFromApk(textureData.path, textureData.manager)
                            is TDFile -> Texture.loadTextureFromFile(textureData.path)
                            is TDNetwork -> Texture.loadTextureFromNetwork(textureData.path)
                            is TDColor -> loadFromColor(textureData.color)
                            is TDText -> {
                                // Network text is fetched, and its timing metric is sent if
                                // present. Otherwise textPath is used directly as the text.
                                textureData.text =
                                        if (textureData.isFromNetwork) {
                                            Requester().getText(textureData.textPath)
                                                    .apply { this.metric?.also { analytic.send(InfoMessage.timing(it)) } }
                                                    .run {
                                                        when (this) {
                                                            is Success<String> -> text
                                                            is Failed -> {
                                                                // On a failed fetch, the error is emitted and
                                                                // return@create leaves the lambda before
                                                                // activateTexture, so no texture is generated.
                                                                emitter.tryOnError(this.error)
                                                                return@create
                                                            }
                                                        }
                                                    }
                                        } else textureData.textPath

                                TextureByTextGenerator().loadFromText(textureData)
                            }
                        }, emitter, textureData.surfaceView
                )
            }
                    .subscribeOn(Schedulers.io())
                    .subscribeWith(object : SimpleObserver<Texture>() {
                        override fun onNext(texture: Texture) {
                            onSuccess.invoke(texture)
                        }

                        override fun onError(error: Throwable) = onError.invoke("Ошибка генерации ${textureData.path}: ${error.message}")
                    })
    }

    private fun activateTexture(texture: Texture?, emitter: ObservableEmitter<Texture>, glView: GLSurfaceView) =
            when (texture) {
                // A null texture, for example a loader returning nothing, becomes an error instead
                // of a GL call.
                null -> emitter.tryOnError(Throwable("texture is null"))
                else -> {
                    // GL calls must run on the GL thread
                    glView.queueEvent {
                        generateTexture(texture)
                        emitter.onNext(texture)
                    }
                }
            }

    /**
     * A 1×1 bitmap filled with the color gives a single-color texture, and the color string is
     * also used as the texture's name. Color.parseColor throws on an unrecognised string, and
     * Observable.create routes that exception to onError.
     */
    private fun loadFromColor(color: String?) =
            Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
                    .apply { this.eraseColor(Color.parseColor(color)) }
                    .let { Texture.loadTextureFromBitmap(color, it) }
}
