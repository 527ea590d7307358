/*
 * Search start page showing the user's past queries and a list of hot keywords from the view
 * model. History is a JSON string array held through the `Preference` delegate under
 * `history_list`. `loadHistory` parses it into `historyRecords` and the history adapter, while
 * tapping a hot keyword moves that word to the front of the stored array. Hot keywords reach the
 * page through `searchStateLiveData` and fill the list only for a successful `SearchResults`
 * state. Tapping a word in either list tells the host `SearchActivity` to open a result page for
 * that word. `initView` must create the adapters before loading history or setting listeners,
 * since both use them.
 */
package yc.com.building.ui.fragment

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import lib.shared.app.databinding.FragmentSearchHistoryFragmentBinding
import app.state.ResultState as RequestState
import app.state.SearchState
import app.ui.adapter.SearchKeywordAdapter
import app.ui.adapter.StringAdapter
import app.search.ui.SearchFragment
import yc.com.common.ext.setClickListener
import yc.com.building.R
import yc.com.building.base.ui.fragment.BaseFragment
import yc.com.building.model.bean.SearchInfo
import yc.com.building.ui.activity.SearchActivity
import yc.com.building.ui.dialog.ExitExamFragment
import yc.com.building.utils.Preference
import yc.com.building.viewmodel.BaseViewModel
import yc.com.building.viewmodel.SearchViewModel

class SearchHistoryRecFragment: BaseFragment<SearchViewModel, FragmentSearchHistoryFragmentBinding>(){

    companion object{
        /**
         * One shared instance, built on first access; every caller gets the same fragment object.
         */
        val newInstance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SearchHistoryRecFragment() }
    }

    /**
     * Set in `onAttach` by casting the host, so attaching to any other activity throws
     * `ClassCastException`.
     */
    private lateinit var searchActivity: SearchActivity

    /**
     * Each read and write goes through the delegate; an empty string means no history.
     */
    private var historyList by Preference("history_list", "")

    //历史搜索
    lateinit var searchHistoryAdapter: StringAdapter
    //热门搜索
    lateinit var hotSearchAdapter: SearchKeywordAdapter

    /**
     * Holds the last parsed copy of `historyList`, not the adapter's list.
     */
    var historyRecords: MutableList<String>? = null


    /**
     * Shows the history section only when the stored string is not empty. For example, `["a","b"]`
     * becomes two entries in the adapter.
     */
    fun loadHistory() {
        //获取本地搜索历史
        if (!TextUtils.isEmpty(historyList)) {
            requireView().findViewById<ConstraintLayout>(R.id.history_constraintLayout).visibility = View.VISIBLE
            historyRecords = JSON.parseArray(historyList, String::class.java)
            searchHistoryAdapter.setList(historyRecords)
        } else requireView().findViewById<ConstraintLayout>(R.id.history_constraintLayout).visibility =
            View.GONE
    }
    fun setListeners(){
        hotSearchAdapter.setOnItemClickListener(object :OnItemClickListener{
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>, view: View, position: Int
            ) {
                // The keyword may be null, which is why it is stored as "" further down.
                val info: SearchInfo = hotSearchAdapter.getItem(position)
                searchActivity.switchFragment(SearchFragment.newInstance(info.keyword))
                searchActivity.setKeyword(info.keyword)
                // historyRecords stays null when no history was stored at load time, so it is
                // created on first use.
                // Read again: a typed search may have stored a word since this page loaded.
                historyRecords = JSON.parseArray(historyList, String::class.java) ?: ArrayList()
                //要是存在了 就要把他移到第一个
                if (historyRecords!!.contains(info.keyword)) {
                    historyRecords?.remove(info.keyword)
                }
                // Example: with stored `["b","a"]`, tapping "a" removes it and inserts it at the
                // front, giving `["a","b"]`. The history adapter is not refreshed here, so the new
                // order shows only after `loadHistory` runs again.
                historyRecords?.add(0, info.keyword ?: "")
                val s = JSON.toJSONString(historyRecords)
                historyList = s
            }
        })
        searchHistoryAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>, view: View, position: Int
            ) {
                // History taps only open the results; the stored order is unchanged.
                var info = searchHistoryAdapter.getItem(position)
                searchActivity.switchFragment(SearchFragment.newInstance(info))
                searchActivity.setKeyword(info)
            }

        })
        val ivClearHistory = requireView().findViewById<ImageView>(R.id.iv_clear_history)
        ivClearHistory.setClickListener {

            val exitExamFragment =  ExitExamFragment("确定清空搜索记录?", cancel = "清空")
            exitExamFragment.show(childFragmentManager, "")
            // The listener is attached after `show`; both buttons close the dialog, but only
            // confirm clears history.
            exitExamFragment.setListener(object : ExitExamFragment.Listener{
                override fun onConfirm(view: View) {
                    // Clears the adapter's data, the stored string and the section's visibility
                    // together, so the page and the preference agree.
                    searchHistoryAdapter.data.clear()
                    historyList = ""
                    requireView().findViewById<ConstraintLayout>(R.id.history_constraintLayout).visibility = View.GONE
                    exitExamFragment.dismiss()
                }

                override fun onCancel(view: View) {
                    exitExamFragment.dismiss()
                }
            })
        }
    }
    /**
     * Both lists start with no data. The flexbox manager lays history words out in rows that wrap.
     */
    private fun initAdapters() {
        requireView().findViewById<RecyclerView>(R.id.recyclerView_history).setLayoutManager(FlexboxLayoutManager(activity).apply{ setFlexDirection(FlexDirection.ROW); setFlexWrap(FlexWrap.WRAP) })
        searchHistoryAdapter = StringAdapter(null)
        requireView().findViewById<RecyclerView>(R.id.recyclerView_history).setAdapter(searchHistoryAdapter)

        requireView().findViewById<RecyclerView>(R.id.recyclerView_hot_search).setLayoutManager(LinearLayoutManager(activity))
        hotSearchAdapter = SearchKeywordAdapter(null)
        requireView().findViewById<RecyclerView>(R.id.recyclerView_hot_search).setAdapter(hotSearchAdapter)
    }

    /**
     * Scoped to this fragment, with the reflective factory building `SearchViewModel`.
     */
    override fun createViewModel(): SearchViewModel {
        return ViewModelProvider(
            this, BaseViewModel.ReflectiveFactory(SearchViewModel::class.java)
        ).get(SearchViewModel::class.java)
    }
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Must run before `initView`, because the listeners and the loading calls use
        // `searchActivity`.
        searchActivity = context as SearchActivity
    }
    override fun getLayoutId(): Int{
        return R.layout.fragment_search_history_fragment
    }
    /**
     * Only `SearchResults` updates the page; any other search state is ignored.
     */
    private fun handleSearchResult(searchState: SearchState) {
        when (searchState) {
            is SearchState.SearchResults -> {
                updateHotSearch(searchState.results)
            }
            else -> {}
        }
    }

    // 更新热门搜索结果
    private fun updateHotSearch(results: List<SearchInfo>?) {
        // Replaces the whole hot list with the latest results.
        hotSearchAdapter.setList(results)
    }

    /**
     * Unwraps a successful request state; failure and other states leave the page unchanged.
     */
    private fun update(state: RequestState<SearchState>) {
        when (state) {
            is RequestState.Success -> handleSearchResult(state.value)
            else -> {}
        }
    }
    override fun initView() {
        // Registered before `getSearchHotList` so the response reaches `update`.
        viewModel?.searchStateLiveData?.observe(this, ::update)
        initAdapters()
        viewModel?.getSearchHotList()
        loadHistory()
        setListeners()
    }

    /**
     * The loading indicator belongs to the host activity, so both calls are forwarded there.
     */
    override fun showLoading() {
        searchActivity.showLoading()
    }

    override fun hideLoading() {
        searchActivity.hideLoading()
    }

    override fun loadData() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
