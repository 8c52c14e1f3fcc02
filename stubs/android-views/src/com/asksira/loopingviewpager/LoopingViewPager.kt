// Stand-in for com.asksira.loopingviewpager.LoopingViewPager (asksira/LoopingViewPager, not served):
// a ViewPager whose pages wrap around, with only the members the app calls. The pager holds two
// extra pages, copies of the last and the first, and jumps onto the real page when one settles.
package com.asksira.loopingviewpager

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

class LoopingViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewPager(context, attrs) {

    private var count = 0

    /** The page shown, from 0 until the page count. */
    val position: Int
        get() = if (count == 0) 0 else (currentItem - 1 + count) % count

    private var state = SCROLL_STATE_IDLE

    init {
        addOnPageChangeListener(object : SimpleOnPageChangeListener() {
            override fun onPageScrollStateChanged(newState: Int) {
                state = newState
                if (newState == SCROLL_STATE_IDLE) wrap()
            }

            override fun onPageSelected(page: Int) {
                if (state == SCROLL_STATE_IDLE) wrap()
            }
        })
    }

    private fun wrap() {
        if (count > 1 && (currentItem == 0 || currentItem == count + 1)) setCurrentItem(position + 1, false)
    }

    /** Shows [count] pages made by [create], the page [start] first. */
    fun setPages(count: Int, start: Int, create: (ViewGroup, Int) -> View) {
        this.count = count
        adapter = object : PagerAdapter() {
            override fun getCount() = if (count > 1) count + 2 else count
            override fun isViewFromObject(view: View, obj: Any) = view === obj
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val page = create(container, if (count > 1) (position - 1 + count) % count else position)
                container.addView(page)
                return page
            }
            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                container.removeView(obj as View)
            }
        }
        setCurrentItem(if (count > 1) start + 1 else start, false)
    }
}
