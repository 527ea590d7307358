/*
 * Supplies the main screen's pages: three in simple mode (index, collect, mine) and four otherwise
 * (index, headline, collect, mine), with the same positions mapped differently by mode.
 */
package l.a.a.adapter

import androidx.fragment.app.Fragment
import permission.PermissionHelper
import app.ui.pager.FragmentPagerSource
import yc.com.building.ui.fragment.CollectMainFragment
import yc.com.building.ui.fragment.HeadlineMainFragment
import yc.com.building.ui.fragment.IndexFragment
import yc.com.building.ui.fragment.MineFragment

class MainPagerAdapter(
    private val simpleMode: Boolean,
    private val permissionHelper: PermissionHelper
) : FragmentPagerSource {
    override fun getCount(): Int = if (simpleMode) 3 else 4

    override fun getItem(position: Int): Fragment {
        // Each call creates a new fragment instance.
        return when (position) {
            // Only the index page receives the permission helper.
            0 -> IndexFragment(permissionHelper)
            1 -> if (simpleMode) CollectMainFragment() else HeadlineMainFragment()
            2 -> if (simpleMode) MineFragment() else CollectMainFragment()
            // In simple mode getCount is 3, so this plain Fragment, like the else branch, is never
            // reached by a pager that stays below the count.
            3 -> if (simpleMode) Fragment() else MineFragment()
            else -> Fragment()
        }
    }
}
