package l.a.a.adapter

import androidx.fragment.app.Fragment
import app.ui.pager.FragmentPagerSource
import yc.com.building.ui.fragment.SearchInformationFragment
import yc.com.building.ui.fragment.SearchPaperFragment
import yc.com.building.ui.fragment.SearchQuestionBankFragment

/**
 * The search result pages for one keyword, in the order of R.array.search_array: questions
 * (type 1), papers (type 2), news (type 3).
 */
class SearchParams(private val keyword: String?) : FragmentPagerSource {
    override fun getCount(): Int = 3

    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> SearchQuestionBankFragment.newInstance(keyword)
            1 -> SearchPaperFragment.newInstance(keyword)
            else -> SearchInformationFragment.newInstance(keyword)
        }
    }
}
