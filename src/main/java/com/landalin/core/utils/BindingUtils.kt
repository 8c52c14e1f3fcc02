/*
 * Data-binding adapters that turn view-model state, mostly from AlbumVM, into view visibility,
 * drawables, text and listeners. The generated binding code calls each @BindingAdapter function
 * when its bound attribute changes. The functions share no state; each listener keeps the AlbumVM
 * passed at that bind, and a later bind replaces it. A few plain extensions
 * (showConfirmationDialog, updateTitle, showAlertDialog) are called from Kotlin code instead.
 * setPreview swaps a shimmer placeholder for a Glide image, and the two scroll adapters store a
 * NestedScrollView offset in AlbumVM and read it back.
 */
package com.landalin.core.utils

import android.app.AlertDialog
import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.AnimationUtils
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.NestedScrollView
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager2.widget.ViewPager2
import com.landalin.R
import com.landalin.albums.AlbumVM
import com.landalin.common.models.MailSignature
import com.landalin.common.utils.DeviceIdUtil
import com.landalin.common.utils.browse
import com.landalin.common.utils.email
import com.landalin.common.utils.gone
import com.landalin.common.utils.hide
import com.landalin.common.utils.share
import com.landalin.common.utils.show
import com.landalin.common.utils.showAlertDialog
import com.landalin.common.utils.startInstalledAppDetails
import com.landalin.common.utils.DISABLED_ALPHA
import com.landalin.common.utils.ENABLED_ALPHA
import com.landalin.core.adapters.HelpFragmentAdapter
import com.landalin.core.adapters.paging.AlbumsPagingAdapter
import com.landalin.core.adapters.paging.ViewType
import com.landalin.core.components.TextViewClickMovement
import com.landalin.core.view.window.LinkClickListener
import com.landalin.core.view.window.albums.OnAlbumItemClickListener
import com.landalin.core.viewmodel.MarkerDetailFViewModel
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.facebook.shimmer.ShimmerFrameLayout
import com.github.piasy.biv.view.BigImageView
import com.github.piasy.biv.view.GlideImageViewFactory
import com.github.rahatarmanahmed.cpv.CircularProgressView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@BindingAdapter("progressAnimated")
fun CircularProgressView.setProgressAnimated(progress: Float) {
    // The value goes unchanged to CircularProgressView.setProgress; whether it animates is up to
    // that view.
    setProgress(progress)
}

/**
 * A null flag counts as hidden, and GONE removes the view's layout space.
 */
@BindingAdapter("visibility")
fun View.setVisibility(visible: Boolean?) { visibility = if (visible == true) View.VISIBLE else View.GONE }

@BindingAdapter("setLoadingLogoVisibility")
fun View.setLoadingLogoVisibility(visible: Boolean?) {
    visibility = if (visible == true) View.VISIBLE else View.GONE
    // Hiding also clears the background of a RelativeLayout parent; other parent types are skipped
    // by the safe cast, and showing the view again does not restore the background.
    if (visible == false) (parent as? RelativeLayout)?.background = null
}

@BindingAdapter("visibilityInvisible")
fun View.setVisibilityFromInvisible(visible: Boolean?) { visibility = if (visible == true) View.VISIBLE else View.INVISIBLE }

@BindingAdapter("notLoadedAlbum")
fun View.notLoadedAlbum(albumVM: AlbumVM?) {
    // The download flag is read once per bind, so later changes appear only when binding calls
    // this adapter again.
    val isDownloaded = albumVM?.isAlbumDownload?.value
    if (isDownloaded == true) {
        visibility = View.INVISIBLE
    } else {
        visibility = View.VISIBLE
        // When not downloaded, the view is enabled only if isAlbumExist() returns true; a null
        // view model leaves it disabled at DISABLED_ALPHA.
        isEnabled = albumVM?.isAlbumExist() ?: false
        alpha = if (isEnabled) ENABLED_ALPHA else DISABLED_ALPHA
    }
    // The listener is attached in both branches, and a click hides the view before onAddClick
    // runs, without waiting for the view model to report progress.
    setOnClickListener {
        visibility = View.INVISIBLE
        albumVM?.onAddClick()
    }
}

@BindingAdapter("notLoadedAlbumCard")
fun View.notLoadedAlbumCard(albumVM: AlbumVM?) {
    // Same visibility rule as notLoadedAlbum, but enabled state and alpha are left alone.
    val isDownloaded = albumVM?.isAlbumDownload?.value
    if (isDownloaded == true) {
        visibility = View.INVISIBLE
    } else {
        visibility = View.VISIBLE
    }
    setOnClickListener {
        visibility = View.INVISIBLE
        albumVM?.onAddClick()
        visibility = View.INVISIBLE
    }
}

@BindingAdapter("visibilityAlbum")
fun View.visibilityAlbum(persent: String?) {
    // Only "100" and "0" give INVISIBLE; any other string, including null, gives GONE. For example
    // "42" gives GONE.
    visibility = if (persent == "100" || persent == "0") View.INVISIBLE else View.GONE
}

@BindingAdapter("micButtonEnabled")
fun ImageView.micButtonEnabled(enabled: Boolean) {
    if (enabled) {
        // If getDrawable returns null, let is skipped and the current image stays.
        ResourcesCompat.getDrawable(
            resources,
            R.drawable.ic_microphone_enabled,
            null
        )?.let { setImageDrawable(it) }
    } else {
        ResourcesCompat.getDrawable(
            resources,
            R.drawable.ic_microphone_disabled,
            null
        )?.let { setImageDrawable(it) }
    }
}

@BindingAdapter("isRecordOff")
fun ImageView.isRecordOff(recordOff: Boolean) {
    // false shows the stop icon and true shows the start icon.
    if (!recordOff) {
        ResourcesCompat.getDrawable(
            resources,
            R.drawable.ic_record_stop,
            null
        )?.let { setImageDrawable(it) }
    } else {
        ResourcesCompat.getDrawable(
            resources,
            R.drawable.ic_record_start,
            null
        )?.let { setImageDrawable(it) }
    }
}

@BindingAdapter("setTextHandle")
fun TextView.setTextHandle(resid: Int) {
    // Each token is replaced in turn by the text of its macro string resource, and tokens missing
    // from the string are left as they are.
    text = resources.getString(resid).replace("{SUPPORT_MAIL}", resources.getString(R.string.SUPPORT_MAIL_MACROS))
        .replace("{CONTACT_MAIL}", resources.getString(R.string.CONTACT_MAIL_MACROS))
        .replace("{SITE}", resources.getString(R.string.SITE_MACROS))
        .replace("{MARKERS_SITE}", resources.getString(R.string.MARKERS_SITE_MACROS))
        .replace("{PROBLEMS_SITE}", resources.getString(R.string.PROBLEMS_SITE_MACROS))
}

/**
 * As used here, triple.first.first is the mail or browse target, triple.first.second the address
 * mailed when the support address itself is clicked, triple.second the first MailSignature field,
 * and triple.third the subtype handed to TextViewClickMovement.
 */
@BindingAdapter("addLinkListener", "linkClick")
fun TextView.addLinkListener(
    triple: Triple<Pair<String, String>, String, TextViewClickMovement.LinkSubType>,
    linkClickListener: LinkClickListener? = null
) {
    // Read once and compared with the clicked text to tell the support address apart from other
    // SUPPORT links.
    val supportMail = resources.getString(R.string.SUPPORT_MAIL_MACROS)
    movementMethod = TextViewClickMovement(object :
        TextViewClickMovement.OnTextViewClickMovementListener {
        override fun onLinkClicked(
            linkText: String,
            linkType: TextViewClickMovement.LinkType,
            subType: TextViewClickMovement.LinkSubType
        ) {
            // CONTACT mails triple.first.first. SUPPORT browses triple.first.first, or mails
            // triple.first.second when the clicked text equals supportMail. Any other subtype
            // browses triple.first.first. The listener gets 1 or 5 only in the SUPPORT branch.
            when (subType) {
                TextViewClickMovement.LinkSubType.CONTACT -> {
                    // A null device id is written into the signature as "0".
                    this@addLinkListener.context.email(triple.first.first, MailSignature(
                        triple.second, DeviceIdUtil.getDeviceId(context) ?: "0", "1.0"))
                }
                TextViewClickMovement.LinkSubType.SUPPORT -> {
                    if (supportMail != linkText) {
                        context?.let {
                            it.browse(triple.first.first)
                        }
                        linkClickListener?.linkType(1)
                    } else {
                        this@addLinkListener.context.email(triple.first.second, MailSignature(
                            triple.second, DeviceIdUtil.getDeviceId(context) ?: "0", "1.0"))
                        linkClickListener?.linkType(5)
                    }
                }
                else -> {
                    context?.let {
                        it.browse(triple.first.first)
                    }
                }
            }
        }

        // Long clicks have no effect.
        override fun onLongClick(text: String) {}
    }, context, triple.third)
}

@BindingAdapter("setPageView")
fun ImageButton.setPageView(isActive: Boolean) {
    if (isActive)
        ResourcesCompat.getDrawable(resources, R.drawable.ic_on, null)
            ?.let { setImageDrawable(it) }
    else
        ResourcesCompat.getDrawable(resources, R.drawable.ic_off, null)
            ?.let { setImageDrawable(it) }
}

@Suppress("DEPRECATION")
@BindingAdapter("setAdapter")
fun ViewPager2.setAdapter(pair: Pair<out HelpFragmentAdapter, Int>?) {
    // A null pair leaves the adapter and page as they are; the adapter is set first so that
    // currentItem indexes the new adapter's pages.
    if (pair != null) {
        adapter = pair.first
        currentItem = pair.second
    }
}

@Suppress("DEPRECATION")
@BindingAdapter("setCurrentItem")
fun ViewPager2.setCurrent(position: Int) {
    currentItem = position
}

@BindingAdapter("showOnlyWhenEmpty")
fun View.showOnlyWhenEmpty(data: MutableList<ViewType<AlbumVM>>?) {
    // Empty-state view: it shows when the list is null or holds no items.
    visibility = if (data.isNullOrEmpty()) {
        View.VISIBLE
    } else {
        View.GONE
    }
}

@BindingAdapter("albumVM", "onItemClickListener")
fun View.handleOnClick(albumVM: AlbumVM?, onItemClickListener: OnAlbumItemClickListener?) {
    // The lambda captures these locals, so each bound view keeps its own gesture state across the
    // events of one touch.
    var isSwipeStarted = false
    val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    var startX = 0f
    var startY = 0f

    setOnTouchListener { _, e ->
        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                // Returning true on DOWN claims the gesture, so the MOVE and UP events that follow
                // reach this listener.
                startX = e.x
                startY = e.y
                true
            }
            MotionEvent.ACTION_MOVE -> {
                // Each MOVE recomputes isSwipeStarted from the start point, so the last move
                // decides. With touchSlop 8 the limit is 64, and dx 6, dy 5 give 61, which still
                // counts as a tap.
                val dx = (startX - e.x).toInt()
                val dy = (startY - e.y).toInt()
                // The squared distance is compared with the squared slop. For example, dx 3 and
                // dy 4 give 25, which is then checked against touchSlop * touchSlop.
                isSwipeStarted = dx * dx + dy * dy > touchSlop * touchSlop
                // Returning false lets the view also handle the move.
                false
            }
            MotionEvent.ACTION_UP -> {
                // A tap reaches albumClick only if no swipe was detected and both bound values are
                // non-null.
                if (!isSwipeStarted && albumVM != null && onItemClickListener != null) {
                    onItemClickListener.albumClick(albumVM)
                }

                // Cleared after UP so the next gesture starts as a tap.
                isSwipeStarted = false
                true
            }
            else -> false
        }
    }
}

@BindingAdapter("setPinned")
fun ImageView.setPinned(albumVM: AlbumVM?) {
    // The starting icon comes from the pinned flag at bind time.
    val isPinned = albumVM?.album?.albumData?.metaData?.isPinned
    setImageResource(
            if (isPinned == true) {
                R.drawable.ic_favorites_selected
            } else {
                R.drawable.ic_favorites
            })
    setOnClickListener {
        albumVM?.onPinClick()
        // The icon is chosen from the pinned flag as it stands right after onPinClick returns.
        setImageResource(
                if (albumVM?.album?.albumData?.metaData?.isPinned == true) {
                    R.drawable.ic_favorites_selected
                } else {
                    R.drawable.ic_favorites
                })
    }
}

@BindingAdapter("albumDownload")
fun ImageView.albumDownload(albumVM: AlbumVM?) {
    setOnClickListener {
        albumVM?.onUpdateClick()
    }
}

@BindingAdapter("albumShare")
fun ImageView.albumShare(albumVM: AlbumVM?) {
    setOnClickListener {
        albumVM?.onShareClick(context)
    }
}

@BindingAdapter("addAlbum")
fun View.addAlbum(albumVM: AlbumVM?) {
    setOnClickListener {
        albumVM?.onAddClick()
    }
}

@BindingAdapter("deleteAlbum")
fun View.deleteAlbum(albumVM: AlbumVM?) {
    setOnClickListener {
        // onDeleteClick runs only from the dialog's positive button.
        context.showConfirmationDialog {
            albumVM?.onDeleteClick()
        }
    }
}

@BindingAdapter("setUpMarkersCount")
fun TextView.setUpMarkersCount(markersCount: String?) {
    // A null count shows as the MARKERS_COUNT label followed by " 0".
    text = context.getString(R.string.MARKERS_COUNT) + " " + (markersCount ?: "0")
}

@BindingAdapter("setUpAlbumTitle")
fun TextView.setUpAlbumTitle(title: String?) {
    text = title.orEmpty()
}

@BindingAdapter("setUpUsersCount")
fun TextView.setUpUsersCount(downloadCount: String?) {
    text = context.getString(R.string.DOWNLOAD_COUNT) + " " + (downloadCount ?: "0")
}

@BindingAdapter("isAlbumExist")
fun View.isAlbumExist(exist: Boolean) {
    // true gives INVISIBLE and false gives VISIBLE. The checks skip writes that already match, and
    // a GONE view with false becomes VISIBLE.
    if (visibility != View.INVISIBLE && exist) {
        visibility = View.INVISIBLE
    }
    if (visibility != View.VISIBLE && !exist) {
        visibility = View.VISIBLE
    }
}

@BindingAdapter("isAlbumExistAlpha")
fun View.isAlbumExistAlpha(exist: Boolean) {
    isEnabled = exist
    // Alpha follows the enabled state set on the line above.
    alpha = if (isEnabled) ENABLED_ALPHA else DISABLED_ALPHA
}

@BindingAdapter("updateProgress")
fun CircularProgressView.updateProgress(progress: Float?) {
    // Null hides the spinner and returns before any animation starts.
    if (progress == null) {
        visibility = View.INVISIBLE
        return
    }

    visibility = View.VISIBLE
    // The rotation animation restarts on every non-null update.
    startAnimation(AnimationUtils.loadAnimation(context, R.anim.progress_bar_rotation))
    setProgress(progress)
}

@BindingAdapter("updateProgressTextView")
fun TextView.updateProgressTextView(progress: Float?) {
    // Zero is hidden too. Shown values are cut toward zero, so 42.9 becomes "42 %".
    if (progress == null || progress == 0f) {
        visibility = View.INVISIBLE
        return
    }

    visibility = View.VISIBLE
    text = "${progress.toInt()} %"
}

fun Context.showConfirmationDialog(onYesClick: () -> Unit) {
    val dialog: AlertDialog = AlertDialog.Builder(this)
        .setMessage(getString(R.string.DELETE_ALBUM_DESCRIPTION))
        .setPositiveButton(getString(R.string.DELETE)) { _, _ -> onYesClick() }
        .setNegativeButton(getString(R.string.CANCEL)) { d, _ -> d.cancel() }
        .create()

    dialog.show()
}

@BindingAdapter("clearItemsAndReload")
fun RecyclerView.clearItemsAndReload(clearItemsAndReload: Boolean?) {
    // Only true acts; it expects the adapter to be an AlbumsPagingAdapter and asks it to clear and
    // reload.
    if (clearItemsAndReload == true) (adapter as AlbumsPagingAdapter).clearItemsAndReload()
}

@BindingAdapter("isByStorage")
fun RecyclerView.isByStorage(isByStorage: Boolean?) {
    // Null leaves the previous flag in place; the safe cast skips adapters of other types.
    if (isByStorage == null) return

    (adapter as? AlbumsPagingAdapter)?.isByStorage = isByStorage
}

@BindingAdapter("showPdf")
fun View.showPdf(albumVM: AlbumVM?) {
    setOnClickListener {
        // share runs only when the PDF link is non-null at click time.
        albumVM?.albumPDFLink?.let { context.share(it) }
    }
}

@BindingAdapter("setPreviewLink", "setPreviewShimmer")
fun ImageView.setPreview(link: String?, shimmer: ShimmerFrameLayout?) {
    // Both link and shimmer are needed; otherwise the image view is left untouched.
    if (link == null) return
    if (shimmer == null) return

    // The image stays hidden and the shimmer runs until Glide delivers a resource.
    hide()
    shimmer.show()
    shimmer.startShimmer()

    GlobalScope.launch(Dispatchers.Main) {
        Glide.with(this@setPreview)
            .load(link)
            .centerCrop()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                    // Returning false keeps Glide's usual failure handling; this listener changes
                    // no views on failure.
                    return false
                }

                override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                    shimmer.stopShimmer()
                    shimmer.gone()
                    this@setPreview.show()
                    // Returning false lets Glide still put the drawable into the view after the
                    // shimmer is removed.
                    return false
                }
            })
            .into(this@setPreview)
    }
}

@BindingAdapter("startShimmer")
fun ShimmerFrameLayout.startShimmer(isLoading: Boolean) {
    // false does nothing here; the shimmer is stopped by setPreview when the image is ready.
    if (isLoading) {
        show()
        startShimmer()
    }
}

@Suppress("DEPRECATION")
@BindingAdapter("scrollToPosition")
fun NestedScrollView.scrollToPosition(albumVM: AlbumVM?) {
    // A missing coordinate becomes 0. smoothScrollBy moves relative to the current position, so
    // stored (0, 300) taken from a view at scroll 0 brings it to 300.
    val x = albumVM?.getDetailScreenScrollViewCoord()?.first ?: 0
    val y = albumVM?.getDetailScreenScrollViewCoord()?.second ?: 0
    smoothScrollBy(x, y)
}

@Suppress("DEPRECATION")
@BindingAdapter("setScrollListener")
fun NestedScrollView.setScrollListener(albumVM: AlbumVM?) {
    if (albumVM == null) return

    // Each scroll position is saved in the view model, and scrollToPosition reads it back on the
    // next bind.
    setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, x, y, _, _ ->
        albumVM.setDetailScreenScrollViewCoord(x, y)
    })
}

@BindingAdapter("showImageByUri")
fun BigImageView.showImageByUri(uri: Uri?) {
    // The factory and initial scale type are set on every bind; a null uri leaves the view without
    // an image.
    setImageViewFactory(GlideImageViewFactory())
    setInitScaleType(8)

    if (uri != null) showImage(uri)
}


@BindingAdapter("isMenuShown")
fun View.isMenuShown(menuShown: Boolean) {
    // With the menu shown the background is removed; otherwise it is opaque black.
    if (menuShown) background = null
    else setBackgroundColor(ResourcesCompat.getColor(context.resources, android.R.color.black, null))
}

@BindingAdapter("updateLoading")
fun TextView.updateLoading(percent: String?) {
    // A non-null percent is shown as text; null ends with the view GONE.
    if (visibility != View.VISIBLE) visibility = View.VISIBLE
    if (percent != null) text = percent
    else visibility = View.GONE
}

@BindingAdapter("setPrepareText")
fun TextView.setPrepareText(text: String?) {
    // Null keeps whatever text is already there.
    if (text != null) this.text = text
}

@BindingAdapter("visibilityIfNotNull")
fun View.visibilityIfNotNull(text: String?) {
    if (text == null) visibility = View.INVISIBLE
    else visibility = View.VISIBLE
}

fun PagerAdapter.updateTitle(viewModel: MarkerDetailFViewModel, position: Int) {
    val title = getPageTitle(position)
    // A null page title is saved as an empty string under the same position.
    viewModel.updateTitle(title ?: "", position)
}

fun Context.showAlertDialog(isDialogActivated: () -> Unit) {
    val title = resources.getString(R.string.PERMISSION_TITLE)
    val message = resources.getString(R.string.PERMISSION_MESSAGE)

    // The passed action calls isDialogActivated and then startInstalledAppDetails, in that order;
    // the three-argument showAlertDialog decides when that action runs.
    showAlertDialog(title, message, { isDialogActivated(); startInstalledAppDetails() })
}
