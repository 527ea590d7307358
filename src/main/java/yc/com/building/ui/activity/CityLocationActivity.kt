/*
 * Shows a province picker with three lists: hot, all and search results. Each list is a
 * four-column grid with its own CityAdapter. initViews subscribes to a close_activity bus channel,
 * builds the adapters and only then attaches listeners, since one listener is registered on the
 * hot adapter. initData fills only the hot list, from a fixed set of eight names. Searching
 * matches the typed text exactly against the hot list and replaces the normal group with the
 * result grid; the cancel icon clears the text and restores the group. The screen uses no view
 * model.
 */
package yc.com.building.ui.activity

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import kotlinx.android.synthetic.main.activity_city_location.*
import yc.com.common.ext.singleClick
import yc.com.building.R
import yc.com.building.base.ui.activity.BaseActivity
import yc.com.building.databinding.ActivityCityLocationBinding
import app.utils.ToastUtils
import yc.com.building.livedata.LiveDataBus
import yc.com.building.model.bean.CityInfo
import app.ui.adapter.CityAdapter
import yc.com.building.viewmodel.BaseViewModel

class CityLocationActivity : BaseActivity<BaseViewModel<*, *>, ActivityCityLocationBinding>() {

    override fun getLayoutId(): Int {
            return R.layout.activity_city_location
        }
    override fun isTopViewVisible(): Boolean = false

    /**
     * Lateinit adapters: any access before initAdapters assigns them throws
     * UninitializedPropertyAccessException.
     */
    lateinit var hotLocationAdapter: CityAdapter

    lateinit var allLocationAdapter: CityAdapter

    lateinit var searchLocationAdapter: CityAdapter

    override fun createViewModel(): BaseViewModel<*, *>? {
        return null
    }

    override fun initViews() {
        // Lets another screen close this one by posting close_activity on the bus; any other
        // string on the channel is ignored.
        LiveDataBus.getInstanceLazy().getChannel("close_activity", String::class.java)
                .observeEvent(this, Observer {
                    if (TextUtils.equals("close_activity", it)) {
                        finish()
                    }
                })
        initAdapters()
        initListener()
    }

    private fun initListener() {
        et_search_content.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // The cancel icon shows only while the trimmed text is non-empty, so whitespace-only
            // input hides it; typing alone does not change which list is visible.
            override fun afterTextChanged(s: Editable?) {
                s.toString().let {
                    if (!TextUtils.isEmpty(it.trim())) {
                        iv_search_cancel.visibility = View.VISIBLE
                    } else {
                        iv_search_cancel.visibility = View.GONE
                    }
                }
            }
        })

        iv_search_cancel.singleClick {
            et_search_content.setText("")
            group.visibility = View.VISIBLE
            search_result_recyclerView.visibility = View.GONE
        }

        tv_search.singleClick {
            val search = et_search_content.text.toString().trim()
            if (TextUtils.isEmpty(search)) {
                ToastUtils.show("请输入要搜索的地区")
                return@singleClick
            }

            group.visibility = View.GONE
            search_result_recyclerView.visibility = View.VISIBLE

            filterHotCities(search)
        }

        hotLocationAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Clears the marks in both the hot and all lists so the clicked city ends up the
                // only one marked across the two.
                clearSelection(hotLocationAdapter)
                clearSelection(allLocationAdapter)

                hotLocationAdapter.getItem(position).isSelect = true
                hotLocationAdapter.notifyDataSetChanged()
            }
        })

        rl_back_back.singleClick {
            finish()
        }
    }

    private fun initAdapters() {
        hot_location_recyclerView.layoutManager = GridLayoutManager(this, 4)
        hotLocationAdapter = CityAdapter(null)
        hot_location_recyclerView.adapter = hotLocationAdapter

        all_location_recyclerView.layoutManager = GridLayoutManager(this, 4)
        allLocationAdapter = CityAdapter(null)
        all_location_recyclerView.adapter = allLocationAdapter

        search_result_recyclerView.layoutManager = GridLayoutManager(this, 4)
        searchLocationAdapter = CityAdapter(null)
        search_result_recyclerView.adapter = searchLocationAdapter
    }

    override fun initData() {
        val arrayListOf = arrayListOf(
                CityInfo("河北"),
                CityInfo("山东"),
                CityInfo("河南"),
                CityInfo("江苏"),
                CityInfo("湖南"),
                CityInfo("福建"),
                CityInfo("浙江"),
                CityInfo("广东")
        )

        hotLocationAdapter.setList(arrayListOf)
    }

    /**
     * Only flips the flags; the caller must notify the adapter to redraw.
     */
    private fun clearSelection(adapter: CityAdapter) {
        adapter.data.forEach {
            it.isSelect = false
        }
    }

    /**
     * Uses exact, case-sensitive equality on the name: searching a full hot-list name finds that
     * one item, while a partial name matches nothing and shows the empty view.
     */
    private fun filterHotCities(search: String) {
        val list = arrayListOf<CityInfo>()
        hotLocationAdapter.data.forEach {
            if (it.name==search){
                list.add(it)
            }
        }
        if (list.isNotEmpty()) {
            searchLocationAdapter.setList(list)
        } else {
            // Clears results left from an earlier search before the empty view is shown.
            searchLocationAdapter.setList(null)
            searchLocationAdapter.setEmptyView(loadEmptyView())
        }
    }

}
