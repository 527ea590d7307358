/*
 * Lets the user pick which catalogs to buy and hands the picks back to the caller. The full list
 * comes from the "all_catalog_list" extra and the already chosen catalogs from the "catelogList"
 * extra. Chosen entries are pre-marked by catalog_id before the adapter is built. Each tap toggles
 * an item and keeps selectedCount, selectedCatalogs and the header text in step. "Next" returns
 * the picks with RESULT_OK, and a "pay_success" bus event closes the page.
 */
package yc.com.building.ui.activity

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import yc.com.building.R
import yc.com.building.base.ui.activity.BaseActivity
import yc.com.building.databinding.ActivityPaySelectBinding
import yc.com.building.livedata.LiveDataBus
import yc.com.building.model.bean.Catalog
import app.state.PayState
import app.state.ResultState as RequestState
import app.ui.adapter.CatalogAdapter
import app.utils.ToastUtils
import yc.com.building.viewmodel.BaseViewModel
import yc.com.building.viewmodel.PayViewModel
import yc.com.common.ext.click

class PaySelectActivity : BaseActivity<PayViewModel, ActivityPaySelectBinding>() {

    /**
     * Set in initRecyclerView, which must run before initListeners reads it.
     */
    private lateinit var paySelectAdapter: CatalogAdapter
    /**
     * Kept equal to selectedCatalogs.size by adjusting it on every toggle; the next button checks
     * it, not the list.
     */
    private var selectedCount = 0
    /**
     * Starts with the passed-in selection and becomes the "catalog_list" result.
     */
    private val selectedCatalogs = mutableListOf<Catalog>()

    override fun getLayoutId(): Int {
        return R.layout.activity_pay_select
    }

    override fun createViewModel(): PayViewModel {
        return ViewModelProvider(
            this,
            BaseViewModel.ReflectiveFactory(PayViewModel::class.java)
        ).get(PayViewModel::class.java)
    }

    override fun initViews() {
        setTitle("选择购买科目")
        // The preselected extra is spelled "catelogList" while the full list uses
        // "all_catalog_list"; both may be null.
        val catelogList = intent.getParcelableArrayListExtra<Catalog>("catelogList")
        val catalogList = intent.getParcelableArrayListExtra<Catalog>("all_catalog_list")

        if (catelogList != null) {
            catelogList.forEach {
                selectedCatalogs.add(it)
            }
            // A missing preselected extra leaves the count at 0.
            selectedCount = selectedCatalogs.size
            updateSelectedCountText()
        }
        viewModel?.payStateLiveData?.observe(this, Observer(::update))

        // 添加订阅支付成功消息
        LiveDataBus.getInstanceLazy().getChannel("pay_success", String::class.java)
            .observeEvent(this, Observer {
                // Closes this page once payment succeeds, so the user does not come back to a
                // stale selection.
                finish()
            })

        updateSelectedCountText()
        initRecyclerView(catalogList)
        initListeners()
    }

    fun initRecyclerView(catalogList: ArrayList<Catalog>?) {
        // 根据 selectedCatalogs 更新 catalogList 的 selected 属性
        if (catalogList != null) {
            // For each chosen catalog, marks only the first list entry with the same catalog_id.
            // For example, chosen ids [3] against list ids [1,3,3] mark only the entry at index 1.
            for (selectedCatalog in selectedCatalogs) {
                for (catalog in catalogList) {
                    if (catalog.catalog_id == selectedCatalog.catalog_id) {
                        catalog.selected = true
                        break
                    }
                }
            }
        }
        // Initialize RecyclerView
        findViewById<RecyclerView>(R.id.recyclerView_pay_select).layoutManager =
            LinearLayoutManager(this)
        // The list may be null here; the adapter receives it as-is.
        paySelectAdapter = CatalogAdapter(catalogList)
        findViewById<RecyclerView>(R.id.recyclerView_pay_select).adapter = paySelectAdapter
    }

    fun initListeners() {

        paySelectAdapter.setOnItemClickListener { adapter, view, position ->
            // 切换点击的 item 的 selected 属性
            val item = paySelectAdapter.getItem(position)
            // The flag is changed on the adapter's own object, so it is what the adapter redraws
            // below.
            item.selected = !item.selected

            // 刷新该 item 的显示
            paySelectAdapter.notifyItemChanged(position)

            // 根据 selected 属性更新选中数量和集合
            if (item.selected) {
                selectedCount++
                selectedCatalogs.add(item)
            } else {
                selectedCount--
                selectedCatalogs.remove(item)
            }

            // 更新已选择数量文本
            updateSelectedCountText()
        }

        // "下一步" 按钮点击事件
        findViewById<TextView>(R.id.tv_next).click {
            // Zero selections blocks leaving and shows a toast instead.
            if (selectedCount == 0) {
                ToastUtils.showLong("请先选择要购买的科目")
            } else {
                // 返回已选科目
                val intent = Intent()
                // The cast holds because Kotlin's mutableListOf creates an ArrayList.
                intent.putParcelableArrayListExtra("catalog_list", selectedCatalogs as ArrayList<Catalog>)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    private fun updateSelectedCountText() {
        // The count is shown in blue through an HTML font tag.
        findViewById<TextView>(R.id.tv_select_subject).text = HtmlCompat.fromHtml(
            "已选择<font color='#1885FE'>$selectedCount</font>个科目",
            HtmlCompat.FROM_HTML_MODE_COMPACT
        )
    }

    private fun update(it: RequestState<PayState>) {

    }
}
