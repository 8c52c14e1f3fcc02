/*
 * Builds a radial menu inside layout: a central icon near the right edge, two faded circle images
 * behind it, and text buttons placed on an inner and an outer arc. Tapping the central view
 * toggles between expand and hide. Each runs a ValueAnimator from the current progress toward 1 or
 * 0. Every frame turns that progress into angle, scale, alpha and padding, stores them in fields,
 * and applies them through updateCoordinate and the per-button update. Buttons join an arc through
 * addButton, and their insertion order sets their slot; the flash methods drive a FlashAnimation
 * by synthetic clicks on the central view, and preference changes are written through
 * preferencesRepository on the IO dispatcher.
 */
package com.landalin.core.components.menu

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import com.landalin.R
import com.landalin.common.enums.controller.WindowType
import com.landalin.common.models.MenuPreferences
import com.landalin.common.models.PreferencesRepository
import com.landalin.common.utils.dpToPx
import com.landalin.core.controllers.WindowsController
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class Menu(
    private val context: Context,
    private var menuPreferences: MenuPreferences,
    internal val preferencesRepository: PreferencesRepository,
    val layout: RelativeLayout,
    private val inRadius: Float,
    private val outRadius: Float,
    internal val controller: WindowsController,
    private val onLightAnimationFinished: () -> Unit
) : IMenu {

    /**
     * Created in the property initializer because init adds it to layout and hands it to
     * MenuBounceAnimation before any other setup runs.
     */
    var centralView = ImageView(layout.context)
    private lateinit var circleIn: ImageView
    private lateinit var circleOut: ImageView
    /**
     * Insertion-ordered maps: a button's position in iteration is its index, and so its slot on
     * the arc.
     */
    private var inCircleButtons = linkedMapOf<ButtonType, TextView>()
    private var outCircleButtons = linkedMapOf<ButtonType, TextView>()

    /**
     * angle, scale, alpha and padding hold the last animated state so update() can reapply it
     * without the animator; padding starts at -30, the value that progress 0 yields.
     */
    private var angle = 0f
    private var scale = 0f
    private var alpha = 0f
    /**
     * Degrees kept free at each end of the outer arc, so its buttons span 20 to 160 instead of 0
     * to 180.
     */
    private val outShift = 20.0
    private var padding = -30f
    private var menuBounceAnimation: MenuBounceAnimation? = null
    /**
     * Spacing between inner buttons in degrees: three buttons give 180 / 2 = 90, so slots at 0, 90
     * and 180; a single button gets 90.
     */
    private fun getInOneGrad() = if (inCircleButtons.size > 1) 180.0 / (inCircleButtons.size - 1) else 90.0
    /**
     * Outer spacing divides the 140 degrees left after both shifts: four buttons give 140 / 3 ≈
     * 46.7, so slots at 20, 66.7, 113.3 and 160.
     */
    private fun getOutOneGrad() = if (outCircleButtons.size > 1) (180.0 - 2 * outShift) / (outCircleButtons.size - 1) else 90.0

    private var animator: ValueAnimator? = null

    /**
     * isOpen changes only when an animation ends, while isExpanded flips as soon as expand or hide
     * is called; the click handler decides on isExpanded.
     */
    var isOpen: Boolean = false
    var isExpanded: Boolean = false
    var isFlashAnimationStarted: Boolean = false

    fun isLightClicked(): Boolean {
        return menuPreferences.isLightClicked
    }

    private var menuClickListener: OnClickListener? = null

    var flashAnimation: FlashAnimation? = null

    init {
        setupCentralView()
        menuBounceAnimation = MenuBounceAnimation(padding, centralView, layout, menuPreferences)
        menuBounceAnimation?.start()
        // Dims the icon while pressed; returning false leaves the event to normal click handling,
        // so the click listener below still fires.
        centralView.setOnTouchListener { view, event ->
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    view.alpha = 0.5f
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    view.alpha = 1.0f
                }
                else -> {}
            }
            false
        }
        centralView.setOnClickListener {
            menuClickListener?.onClick(it)
            // A tap during the flash ends it without a second synthetic click, since this same tap
            // already toggles the menu below.
            if (isFlashAnimationStarted) {
                onLightAnimationFinished()
                cancelFlashAnimation(false)
            }
            // Clearing the first-start flag lets later startFlashAnimation calls run;
            // menuPreferences here is only replaced when updateArginPreferences delivers new
            // values.
            if (menuPreferences.isFirstStart) {
                GlobalScope.launch(Dispatchers.IO) {
                    preferencesRepository.updateIsFirstStart(false)
                }
            }
            menuBounceAnimation?.stop()
            if (isExpanded) {
                hide()
                ResourcesCompat.getDrawable(context.resources, R.drawable.ic_menu, null)?.let { drawable ->
                    centralView.setImageDrawable(drawable)
                }
            } else {
                // Hides both marker search windows on the main dispatcher as the menu opens.
                GlobalScope.launch(Dispatchers.Main) {
                    controller.hide(WindowType.FIND_MARKERS)
                    controller.hide(WindowType.FIND_MARKERS_INITIAL)
                }
                expand()
                ResourcesCompat.getDrawable(context.resources, R.drawable.ic_exit, null)?.let { drawable ->
                    centralView.setImageDrawable(drawable)
                }
            }
        }
        // The circles are added after the central view, so they come later in the layout's child
        // order.
        setupCircleIn()
        setupCircleOut()
    }

    /**
     * Assigned on the main dispatcher so this class and menuBounceAnimation switch to the new
     * preferences together.
     */
    fun updateArginPreferences(menuPreferences: MenuPreferences) {
        GlobalScope.launch(Dispatchers.IO) {
            updateArginPreferencesAsync(menuPreferences)
        }
    }

    private suspend fun updateArginPreferencesAsync(menuPreferences: MenuPreferences) {
        withContext(Dispatchers.Main) {
            this@Menu.menuPreferences = menuPreferences
            menuBounceAnimation?.menuPreferences = menuPreferences
        }
    }

    private fun setupCentralView() {
        centralView.id = generateViewId()
        ResourcesCompat.getDrawable(context.resources, R.drawable.ic_menu, null)?.let { drawable ->
            centralView.setImageDrawable(drawable)
        }
        layout.addView(centralView)
        // Measuring with UNSPECIFIED gives the icon its intrinsic size before the first layout;
        // the layout params are applied in a post.
        centralView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        centralView.post {
            centralView.layoutParams = layoutParams
        }
    }

    private fun setupCircleIn() {
        circleIn = ImageView(layout.context)
        circleIn.id = generateViewId()
        ResourcesCompat.getDrawable(context.resources, R.drawable.menu_circle_in, null)?.let { drawable ->
            circleIn.setImageDrawable(drawable)
        }
        layout.addView(circleIn)
        val layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        circleIn.layoutParams = layoutParams
        // Hidden until the menu opens; the animation raises circle alpha to at most 0.4.
        circleIn.alpha = 0f
    }

    private fun setupCircleOut() {
        circleOut = ImageView(layout.context)
        circleOut.id = generateViewId()
        ResourcesCompat.getDrawable(context.resources, R.drawable.menu_circle_out, null)?.let { drawable ->
            circleOut.setImageDrawable(drawable)
        }
        layout.addView(circleOut)
        val layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        circleOut.layoutParams = layoutParams
        circleOut.alpha = 0f
    }

    override fun setCentralViewClickListener(menuClickListener: OnClickListener?) {
        this.menuClickListener = menuClickListener
    }

    /**
     * Reapplies the stored state to every view without starting an animation.
     */
    override fun update() {
        updateCoordinate(
            angle, scale, alpha,
            padding
        )
    }

    /**
     * Positions only the buttons and the circle alphas from the stored state; a lone button keeps
     * index 0 here, so it sits at the start of its arc.
     */
    override fun create() {
        for ((index, view) in inCircleButtons.values.withIndex()) {
            update(
                view,
                angle, scale, inRadius,
                getInOneGrad(), index
            )
        }
        for ((index, view) in outCircleButtons.values.withIndex()) {
            update(
                view,
                -angle, scale, outRadius,
                getOutOneGrad(), index, outShift
            )
        }
        circleIn.alpha = alpha
        circleOut.alpha = alpha
    }

    override fun expand() {
        animate(0f, 1f)
    }

    override fun hide() {
        animate(1f, 0f)
    }

    private fun animate(start: Float, end: Float) {
        // Starts from the running animator's current value when one exists, so reversing midway
        // continues from where the menu is; the value is read before cancel.
        val startValue = animator?.animatedValue as? Float ?: start
        animator?.cancel()
        animator = ValueAnimator.ofFloat(startValue, end)
        // Duration scales with distance: hiding from 0.6 takes 350 × 0.6 = 210 ms, and a full run
        // takes 350 ms.
        animator?.duration = (350 * abs(end - startValue)).toLong()
        animator?.addUpdateListener { animation ->
            update(animation.animatedValue as Float)
        }
        animator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                // start and end are this call's arguments, not the resumed value, so direction is
                // fixed per call; Android also calls onAnimationEnd after cancel, so a superseded
                // run sets isOpen to its own direction first.
                isOpen = start < end
            }

            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        animator?.start()
        // Set at once, before any frame runs, so a second tap mid-animation reverses it.
        isExpanded = start < end
    }

    private fun update(value: Float) {
        // Progress v maps to angle 180v, scale v, circle alpha 0.4v and padding dpToPx(45)·v − 30;
        // if dpToPx(45) returned 135, then at v = 1 padding is 105 and the icon sits 135 px
        // further left than at v = 0.
        angle = 180 * value
        scale = value
        alpha = 0.4f * value
        padding = dpToPx(45) * value - 30
        updateCoordinate(
            angle,
            scale,
            alpha,
            padding
        )
    }

    fun startFlashAnimation() {
        if (!menuPreferences.isFirstStart) {
            // The click comes before the flag is set, so the handler toggles the menu without
            // treating this click as a cancel.
            centralView.performClick()
            isFlashAnimationStarted = true
            flashAnimation?.start {
                // When the flash finishes, a click closes the menu; the flag is still true during
                // that click, so the handler also calls onLightAnimationFinished and re-enters
                // cancelFlashAnimation(false).
                cancelFlashAnimation(true)
            }
        }
    }

    fun cancelFlashAnimation(isNeedClose: Boolean) {
        // Does nothing once the flag is false.
        if (isFlashAnimationStarted) {
            flashAnimation?.stop()
            if (isNeedClose) centralView.performClick()
            isFlashAnimationStarted = false
        }
    }

    private fun updateCoordinate(angle: Float, scale: Float, alpha: Float, padding: Float) {
        // Posted so width and height are read after layout; zero-duration view animations set x
        // and y immediately.
        this.centralView.post {
            val layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            this@Menu.centralView.layoutParams = layoutParams
            // x is the left edge: layout width minus half the icon, minus padding and a fixed 45
            // px, so growing padding moves it left; y centres it vertically.
            val x = layout.width.toFloat() - centralView.width / 2 - padding - 45
            val y = layout.height / 2.0f - centralView.height / 2
            this@Menu.centralView.animate()
                .setDuration(0)
                .x(x)
                .y(y)
                .start()
        }


        this.circleIn.post {
            val x = layout.width.toFloat() - circleIn.width / 2 - padding - 45
            val y = layout.height / 2.0f - circleIn.height / 2
            this@Menu.circleIn.animate()
                .setDuration(0)
                .alpha(alpha)
                .x(x)
                .y(y)
                .start()
        }

        this.circleOut.post {
            val x = layout.width.toFloat() - circleOut.width / 2 - padding - 45
            val y = layout.height / 2.0f - circleOut.height / 2
            this@Menu.circleOut.animate()
                .setDuration(0)
                .alpha(alpha)
                .x(x)
                .y(y)
                .start()
        }
        // A single inner button gets index 1 with spacing 90, placing it at 90 degrees, straight
        // left of the centre at full open.
        for ((index, view) in inCircleButtons.values.withIndex()) {
            val ind = if (inCircleButtons.size > 1) index else 1
            update(
                view,
                angle, scale, inRadius,
                getInOneGrad(), ind
            )
        }
        // Outer buttons turn with -angle, opposite to the inner ring; at full open -180 + gradUp -
        // 180 is gradUp minus a full turn, so both rings settle on their slots. A single outer
        // button lands at 20 + 90 = 110 degrees.
        for ((index, view) in outCircleButtons.values.withIndex()) {
            val ind = if (outCircleButtons.size > 1) index else 1
            update(
                view,
                -angle, scale, outRadius,
                getOutOneGrad(), ind, outShift
            )
        }
    }

    /**
     * Checks the inner ring first and returns null when the type was never added.
     */
    fun getButton(type: ButtonType): TextView? {
        val inButton = inCircleButtons[type]
        if (inButton != null) return inButton
        return outCircleButtons[type]
    }

    fun update(
        view: TextView, angle: Float, scale: Float,
        radius: Float, onOneGrad: Double, index: Int,
        shift: Double = 0.0
    ) {
        // gradUp is the slot angle; adding angle - 180 means at angle 180 the button is on its
        // slot and at angle 0 it is half a turn away, where scale is 0. At fullGrad 0 it lies
        // radius above the centre, at 90 radius to the left.
        val gradUp = shift + onOneGrad * index

        val fullGrad = angle + gradUp - 180
        // sin gives the horizontal offset and cos the vertical one, so angles run
        // counter-clockwise from the top.
        val offsetX = radius * sin(Math.toRadians(fullGrad))
        val offsetY = radius * cos(Math.toRadians(fullGrad))

        val baseX = layout.width.toFloat() - centralView.width / 2 - padding - 45
        val baseY = layout.height / 2.0f - centralView.height / 2

        // Offsets are subtracted from the central view's top-left, then the half-size difference
        // lines the button's centre up with the icon's centre.
        val x = -offsetX.toFloat() + baseX + (centralView.width / 2 - view.width / 2)
        val y = -offsetY.toFloat() + baseY + (centralView.height / 2 - view.height / 2)
        // Positions are computed on the caller's thread from current sizes; only the view property
        // changes go to the main dispatcher.
        GlobalScope.launch(Dispatchers.Main) {
            view.animate()
                .setDuration(0)
                .scaleX(scale)
                .scaleY(scale)
                .x(x)
                .y(y)
                .start()
        }

    }

    /**
     * The button joins layout at once but gets no arc position until the next create, update or
     * animation frame.
     */
    fun addButton(type: ButtonType, drawable: Int, string: Int, onClickListener: OnClickListener) {
        val button = createButton(drawable, string)
        button.setOnClickListener(onClickListener)
        layout.addView(button)
        // SCREENSHOT, RECORD_VIDEO and FLASH form the inner ring; every other type goes to the
        // outer one. Adding the same type again replaces its map entry.
        when (type) {
            ButtonType.SCREENSHOT,
            ButtonType.RECORD_VIDEO,
            ButtonType.FLASH -> {
                inCircleButtons[type] = button
            }
            else -> {
                outCircleButtons[type] = button
            }
        }
    }

    /**
     * Builds a label with its icon above the text, white with a glow, at most 50 dp wide and at
     * least two lines tall, so one- and two-line labels share a height.
     */
    private fun createButton(drawable: Int, string: Int): TextView {
        val view = TextView(context)
        view.id = generateViewId()
        ResourcesCompat.getDrawable(context.resources, drawable, null)?.let { icon ->
            view.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null)
        }
        view.text = context.resources.getString(string)
        view.typeface = ResourcesCompat.getFont(context, R.font.proxima_nova_regular)
        view.setTextColor(Color.WHITE)
        view.setShadowLayer(5f, 0f, 0f, Color.WHITE)
        view.textSize = 8f
        view.minLines = 2
        view.maxWidth = dpToPx(50)
        view.gravity = Gravity.CENTER
        // Same press dimming as the central view; returning false keeps the click listener
        // working.
        view.setOnTouchListener { _, event ->
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    view.alpha = 0.5f
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    view.alpha = 1.0f
                }
                else -> {
                }
            }
            false
        }
        view.post {
            val rect = Rect()
            view.getHitRect(rect)
            val newArea = dpToPx(30)
            rect.top -= newArea
            rect.left -= newArea
            rect.bottom += newArea
            rect.right += newArea
        }
        view.layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        view.invalidate()

        return view
    }

    /**
     * Persists on IO; menuPreferences here only changes once updateArginPreferences passes the new
     * values.
     */
    fun setLightClicked() {
        GlobalScope.launch(Dispatchers.IO) {
            preferencesRepository.updateIsLightClicked(true)
        }
    }

    companion object {
        private val sNextGeneratedId = AtomicInteger(1)

        // Hands out view ids below 0x01000000, wrapping back to 1
        @JvmStatic
        fun generateViewId(): Int {
            // Compare-and-set loop: if another thread moved the counter between get and set, it
            // retries, so concurrent callers never share an id before wrap-around; the ceiling
            // keeps clear of the range aapt gives resource ids.
            while (true) {
                val result = sNextGeneratedId.get()
                var newValue = result + 1
                if (newValue > 0x00FFFFFF) newValue = 1

                if (sNextGeneratedId.compareAndSet(result, newValue)) return result
            }
        }
    }
}
