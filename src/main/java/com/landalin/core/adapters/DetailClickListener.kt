/*
 * Tap callback that MarkersAdapter's row holders implement and hand to their layout binding.
 */
package com.landalin.core.adapters

interface DetailClickListener {
    fun onClick()
}
