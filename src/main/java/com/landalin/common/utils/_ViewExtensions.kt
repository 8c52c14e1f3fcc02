/*
 * Extension helpers for views: chainable visibility and enabled-state toggles, a fade-out/fade-in
 * text swap, dp/px conversion by the system display density, an RxJava stream of SearchView query
 * text, and a touch listener that dims a view while it is pressed. The visibility setters write
 * the field only when the value changes, and every setter returns the receiver so calls chain, as
 * in view.show().enable().
 */
package com.landalin.common.utils

import android.content.res.Resources
import android.view.MotionEvent
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import io.reactivex.Observable

fun View.show(): View {
	if (visibility != View.VISIBLE) {
		visibility = View.VISIBLE
	}
	return this
}

fun View.gone(): View {
	if (visibility != View.GONE) {
		visibility = View.GONE
	}
	return this
}

fun View.isVisible(): Boolean = visibility == View.VISIBLE

fun View.isNotVisible(): Boolean = !isVisible()

/**
 * The predicate runs only when the view is not already visible, and a false result leaves the view
 * as it was; this never hides a view.
 */
fun View.showIf(predicate: () -> Boolean): View {
	if (visibility != View.VISIBLE && predicate.invoke()) {
		visibility = View.VISIBLE
	}
	return this
}

fun View.hide(): View {
	if (visibility != View.INVISIBLE) {
		visibility = View.INVISIBLE
	}
	return this
}

fun View.hideIf(predicate: () -> Boolean): View {
	if (visibility != View.INVISIBLE && predicate.invoke()) {
		visibility = View.INVISIBLE
	}
	return this
}

const val DISABLED_ALPHA = 0.3f
const val ENABLED_ALPHA = 1f

/**
 * Unlike enableIf and disable, this changes only isEnabled and leaves alpha untouched.
 */
fun View.disableIf(predicate: () -> Boolean): View {
	isEnabled = !predicate.invoke()
	return this
}

fun View.enableIf(predicate: () -> Boolean): View {
	isEnabled = predicate.invoke()
	alpha = if (isEnabled) ENABLED_ALPHA else DISABLED_ALPHA
	return this
}

fun View.enable(): View {
	isEnabled = true
	alpha = ENABLED_ALPHA
	return this
}

fun View.disable(): View {
	isEnabled = false
	alpha = DISABLED_ALPHA
	return this
}

fun TextView.changeText(text: String) {
	// The view fades from opaque to transparent over 200 ms, then reverses once back to opaque,
	// about 400 ms in all.
	val alphaAnimation = AlphaAnimation(1f, 0f)
	alphaAnimation.duration = 200
	alphaAnimation.repeatCount = 1
	alphaAnimation.repeatMode = Animation.REVERSE

	alphaAnimation.setAnimationListener(object : Animation.AnimationListener {
		override fun onAnimationStart(animation: Animation) {
		}

		override fun onAnimationEnd(animation: Animation) {
		}

		override fun onAnimationRepeat(animation: Animation) {
			// The text is swapped at the repeat point, while the view is fully transparent, so the
			// change is not seen.
			setText(text)
		}
	})

	startAnimation(alphaAnimation)
}

/**
 * Density comes from the system resources, not from a given context; for example, 16 at density
 * 2.625 gives 42.0, and toInt truncates it to 42.
 */
fun Int.dpToPx(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()

fun Float.pxToDp(): Float = (this / Resources.getSystem().displayMetrics.density)

/**
 * The stream emits an empty string at once on subscribe, then each change or submit while the
 * search view is expanded; disposing clears the listener, and this call replaces any query
 * listener set earlier.
 */
fun SearchView.toObservable(): Observable<String> = Observable.create { emitter ->
	setOnQueryTextListener(object : SearchView.OnQueryTextListener {
		override fun onQueryTextChange(text: String): Boolean {
			if (!isIconified) {
				emitter.onNext(text)
			}
			return true
		}

		override fun onQueryTextSubmit(text: String): Boolean {
			if (!isIconified) {
				emitter.onNext(text)
			}
			return true
		}
	})

	emitter.setCancellable { setOnQueryTextListener(null) }

	emitter.onNext("")
}

fun getTouchListener() = View.OnTouchListener { view, event ->
	when (event.action) {
		MotionEvent.ACTION_DOWN -> view.alpha = 0.5f
		// The listener returns false, so the event is not consumed and the click handling still
		// runs.
		MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> view.alpha = 1.0f
	}
	false
}
