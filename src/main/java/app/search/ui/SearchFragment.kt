/*
 * Shows search results as tabs. newInstance stores a keyword in the arguments and onInitView reads
 * it back. setupViewPager then builds one page per entry of R.array.search_array, all sharing one
 * SearchParams, and the TabLayout takes its tabs from the ViewPager. Views are fetched through a
 * cache that is emptied in onDestroyView, so a new view is not served references from the old one.
 * No view model is created and the network hook does nothing.
 */
package app.search.ui

import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import app.databinding.FragmentSearchBinding
import l.a.a.adapter.SearchParams
import ui.pager.TabPagerAdapter
import yc.com.building.R
import yc.com.building.base.ui.fragment.BaseFragment
import yc.com.building.viewmodel.BaseViewModel

public class SearchFragment : BaseFragment<BaseViewModel<*, *>, FragmentSearchBinding> {
    var keyword: String? = null
    /**
     * A null entry counts as not cached, so an id missing from the layout is looked up again on
     * each call.
     */
    var viewCache: HashMap<Int, View?>? = null

    public constructor() : super() {
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_search
    }

    override fun onInitView() {
        val args = this.getArguments()
        if (args != null) {
            this.keyword = args.getString("keyword")
        }
        // This needs the fragment's view: without it the lookups return null and the ViewPager and
        // TabLayout casts throw.
        this.setupViewPager()
        return
    }

    override fun clearViewCache() {
        this.viewCache?.clear()
        return
    }

    override fun createViewModel(): BaseViewModel<*, *>? {
        return null
    }

    override fun onNetworkAvailable() {
        return
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.clearViewCache()
        return
    }

    override fun loadData() {
        this.onNetworkAvailable()
        return
    }

    // Looks a view up once and keeps it until the cache is cleared
    public fun findCachedViewById(id: Int): View? {
        if (this.viewCache == null) {
            this.viewCache = HashMap()
        }
        var view: View? = this.viewCache!!.get(id)
        if (view == null) {
            // Nothing is cached when there is no view yet, so a later call retries the lookup.
            val root = this.getView() ?: return null
            view = root.findViewById<View>(id)
            this.viewCache!!.put(id, view)
        }
        return view
    }

    public fun setupViewPager() {
        val searchTypes: Array<String> = this.getResources().getStringArray(R.array.search_array)
        val titles: MutableList<String> = searchTypes.toMutableList()
        val params: SearchParams = SearchParams(this.keyword)
        val pagerAdapter: TabPagerAdapter = TabPagerAdapter(params, titles, this.getChildFragmentManager())
        (this.findCachedViewById(R.id.viewpager) as ViewPager).setAdapter(pagerAdapter)
        (this.findCachedViewById(R.id.tabLayout) as TabLayout).setupWithViewPager(this.findCachedViewById(R.id.viewpager) as ViewPager?)
        return
    }

    companion object Factory {
        /**
         * The keyword may be null; onInitView reads it back under the same key.
         */
        public fun newInstance(keyword: String?): SearchFragment {
            val fragment = SearchFragment()
            val bundle = Bundle()
            bundle.putString("keyword", keyword)
            fragment.setArguments(bundle)
            return fragment
        }
    }
}
