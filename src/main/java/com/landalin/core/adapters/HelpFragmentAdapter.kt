/*
 * Feeds a ViewPager2 from a fixed list of HelpF fragments, one page per entry. createFragment
 * returns the stored instance at each position rather than building a new one.
 */
package com.landalin.core.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.landalin.core.view.window.HelpF

open class HelpFragmentAdapter(
    private val list: List<HelpF>,
    fragmentActivity: FragmentActivity
) :
    FragmentStateAdapter(fragmentActivity) {
    override fun getItemCount(): Int = list.size

    override fun createFragment(position: Int): Fragment =
        getFragment(position)

    private fun getFragment(position: Int) =
        list[position]
}
