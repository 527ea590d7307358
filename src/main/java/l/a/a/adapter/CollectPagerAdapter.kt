/*
 * Supplies one SubjectCollectFragment page per title, passing a page number and the subject id.
 */
package l.a.a.adapter

import androidx.fragment.app.Fragment
import app.ui.pager.FragmentPagerSource
import yc.com.building.ui.fragment.SubjectCollectFragment

class CollectPagerAdapter(
    private val titleList: MutableList<String>,
    private val subjectId: String?
) : FragmentPagerSource {
    override fun getCount(): Int = titleList.size

    /**
     * Page numbers are 1-based, so position 0 creates page 1 and position 2 creates page 3.
     */
    override fun getItem(position: Int): Fragment = SubjectCollectFragment.newInstance(position + 1, subjectId)
}
