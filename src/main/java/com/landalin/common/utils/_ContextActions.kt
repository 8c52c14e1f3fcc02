package com.landalin.common.utils

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.ContentProviderOperation
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.provider.CalendarContract
import android.provider.ContactsContract
import android.provider.Settings
import android.util.Log
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import com.landalin.R
import com.landalin.common.models.MailSignature
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Locale

private const val TAG = "ContextActions"
private const val FILE_PROVIDER_AUTHORITY = "com.ar.smart.providers"
private const val VUFORIA_KEY_META = "vuforia_key"

/**
 * Starts the intent from any context; a missing handler app is logged, not thrown.
 */
private fun Context.startSafely(intent: Intent) {
    try {
        startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    } catch (e: ActivityNotFoundException) {
        Log.e(TAG, "no app handles ${intent.action}", e)
    }
}

private fun Context.shareChooser(send: Intent) =
    startSafely(Intent.createChooser(send, null))

fun Context.share(link: String) = shareChooser(
    Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link)
)

fun Context.share(uri: Uri) {
    val extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString())
    val type = contentResolver.getType(uri)
        ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
        ?: "*/*"
    shareChooser(
        Intent(Intent.ACTION_SEND).setType(type)
            .putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    )
}

/**
 * Saves the bitmap as a PNG in the cache and shares it through the app's file provider.
 */
fun Context.share(bitmap: Bitmap, text: String) {
    val file = File(File(cacheDir, "share").apply { mkdirs() }, "share.png")
    FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    val uri = FileProvider.getUriForFile(this, FILE_PROVIDER_AUTHORITY, file)
    shareChooser(
        Intent(Intent.ACTION_SEND).setType("image/png")
            .putExtra(Intent.EXTRA_STREAM, uri)
            .putExtra(Intent.EXTRA_TEXT, text)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    )
}

/**
 * Opens a mail app; the signature, when given, goes into the body so support can tell the app
 * and the device.
 */
fun Context.email(address: String, signature: MailSignature? = null) {
    val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$address"))
    signature?.let { intent.putExtra(Intent.EXTRA_TEXT, "\n\n${it.gson}") }
    startSafely(intent)
}

fun Context.browse(url: String) = startSafely(Intent(Intent.ACTION_VIEW, Uri.parse(url)))

@JvmName("browseUrl")
fun browse(context: Context, url: String) = context.browse(url)

fun Context.phoneTo(phoneNumber: String) =
    startSafely(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber")))

/**
 * Opens the calendar's new-event screen. Dates are "yyyy-MM-dd HH:mm" or epoch milliseconds; an
 * unreadable date is left for the user to fill in.
 */
fun Context.addCalendarEvent(title: String, location: String, description: String, startDate: String, endDate: String) {
    val intent = Intent(Intent.ACTION_INSERT)
        .setData(CalendarContract.Events.CONTENT_URI)
        .putExtra(CalendarContract.Events.TITLE, title)
        .putExtra(CalendarContract.Events.EVENT_LOCATION, location)
        .putExtra(CalendarContract.Events.DESCRIPTION, description)
    parseDate(startDate)?.let { intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, it) }
    parseDate(endDate)?.let { intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, it) }
    startSafely(intent)
}

private fun parseDate(date: String): Long? = date.toLongOrNull() ?: try {
    SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(date)?.time
} catch (e: Exception) {
    null
}

/**
 * Opens the contacts app's insert screen filled with the card, so the user confirms the new
 * contact.
 */
fun Context.addAsContactConfirmed(secondName: String, company: String, jobTitle: String, phone: String, mail: String) {
    val intent = Intent(ContactsContract.Intents.Insert.ACTION)
        .setType(ContactsContract.RawContacts.CONTENT_TYPE)
        .putExtra(ContactsContract.Intents.Insert.NAME, secondName)
        .putExtra(ContactsContract.Intents.Insert.COMPANY, company)
        .putExtra(ContactsContract.Intents.Insert.JOB_TITLE, jobTitle)
        .putExtra(ContactsContract.Intents.Insert.PHONE, phone)
        .putExtra(ContactsContract.Intents.Insert.EMAIL, mail)
    startSafely(intent)
}

fun Context.startInstalledAppDetails() = startSafely(
    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:$packageName"))
)

fun Context.showAlertDialog(title: String, message: String, onPositive: () -> Unit) {
    AlertDialog.Builder(this)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(android.R.string.ok) { dialog, _ ->
            dialog.dismiss()
            onPositive()
        }
        .setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.dismiss() }
        .show()
}

/**
 * The public id the server knows this app by, from the string resource app_id.
 */
fun getAppId(context: Context): String? =
    context.getString(R.string.app_id).takeIf { it.isNotBlank() }

/**
 * The recognition engine's licence key from the optional application meta-data "vuforia_key";
 * none ships, so this is "" unless a build supplies one.
 */
fun getVuforiaKey(context: Context): String? = try {
    context.packageManager
        .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        .metaData?.getString(VUFORIA_KEY_META) ?: ""
} catch (e: PackageManager.NameNotFoundException) {
    ""
}

val String.isUrl: Boolean
    get() = startsWith("http://", true) || startsWith("https://", true)
