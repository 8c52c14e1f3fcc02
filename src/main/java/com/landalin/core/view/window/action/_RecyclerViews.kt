package com.landalin.core.view.window.action

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Scrolls [other] to the first item visible in this list (the portrait and landscape lists of a
 * window show the same items).
 */
fun RecyclerView.scrollToOther(other: RecyclerView) {
    val first = (layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: return
    if (first != RecyclerView.NO_POSITION) other.scrollToPosition(first)
}
