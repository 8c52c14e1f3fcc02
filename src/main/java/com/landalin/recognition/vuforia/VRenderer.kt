/*
 * Drives a native AR renderer from a GLSurfaceView. GL callbacks build the background shader
 * program and configure native rendering on size changes, and draw renders a frame each call while
 * active. Timer threads raise flags that onDrawFrame reads to request camera buffers. handleBuffer
 * delivers those buffers on RxJava's io scheduler, as raw frames to OnBitmapRequest or as
 * greyscale bitmaps checked for darkness. Target results go to OnTargetsFoundListener through draw
 * and targetsFound, which also start or cancel a delayed search animation.
 */
package com.landalin.recognition.vuforia

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.graphics.Bitmap
import android.opengl.GLES20
import com.landalin.common.intefaces.OnBitmapRequest
import com.landalin.common.intefaces.RecorderEventsListener
import com.landalin.common.models.engine.CameraParameters
import com.landalin.common.models.engine.Target
import com.landalin.common.models.engine.TargetsData
import com.landalin.common.models.math.Matrix44F
import com.landalin.common.models.math.Vec2F
import com.landalin.common.utils.SampleMath
import com.landalin.common.utils.isDark
import com.landalin.recognition.Initializator
import com.landalin.recognition.OnCameraIsDarkListener
import com.landalin.recognition.OnCameraParametersChangedListener
import com.landalin.recognition.OnTargetsFoundListener
import com.landalin.recognition.R
import com.landalin.recognition.utils.GLUtils
import com.landalin.recognition.utils.Utils
import io.reactivex.Completable
import io.reactivex.observers.DisposableCompletableObserver
import io.reactivex.schedulers.Schedulers
import java.nio.IntBuffer
import java.util.Timer
import java.util.TimerTask
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class VRenderer constructor(
    private val context: Activity,
    private val recordEventListener: RecorderEventsListener,
    private val cameraIsDarkListener: OnCameraIsDarkListener?,
    private val initializator: Initializator,
    private val surfaceChanged: () -> Unit = { }
) :
    IRenderer {
    private var mEGLConfig: EGLConfig? = null
    private var isDarkTimer: Timer? = null
    private var bitmapTimer: Timer? = null
    private var lostTimer: Timer? = null
    private var mIsActive = false
    private var width = 0
    private var height = 0
    private var lastTime = System.currentTimeMillis()
    private var lostTask: TimerTask? = null
    // When true, setSearchAnimation(true) does nothing, but disabling still works.
    var lockTheSearchAnimation = false
    // Set by timer threads and consumed by the next onDrawFrame, which clears it before asking the
    // native side for a buffer.
    private var sendImage = false
    private var sendIsDarkImage = false
    private var onTargetsFoundListener: OnTargetsFoundListener? = null
    private var parametersChangedListener: OnCameraParametersChangedListener? = null
    private var onBitmapRequest: OnBitmapRequest? = null
    private var onScreenShotRequest: ((Bitmap) -> Unit)? = null
    private var cameraParameters: CameraParameters? = null

    // bitmapTask resets this to 0, and each delivered frame adds 100. foundBitmap therefore gets
    // true only for the first frame after a reset: deliveries at 0, 100 and 200 pass true, false,
    // false.
    private var period = 0

    // bitmapTask raises sendImage only while this is false. It starts true, so nothing is
    // requested until setTact(false) or a finished delivery clears it.
    private var tact = true

    // Runs every 200 ms, or every 1000 ms at or below MEMORY_MIN, and cancels its own timer once
    // the activity is destroyed.
    private val bitmapTask = object : TimerTask() {
        override fun run() {
            if (context.isDestroyed) {
                bitmapTimer?.cancel()
                return
            }
            if (!tact) {
                period = 0
                sendImage = true
            }
        }
    }

    // Scheduled every 2000 ms only when a dark listener exists and total memory exceeds
    // MEMORY_MIN.
    private val isDarkTask = object : TimerTask() {
        override fun run() {
            if (context.isDestroyed) {
                isDarkTimer?.cancel()
                return
            }
            sendIsDarkImage = true
        }
    }

    private var startAvailableMemory: Long

    init {
        startTimer()
        startAvailableMemory = getAvailableMemory().availMem
    }

    val isActive: Boolean
        get() = mIsActive

    fun onFrameStart() = recordEventListener.onFrameStart()

    fun onFrameEnd() = recordEventListener.onFrameEnd()

    private external fun initRendering(shaderID: Int)

    private external fun surfaceCreated()

    private external fun renderFrame(target: Target): Boolean

    external fun disSearchAnimation()
    external fun enSearchAnimation()

    private external fun isSearchAnimationEn(): Boolean

    private external fun configureRendering(
        renderer: VRenderer?,
        target: Target,
        width: Int,
        height: Int,
        orientation: Int
    ): Boolean

    private external fun getCameraParameters(): FloatArray

    private external fun getImageBuffer(needIsDark: Boolean, id: Int): Boolean

    // Schedules enSearchAnimation once, 1000 ms later. After it fires, lostTimer and lostTask stay
    // set, so nothing is scheduled again until setSearchAnimation(false) clears them.
    private fun enablSearchAnimation() {
        if (lostTimer == null && lostTask == null)
            try {
                lostTimer = Timer()
                lostTask = object : TimerTask() {
                    override fun run() {
                        enSearchAnimation()
                    }
                }
                lostTimer?.schedule(lostTask, 1000)
            } catch (e: Exception) {
                e.printStackTrace()
            }
    }

    // Enabling starts the 1 s delay only when the native animation is off and not locked.
    // Disabling cancels any pending delay first, so that delay cannot turn the animation back on.
    fun setSearchAnimation(needAnimation: Boolean) {
        if (needAnimation) {
            if (!isSearchAnimationEn() && !lockTheSearchAnimation)
                enablSearchAnimation()
        } else {
            lostTimer?.cancel()
            lostTimer = null
            lostTask?.cancel()
            lostTask = null

            if (isSearchAnimationEn())
                disSearchAnimation()
        }
    }

    private fun startTimer() {
        if (cameraIsDarkListener != null && getAvailableMemory().totalMem > MEMORY_MIN) {
            isDarkTimer?.cancel()
            isDarkTimer = null
            isDarkTimer = Timer()
            isDarkTimer?.schedule(isDarkTask, 0, 2000)
        }

        bitmapTimer?.cancel()
        bitmapTimer = null
        bitmapTimer = Timer()

        // Devices above MEMORY_MIN are polled five times as often: every 200 ms instead of every
        // 1000 ms.
        if (getAvailableMemory().totalMem > MEMORY_MIN)
            bitmapTimer?.schedule(bitmapTask, 0, 200)
        else bitmapTimer?.schedule(bitmapTask, 0, 1000)
    }

    override fun setOnBitmapRequest(onBitmapRequest: OnBitmapRequest?) {
        this.onBitmapRequest = onBitmapRequest
    }

    override fun setOnScreenShotRequest(onScreenshotRequest: ((Bitmap) -> Unit)?) {
        onScreenShotRequest = onScreenshotRequest
    }

    // initializator.success fires before any shader work. The program must be linked before
    // initRendering receives its id, and surfaceCreated follows that native setup.
    override fun onSurfaceCreated(gl: GL10, config: EGLConfig) {
        mEGLConfig = config
        initializator.success?.invoke()
        val nonAppTBRStartVertexShader =
            Utils.readTextFromRaw(context, R.raw.vb_vertex_shader)
        val nonAppTBRStartFragmentShader =
            Utils.readTextFromRaw(
                context,
                R.raw.background_searcher_fragment_shader
            )

        val VBProgramID = GLUtils.createProgramFromShaderSrc(
            nonAppTBRStartVertexShader,
            nonAppTBRStartFragmentShader
        )

        initRendering(VBProgramID)
        surfaceCreated()
    }

    override fun onSurfaceChanged(gl: GL10, width: Int, height: Int) {
        this.width = width
        this.height = height
        onSurfaceChanged()
    }

    // A false result from renderFrame counts as no target. Listeners get an empty list with an
    // all-zero 4x4 matrix, and the delayed search animation is requested.
    private fun draw() {
        if (!renderFrame(Target())) {
            onTargetsFoundListener?.found(TargetsData(ArrayList(), Matrix44F(FloatArray(16))))
            setSearchAnimation(true)
        }
    }

    override fun onDrawFrame(gl: GL10) {
        if (!mIsActive) return

        // Every reconfiguration clears the parameters. They are re-read each frame until the first
        // value is non-zero, and then reported once.
        if (cameraParameters == null) {
            val params = getCameraParameters()
            if (params[0] != 0.0f) {
                cameraParameters = CameraParameters(params[0], params[1])
                parametersChangedListener?.parametersChanged(
                    cameraParameters!!
                )
            }
        }

        draw()

        if (sendImage) {
            sendImage = false
            if (!getAvailableMemory().lowMemory)
                // Skipped under low memory. The id is 1 or 2, because nextInt's upper bound is
                // exclusive. The result replaces tact.
                tact = getImageBuffer(false, Random.nextInt(1, 3))
        }

        if (cameraIsDarkListener != null && getAvailableMemory().totalMem > MEMORY_MIN && sendIsDarkImage) {
            sendIsDarkImage = false
            if (!getAvailableMemory().lowMemory)
                getImageBuffer(true, 0)
        }

        // With a screenshot callback set, every drawn frame is read back from GL into a new
        // full-size bitmap.
        onScreenShotRequest?.invoke(capture(width,height))

        onTargetsFoundListener?.onUI()
    }

    // Returns null when conversion throws, for example on a buffer shorter than mWidth*mHeight.
    // The caller then reports not dark.
    private fun isDarkFunction(originalBuffer: ByteArray, mWidth: Int, mHeight: Int): Bitmap? {
        try {
            return Bitmap.createBitmap(
                decodeGreyscale(originalBuffer, mWidth, mHeight),
                mWidth,
                mHeight,
                Bitmap.Config.RGB_565
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    // Uses only the first width*height bytes, the NV21 luminance plane, and copies each one into
    // the red, green and blue of an opaque pixel: byte 0x80 gives 0xFF808080, and masking maps
    // negative bytes to 128..255.
    private fun decodeGreyscale(nv21: ByteArray, width: Int, height: Int): IntArray {
        val pixels = IntArray(width * height)
        var pixel: Int
        if (pixels.isNotEmpty()) {
            var i = 0
            do {
                pixel = 0xFF and nv21[i].toInt()
                pixels[i] = -0x1000000 or (pixel shl 16) or (pixel shl 8) or pixel
                i++
            } while (i < pixels.size)
        }

        return pixels
    }

    // Runs the same reconfiguration as onSurfaceChanged(), but on the caller's thread. It skips
    // the surfaceChanged callback and always notifies the recorder.
    fun setConfigure() {
        cameraParameters = null
        configureRendering(this, Target(), width, height, context.resources.configuration.orientation)
        recordEventListener.onConfigurationChanged(width, height, mEGLConfig)
    }

    override fun onSurfaceChanged() {
        // The work is posted to the main thread and runs after this call returns, not on the GL
        // thread.
        GlobalScope.launch(Dispatchers.Main) {
            cameraParameters = null
            surfaceChanged()
            configureRendering(this@VRenderer, Target(), width, height, context.resources.configuration.orientation)
            if (isActive) recordEventListener.onConfigurationChanged(width, height, mEGLConfig)
        }
    }

    override fun setActive() {
        mIsActive = true
    }

    fun setNotActive() {
        mIsActive = false
    }

    // Cancels the search animation first. It then keeps non-null targets with a non-empty id and
    // converts each jmeMatrix through SampleMath.poseToJME. Nothing is reported when
    // projectionMatrix is null.
    fun targetsFound(projectionMatrix: FloatArray? = null, target: Array<Target?>?){
        setSearchAnimation(false)
        val result = ArrayList<Target>()
        target?.forEach {
            if(it != null && it.id != ""){
                val id = it.id
                val poseGL = it.poseGL
                val size: Vec2F = it.size
                val jmeMatrix = SampleMath.poseToJME(it.jmeMatrix)
                result.add(Target(id, poseGL, size, jmeMatrix))
            }
        }
        projectionMatrix?.let {
            onTargetsFoundListener?.let{ listener ->
                val allTargets = TargetsData(result, Matrix44F(projectionMatrix))
                listener.found(allTargets)
            }
        }
    }

    private fun getAvailableMemory(): ActivityManager.MemoryInfo {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memoryInfo = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(memoryInfo)
        return memoryInfo
    }

    fun handleBuffer(byteArray: ByteArray, width: Int, height: Int, isDarkFrame: Boolean) {
        // isTimeToGetScreenshot runs first on every call and advances lastTime. A non-empty buffer
        // is dropped only when a full second has passed and neither listener is set.
        if ((!isTimeToGetScreenshot() || onBitmapRequest != null || cameraIsDarkListener != null) && byteArray.isNotEmpty()) {
            handleByteArray(byteArray, width, height, isDarkFrame)
        }
    }

    private fun handleByteArray(byteArray: ByteArray, width: Int, height: Int, isDarkFrame: Boolean) {
        val data = Triple(byteArray, Pair(width, height), isDarkFrame)
        if (isDarkFrame) {
            Completable.fromCallable {
                if (data.third) {
                    val cameraIsDarkListener = this.cameraIsDarkListener
                    if (cameraIsDarkListener != null)
                        cameraIsDarkListener.cameraIsDark(
                            isDarkFunction(
                                data.first,
                                data.second.first,
                                data.second.second
                            )?.isDark() ?: false
                        )
                }
            }.observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io()).subscribe()
        } else {
            Completable.fromCallable {
                // The frame is handed on as raw bytes.
                onBitmapRequest?.foundBitmap(
                    data.first,
                    data.second.first,
                    data.second.second,
                    period == 0
                )
                period += 100
            }.observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io()).subscribe(object : DisposableCompletableObserver() {
                    // Clearing tact on success or failure lets bitmapTask schedule the next
                    // request.
                    override fun onComplete() {
                        tact = false
                    }

                    override fun onError(ex: Throwable) {
                        tact = false
                        ex.printStackTrace()
                    }
                })
        }
    }

    private fun capture(w: Int, h: Int): Bitmap {
        val b = IntArray(w * h)
        var bt: Bitmap
        val ib = IntBuffer.allocate(w * h)
        ib.rewind()
        GLES20.glReadPixels(
            0,
            0,
            w,
            h,
            GLES20.GL_RGBA,
            GLES20.GL_UNSIGNED_BYTE,
            ib
        )
        val pixelsBuffer =
            ib.array()

        // GL rows start at the bottom; flip them vertically
        for (i in 0 until h) {
            // With h = 3, source row 0 lands in row 2, row 1 stays, and row 2 lands in row 0.
            System.arraycopy(pixelsBuffer, i * w, b, (h - 1 - i) * w, w)
        }
        bt = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)

        bt.copyPixelsFromBuffer(IntBuffer.wrap(b))
        return bt
    }

    // Returns true at most once per second and restarts the window. With lastTime at 5000, a call
    // at 5999 returns false, and one at 6000 returns true.
    private fun isTimeToGetScreenshot(): Boolean {
        if (System.currentTimeMillis() - lastTime >= 1_000) {
            lastTime = System.currentTimeMillis()
            return true
        }
        return false
    }

    fun getTact(): Boolean {
        return tact
    }

    fun setTact(tact: Boolean) {
        this.tact = tact
    }

    override fun setOnTargetsFound(onTargetsFoundListener: OnTargetsFoundListener?) {
        this.onTargetsFoundListener = onTargetsFoundListener
    }

    override fun setOnCameraParametersChangedListener(parametersChangedListener: OnCameraParametersChangedListener?) {
        this.parametersChangedListener = parametersChangedListener
    }
}
