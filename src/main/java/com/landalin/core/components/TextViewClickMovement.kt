/*
 * Works by remembering the widget and text from each touch, so the gesture callbacks, which get
 * only a MotionEvent, can find the span under the finger. Every touch goes to a GestureDetector
 * and onTouchEvent returns false without calling the base method, so this class never runs a
 * span's own onClick. A confirmed single tap on a link and any long press become listener calls.
 */
package com.landalin.core.components

import android.content.Context
import android.text.Layout
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Patterns
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.TextView

/**
 * Hands taps on the links of a TextView to a listener instead of opening them, telling what kind
 * of link was tapped. A long press reports the link text, or the whole text off a link.
 */
class TextViewClickMovement(
    private val listener: OnTextViewClickMovementListener,
    context: Context,
    private val subType: LinkSubType
) : LinkMovementMethod() {

    interface OnTextViewClickMovementListener {
        fun onLinkClicked(linkText: String, linkType: LinkType, subType: LinkSubType)
        fun onLongClick(text: String)
    }

    enum class LinkSubType { CONTACT, SUPPORT, MARKERS, SITE }

    enum class LinkType { PHONE, WEB_URL, EMAIL_ADDRESS, NONE }

    /**
     * Set on each touch and kept for the detector's later callbacks; before the first touch both
     * are null and no link is found.
     */
    private var widget: TextView? = null
    private var buffer: Spannable? = null

    /**
     * onDown returns true so the detector keeps following the gesture and can later report a
     * confirmed tap or a long press.
     */
    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean = true

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            // A tap off any link is not reported to the listener.
            val linkText = linkTextAt(e) ?: return false
            listener.onLinkClicked(linkText, linkTypeOf(linkText), subType)
            return true
        }

        override fun onLongPress(e: MotionEvent) {
            // With no text seen yet this reports an empty string.
            listener.onLongClick(linkTextAt(e) ?: buffer?.toString() ?: "")
        }
    })

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        this.widget = widget
        this.buffer = buffer
        gestureDetector.onTouchEvent(event)
        return false
    }

    /**
     * The text of the clickable span under the event, or null when there is none.
     */
    private fun linkTextAt(event: MotionEvent): String? {
        val widget = widget ?: return null
        val buffer = buffer ?: return null
        val layout: Layout = widget.layout ?: return null
        // Moves from view to layout coordinates: touch x 50 with 16 px left padding and no scroll
        // gives 34.
        val x = event.x.toInt() - widget.totalPaddingLeft + widget.scrollX
        val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY
        val offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x.toFloat())
        // When spans overlap, only the first one returned is used.
        val span = buffer.getSpans(offset, offset, ClickableSpan::class.java).firstOrNull() ?: return null
        return buffer.subSequence(buffer.getSpanStart(span), buffer.getSpanEnd(span)).toString()
    }

    /**
     * Checked in this order, so text fitting more than one pattern gets the first type that
     * matches.
     */
    private fun linkTypeOf(text: String): LinkType = when {
        Patterns.EMAIL_ADDRESS.matcher(text).matches() -> LinkType.EMAIL_ADDRESS
        Patterns.WEB_URL.matcher(text).matches() -> LinkType.WEB_URL
        Patterns.PHONE.matcher(text).matches() -> LinkType.PHONE
        else -> LinkType.NONE
    }
}
