/*
 * Pages through a fixed list of MarkerF fragments in a ViewPager2, returning the stored instance
 * for each position and a title taken from its marker.
 */
package com.landalin.core.adapters

import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.landalin.core.view.window.albums.MarkerF

class MarkersPagerAdapter(
    private val list: List<MarkerF>,
    fragmentManager: FragmentActivity
) :
    FragmentStateAdapter(fragmentManager) {
    override fun getItemCount(): Int = list.size

    override fun createFragment(position: Int): MarkerF =
        list[position]

    /**
     * Yields "0" whenever marker?.title evaluates to null.
     */
    fun getPageTitle(position: Int): CharSequence =
        list[position].marker?.title ?: "0"
}
