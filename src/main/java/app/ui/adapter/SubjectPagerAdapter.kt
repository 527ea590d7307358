/*
 * Pages a list of subject groups, one page per group, each page a four-column grid of
 * SubjectAdapter items. Pages are inflated in instantiateItem, added to the container and returned
 * as the page key, and destroyItem removes that same view. A null group list gives zero pages.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import yc.com.building.R
import yc.com.building.model.bean.SubjectInfo

class SubjectPagerAdapter(private val subjectGroups: List<List<SubjectInfo>>?) : PagerAdapter(){
    /**
     * The view returned by instantiateItem is itself the key, so comparing the two is the whole
     * test.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`

    override fun getCount(): Int = subjectGroups?.size ?: 0

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val pagerView = LayoutInflater.from(container.context).inflate(R.layout.item_kt_subject_vp,container,false)
        val list = subjectGroups?.get(position)
        val recyclerView = pagerView.findViewById<RecyclerView>(R.id.rv_subject)!!
        recyclerView.layoutManager = GridLayoutManager(container.context,4)
        // Each page gets its own adapter over a copy of its group; the true flag is passed to
        // SubjectAdapter as is.
        val subjectAdapter = SubjectAdapter(list?.toMutableList(),true)
        recyclerView.adapter = subjectAdapter
        // The listener holds this page's adapter, so the positions it receives resolve within this
        // page's group.
        subjectAdapter.setOnItemClickListener(SubjectItemClickListener(subjectAdapter,container))
        container.addView(pagerView)
        return pagerView
    }
}
