/*
 * Builds one HeadlineFragment page per NewsInfo catalog, using that catalog's id.
 */
package l.a.a.adapter

import androidx.fragment.app.Fragment
import app.ui.pager.FragmentPagerSource
import yc.com.building.model.bean.NewsInfo
import yc.com.building.ui.fragment.HeadlineFragment

class HeadlinePagerAdapter(private val catalogs: List<NewsInfo>) : FragmentPagerSource {
    override fun getCount(): Int = catalogs.size

    override fun getItem(position: Int): Fragment {
        // Position must stay below catalogs.size, or the list index throws.
        return HeadlineFragment.newInstance(catalogs[position].id)
    }
}
