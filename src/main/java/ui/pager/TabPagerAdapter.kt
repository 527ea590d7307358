package ui.pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.ui.pager.FragmentPagerSource
import androidx.fragment.app.FragmentPagerAdapter

// Behavior 1: only the current page's fragment is resumed
class TabPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, 1) {
    /**
     * Must be set before the pager calls getCount; only the secondary constructor assigns it, so
     * the primary one alone leaves it unset.
     */
    lateinit var mManager: FragmentPagerSource
    var titles: List<String>? = null

    override fun getItem(position: Int): Fragment {
        return mManager.getItem(position)
    }

    override fun getCount(): Int {
        return mManager.getCount()
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // Null titles give no page title; a list shorter than getCount throws for the missing
        // positions.
        return titles?.get(position)
    }

    constructor(manager: FragmentPagerSource, titles: List<String>? = null, fm: FragmentManager) : this(fm) {
        this.mManager = manager
        this.titles = titles
    }
}
