package l.a.a.adapter

import androidx.fragment.app.Fragment
import app.ui.pager.FragmentPagerSource
import yc.com.building.ui.fragment.SubjectErrorFragment
import yc.com.building.ui.fragment.SubjectRecordFragment

class SubjectPagerAdapter(
    private val titleList: List<String>,
    private val subjectId: String?,
    var mode: Int,
    private val memberStatus: Int?
) : FragmentPagerSource {
    override fun getCount(): Int = titleList.size

    override fun getItem(position: Int): Fragment {
        // Mode 1 shows error pages with memberStatus and any other mode shows records. Changing mode
        // affects only pages created afterwards.
        return if (mode == 1) {
            SubjectErrorFragment.newInstance(position + 1, subjectId, memberStatus)
        } else {
            SubjectRecordFragment.newInstance(position + 1, subjectId)
        }
    }
}
