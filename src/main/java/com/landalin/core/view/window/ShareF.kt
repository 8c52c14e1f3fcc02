/*
 * Shows a recorded video or a captured bitmap passed in through navigation arguments and lets the
 * user save it to the device gallery, share it, or cancel. onCreateView inflates the binding,
 * wires press feedback, then picks the video or image preview by the runtime type of shareData;
 * each preview binds the save and share buttons to the matching overload. Save and share start
 * background or main-thread work and call close() right away, so that work outlives the screen.
 * Saves report the final file path through shareData.onSavePath, and results go to analytics.
 */
package com.landalin.core.view.window

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.navArgs
import com.landalin.R
import com.landalin.common.enums.controller.WindowType
import com.landalin.common.intefaces.analytics.IAnalytics
import com.landalin.common.models.analytics.ErrorEventType
import com.landalin.common.models.analytics.ErrorMessage
import com.landalin.common.models.analytics.InfoEventType
import com.landalin.common.models.analytics.InfoMessage
import com.landalin.common.utils.copyTo
import com.landalin.common.utils.gone
import com.landalin.common.utils.share
import com.landalin.common.utils.show
import com.landalin.databinding.VShareMediaBinding
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.util.Locale
import kotlin.concurrent.thread
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject

class ShareF : AbstractFragment(WindowType.SHARE) {

    internal val args: ShareFArgs by navArgs()

    private var binding: VShareMediaBinding? = null
    /**
     * Rebuilt on every read from the upper-cased app name and the current millis, so two reads a
     * millisecond apart give different names; for an app name X it yields X_ followed by the
     * millisecond count.
     */
    private val title: String
        get() =  "${getString(R.string.app_name).toUpperCase(Locale.ROOT)}_${System.currentTimeMillis()}"
    /**
     * Creates DCIM and an app-named subfolder on each access when missing; mkdir results are
     * ignored, so the returned folder is not guaranteed to exist.
     */
    private val gallery: File
        get() {
            val mediaStorageDir =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
            if (!mediaStorageDir.exists()) {
                mediaStorageDir.mkdir()
            }
            val argin = File(mediaStorageDir, getString(R.string.app_name).toUpperCase(Locale.ROOT))
            if (!argin.exists()) {
                argin.mkdirs()
            }
            return argin
        }
    /**
     * Folder for screenshots written directly to disk, used only by the pre-Q bitmap save.
     */
    private val imageGallery: File
        get() {
            val mediaStorageDir = File(gallery, "screenshot")
            if (!mediaStorageDir.exists()) {
                mediaStorageDir.mkdirs()
            }
            return mediaStorageDir
        }
    /**
     * Folder that recorded videos are moved into by the path-based save.
     */
    private val videoGallery: File
        get() {
            val mediaStorageDir = File(gallery, "record")
            if (!mediaStorageDir.exists()) {
                mediaStorageDir.mkdirs()
            }
            return mediaStorageDir
        }
    internal val analytic by inject<IAnalytics>()

    /**
     * Each listener dims an icon and its label to half alpha on press and restores them on release
     * or cancel; returning false lets the click listeners still receive the gesture. Needs binding
     * to be set first.
     */
    private fun setTouchEvent() {
        val animationEvent = View.OnTouchListener { _: View, motionEvent: MotionEvent ->
            when {
                motionEvent.action == MotionEvent.ACTION_DOWN -> {
                    binding?.ibCancel?.alpha = 0.5f
                    binding?.tvCancel?.alpha = 0.5f
                }
                motionEvent.action == MotionEvent.ACTION_UP || motionEvent.action == MotionEvent.ACTION_CANCEL -> {
                    binding?.ibCancel?.alpha = 1f
                    binding?.tvCancel?.alpha = 1f
                }
            }
            false
        }
        binding?.ibCancel?.setOnTouchListener(animationEvent)
        binding?.tvCancel?.setOnTouchListener(animationEvent)

        val animationEvent1 = View.OnTouchListener { _: View, motionEvent: MotionEvent ->
            when {
                motionEvent.action == MotionEvent.ACTION_DOWN -> {
                    binding?.ibSave?.alpha = 0.5f
                    binding?.tvSave?.alpha = 0.5f
                }
                motionEvent.action == MotionEvent.ACTION_UP || motionEvent.action == MotionEvent.ACTION_CANCEL -> {
                    binding?.ibSave?.alpha = 1f
                    binding?.tvSave?.alpha = 1f
                }
            }
            false
        }
        binding?.ibSave?.setOnTouchListener(animationEvent1)
        binding?.tvSave?.setOnTouchListener(animationEvent1)

        val animationEvent2 = View.OnTouchListener { _: View, motionEvent: MotionEvent ->
            when {
                motionEvent.action == MotionEvent.ACTION_DOWN -> {
                    binding?.ibShare?.alpha = 0.5f
                    binding?.tvShare?.alpha = 0.5f
                }
                motionEvent.action == MotionEvent.ACTION_UP || motionEvent.action == MotionEvent.ACTION_CANCEL -> {
                    binding?.ibShare?.alpha = 1f
                    binding?.tvShare?.alpha = 1f
                }
            }
            false
        }
        binding?.ibShare?.setOnTouchListener(animationEvent2)
        binding?.tvShare?.setOnTouchListener(animationEvent2)
    }

    private fun showVideoPreview(path: String) {
        try {
            val mediaPath = File(path)
            // FileProvider throws when the file lies outside its configured paths, which lands in
            // the catch below and leaves the save and share buttons without click listeners. A
            // null context gives a null uri, so share clicks do nothing while save still works.
            val uri = context?.let { FileProvider.getUriForFile(it, "com.ar.smart.providers", mediaPath) }
            binding?.vvShare?.setMediaController(binding?.mcShare)
            binding?.vvShare?.setVideoURI(uri)
            binding?.vvShare?.requestFocus(0)
            binding?.vvShare?.start()
            binding?.vvShare?.setZOrderMediaOverlay(true)
            binding?.vvShare?.show()
            binding?.mcShare?.show()
            binding?.mcShare?.setOnErrorView(R.layout.v_text_open_record_error)
            binding?.ivSharePreview?.gone()
            binding?.ibShare?.setOnClickListener { uri?.let { it1 -> share(it1) } }
            binding?.tvShare?.setOnClickListener { uri?.let { it1 -> share(it1) } }
            binding?.ibSave?.setOnClickListener { save(path) }
            binding?.tvSave?.setOnClickListener { save(path) }
        } catch (e: Exception) {
            // Any failure while setting up playback is only reported; the screen stays open with
            // whatever was already configured.
            analytic.send(ErrorMessage.simple(ErrorEventType.videorecord, "showVideoPreview ${e.message}"))
        }
    }

    /**
     * Hides the video player and controller so only the still image is visible.
     */
    private fun showImagePreview(bitmap: Bitmap) {
        binding?.ibSave?.setOnClickListener { save(bitmap) }
        binding?.tvSave?.setOnClickListener { save(bitmap) }
        binding?.ibShare?.setOnClickListener { share(bitmap) }
        binding?.tvShare?.setOnClickListener { share(bitmap) }
        binding?.ivSharePreview?.show()
        binding?.vvShare?.gone()
        binding?.mcShare?.gone()
        binding?.ivSharePreview?.setImageBitmap(bitmap)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // The base result is discarded; this fragment always returns its own inflated binding
        // root.
        super.onCreateView(inflater, container, savedInstanceState)
        binding = DataBindingUtil.inflate(inflater, R.layout.v_share_media, container, false)
        setTouchEvent()
        val shareData = args.shareData
        // When shareData is neither subtype, or the image is null, no preview is shown and save
        // and share have no click listeners; only cancel works.
        when (shareData) {
            is SDVideo -> {
                showVideoPreview(shareData.videoPath)
            }
            is SDImage -> {
                shareData.image?.let { showImagePreview(it) }
            }
        }
        binding?.ibCancel?.setOnClickListener { close() }
        binding?.tvCancel?.setOnClickListener { close() }
        return binding?.root
    }

    private fun share(uriPath: Uri) {
        // Main dispatch runs this body after share returns, so close() has already run; the
        // context?. call skips sharing when no context is attached by then.
        GlobalScope.launch(Dispatchers.Main) {
            context?.share(uriPath)
            analytic.send(InfoMessage.simple(InfoEventType.videorecord_share))
        }
        close()
    }

    private fun share(bitmap: Bitmap) {
        GlobalScope.launch(Dispatchers.Main) {
            context?.share(bitmap, "")
            analytic.send(InfoMessage.simple(InfoEventType.screenshot_share))
        }
        close()
    }

    /**
     * From Android Q the bitmap goes through MediaStore with a relative DCIM path; older versions
     * write a PNG file straight into imageGallery. Both run on the io scheduler and are subscribed
     * without an error handler.
     */
    private fun asyncSave(bitmap: Bitmap) {
        val mContext = context
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Completable.fromCallable {
                val argin = getString(R.string.app_name).toUpperCase(Locale.ROOT)
                // Resolves to DCIM/<upper-cased app name>/screenshot, the same location
                // imageGallery points at on older versions.
                val relativeLocation = "${Environment.DIRECTORY_DCIM}${File.separator}$argin${File.separator}screenshot"
                val contentValues = ContentValues()
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, this.title)
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, relativeLocation)
                val resolver: ContentResolver = requireContext().contentResolver
                var stream: OutputStream? = null
                var uri: Uri? = null
                try {
                    uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            contentValues)
                    // A null insert means no gallery row exists, so the callable ends early
                    // without writing anything.
                    if (uri == null) {
                        analytic.send(ErrorMessage.simple(ErrorEventType.screenshot, "Failed to create new  MediaStore record."))
                        return@fromCallable Unit
                    }
                    stream = resolver.openOutputStream(uri!!)
                    if (stream == null) {
                        analytic.send(ErrorMessage.simple(ErrorEventType.screenshot, "Failed to get output stream to save screenshot."))
                    }
                    // PNG is lossless, so the quality value of 100 has no effect; a false result
                    // is only reported and the save path is still passed on below.
                    if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream!!)) {
                        analytic.send(ErrorMessage.simple(ErrorEventType.screenshot, "Failed to save screenshot."))
                    }
                    // The callback receives a filesystem path looked up from the new MediaStore
                    // row, not the content Uri.
                    val onSavePath = args.shareData.onSavePath
                    mContext?.let {
                        getPathFroUri(uri, it)?.let { path ->
                            onSavePath?.invoke(
                                path
                            )
                        }
                    }
                } catch (e: IOException) {
                    // Removes the partly written row so a failed write leaves no empty entry in
                    // the gallery.
                    if (uri != null) {
                        resolver.delete(uri, null, null)
                    }
                    e.printStackTrace()
                    analytic.send(ErrorMessage.simple(ErrorEventType.screenshot, e.message))
                } finally {
                    // Runs on both success and failure so the output stream is never left open.
                    stream?.close()
                }
            }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe()
        } else {
            Completable.fromCallable {
                try {
                    // For example imageGallery/<title>.png; title is read once here, so the
                    // written file and the callback use the same name.
                    val path = imageGallery.path + "/$title.png"
                    // use closes the stream even if compress throws; compress's boolean result is
                    // ignored and screenshot_save is sent either way.
                    FileOutputStream(path).use {
                        bitmap.compress(
                            Bitmap.CompressFormat.PNG,
                            100,
                            it
                        )
                    }
                    analytic.send(InfoMessage.simple(InfoEventType.screenshot_save))
                    args.shareData.onSavePath?.invoke(path)
                } catch (e: IOException) {
                    e.printStackTrace()
                    analytic.send(ErrorMessage.simple(ErrorEventType.screenshot, e.message))
                }
            }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe()
        }
    }
    /**
     * Closes the screen immediately; the save continues on the io scheduler holding the bitmap and
     * this fragment.
     */
    private fun save(bitmap: Bitmap) {
        asyncSave(bitmap)
        close()
    }

    /**
     * withContext only starts a plain thread, so this suspend call returns as soon as the thread
     * is launched, not when the copy ends. The thread moves the video into videoGallery under its
     * original file name.
     */
    private suspend fun asyncSave(path: String) = withContext(Dispatchers.IO) {
        thread {
            try {
                val file = File(path)
                val filePath = "${videoGallery.path}/${file.name}"
                val saveFile = File(filePath)
                // Creates an empty target ahead of the copy; if the source does not exist that
                // empty file remains and nothing is reported.
                if (!saveFile.exists()) {
                    val saveDir = File(videoGallery.path)
                    if (!saveDir.exists()) {
                        saveDir.mkdirs()
                    }
                    saveFile.createNewFile()
                }
                if (file.exists()) {
                    file.copyTo(filePath, true)
                    // The source is deleted only after copyTo returns, so a copy that throws
                    // leaves the original in place and goes to the catch.
                    file.deleteRecursively()
                    analytic.send(InfoMessage.simple(InfoEventType.videorecord_save))
                    args.shareData.onSavePath?.invoke(filePath)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                analytic.send(ErrorMessage.simple(ErrorEventType.videorecord, "showVideoPreview ${e.message}"))
            }
        }
    }

    /**
     * The save runs on a global scope, so it keeps going after close() tears the screen down.
     */
    private fun save(path: String) {
        GlobalScope.launch(Dispatchers.IO) {
            asyncSave(path)
        }
        close()
    }
    /**
     * Reads the DATA column of the row behind uri; returns null when the query gives no cursor or
     * no rows, and use closes the cursor on every path. Callers must pass a non-null uri because
     * of the !! below.
     */
    private fun getPathFroUri(uri: Uri?, context: Context): String? {
        val projection = arrayOf(MediaStore.Images.Media.DATA)
        val cursor = context.contentResolver.query(uri!!, projection, null, null, null)
                ?: return null
        cursor.use {
            val column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
            if (!cursor.moveToFirst()) return null
            return cursor.getString(column_index)
        }
    }
}
