/*
 * Pager adapter that passes page creation and the page count to a FragmentPagerSource and takes
 * tab titles from an optional list.
 */
package ui.pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.ui.pager.FragmentPagerSource
import androidx.fragment.app.FragmentPagerAdapter

/**
 * Only the visible page's fragment is moved to resumed; the others stop at started.
 */
class TabPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    /**
     * With the primary constructor, this must be set before the pager asks for pages.
     */
    lateinit var source: FragmentPagerSource
    var titles: List<String>? = null

    override fun getItem(position: Int): Fragment {
        return source.getItem(position)
    }

    override fun getCount(): Int {
        return source.getCount()
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // Null titles give no title; a position past the end of the list throws
        // IndexOutOfBoundsException.
        return titles?.get(position)
    }

    constructor(source: FragmentPagerSource, titles: List<String>? = null, fm: FragmentManager) : this(fm) {
        this.source = source
        this.titles = titles
    }
}
