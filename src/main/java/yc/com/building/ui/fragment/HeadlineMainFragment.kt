/*
 * Builds the headline tab bar: initViews subscribes to the view model and at once asks it to load
 * categories. A NewsListLoaded success supplies the category list. A Status falls back to a JSON
 * list cached under "headline_cate", which fastjson parses into NewsInfo. Either path ends in
 * showCategories, which makes one tab title per category and binds the TabLayout to a ViewPager
 * fed by a HeadlinePagerAdapter.
 */
package yc.com.building.ui.fragment

import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.alibaba.fastjson.JSON
import com.google.android.material.tabs.TabLayout
import yc.com.building.R
import l.a.a.adapter.HeadlinePagerAdapter
import yc.com.building.base.ui.fragment.BaseFragment
import ui.pager.TabPagerAdapter
import yc.com.building.databinding.TabViewpageBinding
import yc.com.building.model.bean.NewsInfo
import app.state.NewsState
import app.state.ResultState as RequestState
import app.utils.CacheManager
import yc.com.building.viewmodel.BaseViewModel
import yc.com.building.viewmodel.HeadlineViewModel

class HeadlineMainFragment : BaseFragment<HeadlineViewModel, TabViewpageBinding>() {
    override fun getLayoutId():  Int = R.layout.tab_viewpage
    override fun createViewModel(): HeadlineViewModel {
        return ViewModelProvider(this, BaseViewModel.ReflectiveFactory(HeadlineViewModel::class.java)).get(HeadlineViewModel::class.java)
    }
    override fun initViews() {
        viewModel?.requestState?.observe(this, Observer(::updateState))
        // The request is sent after the observer is registered, so its result reaches updateState.
        onNetworkAvailable()
    }
    override fun onNetworkAvailable() {
        viewModel?.loadCategories()
    }

    fun updateState(state: RequestState<NewsState>) {
        when (state) {
            is RequestState.Status -> {
                // When the cached text is empty, nothing is parsed and the pager is left without
                // an adapter.
                CacheManager.loadCache("headline_cate", object : CacheManager.ResultRunnable() {
                    override fun run() {
                        if (!TextUtils.isEmpty(result)) {
                            // 使用fastjson解析
                            val cachedCategories = JSON.parseArray(result, NewsInfo::class.java)
                            showCategories(cachedCategories)
                        }
                    }
                })
            }
            is RequestState.Success -> {
                handleResult(state.value)
            }
            else -> {}
        }
    }

    private fun handleResult(result: NewsState?) {
        when (result) {
            is NewsState.NewsListLoaded -> {
                val categories = result.categories
                // Null categories leave the tabs as they were.
                categories?.let { showCategories(it) }
            }
            else -> {}
        }
    }
    private fun showCategories(list: List<NewsInfo>) {
        // Titles follow the list's order. A null catalogname becomes an empty label, so each tab's
        // index still matches its category.
        val fragmentTitles: MutableList<String> = ArrayList()
        for (category in list) {
            fragmentTitles.add(category.catalogname ?: "")
        }
        // Tabs are linked after the pager gets its adapter, so setupWithViewPager builds them from
        // that adapter's titles.
        val adapter = HeadlinePagerAdapter(list)
        val mTabPagerAdapter = TabPagerAdapter(adapter, fragmentTitles, childFragmentManager)

        (getViewById(R.id.viewPager) as ViewPager).adapter = mTabPagerAdapter
        (getViewById(R.id.tabLayout) as TabLayout).setupWithViewPager(getViewById(R.id.viewPager) as ViewPager)
    }


    private var viewCache : HashMap<Int, View>? = null

    override fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    /**
     * Does nothing here, because loading starts in initViews.
     */
    override fun loadData() {

    }

    /**
     * Caches the same way as HeadlineFragment: no view returns null uncached, and a missing id is
     * looked up again.
     */
    fun getViewById(i: Int): View?{
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view:View? = viewCache!![i]
        if (view == null) {
            view = getView() ?: return null
            view = view.findViewById(i)
            viewCache!![i] = view
        }
        return view
    }
}
