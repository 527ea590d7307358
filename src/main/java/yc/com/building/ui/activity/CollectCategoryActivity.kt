/*
 * Hosts tabbed pages of collected items, one tab per entry of the collects_array string resource.
 * The catalog_id extra given to start is read before the pager is built, because
 * CollectPagerAdapter receives it when it is constructed. TabPagerAdapter then wraps that adapter
 * together with the tab titles, and the TabLayout is linked to the ViewPager.
 */
package yc.com.building.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View
import kotlinx.android.synthetic.main.activity_collect_category.*
import yc.com.common.ext.singleClick
import yc.com.building.R
import l.a.a.adapter.CollectPagerAdapter
import yc.com.building.base.ui.activity.BaseActivity
import ui.pager.TabPagerAdapter
import yc.com.building.databinding.ActivityCollectCategoryBinding
import yc.com.building.viewmodel.BaseViewModel

class CollectCategoryActivity : BaseActivity<BaseViewModel<*, *>, ActivityCollectCategoryBinding>() {
    override fun getLayoutId(): Int = R.layout.activity_collect_category
    override fun isTopViewVisible(): Boolean = false

    private var catalogId:String? = null

    /**
     * No view model is used; the screen only reads resources and the intent.
     */
    override fun createViewModel(): BaseViewModel<*, *>? {
        return null
    }

    override fun initViews() {
        tv_study_name.text = getString(R.string.chapter5)
        iv_back_back.visibility = View.VISIBLE
        val listOf = resources.getStringArray(R.array.collects_array).toMutableList()
        val intent = intent
        catalogId = intent?.getStringExtra("catalog_id")
        initPager(listOf)
        initListener()
    }

    private fun initListener() {
        iv_back_back.singleClick {
            finish()
        }
    }

    private fun initPager(list: MutableList<String>) {
        val adapter = CollectPagerAdapter(list,catalogId)
        viewPager.adapter = TabPagerAdapter(adapter, list, supportFragmentManager)
        // The tabs take their titles from the pager adapter set just above.
        tabLayout.setupWithViewPager(viewPager)
    }

    companion object {

        fun start(context: Context?, catalogId: String?) {
            val intent = Intent(context, CollectCategoryActivity::class.java)
            intent.putExtra("catalog_id", catalogId)

            context?.startActivity(intent)
        }
    }
}
