/*
 * Shows the wrong-answer collection for one catalog as tabbed pages, with a total count in the
 * header. start puts catalog_id and member_status into the intent, and initViews reads them back
 * before it builds the pager, so the pager adapter gets the values from the intent. Tab titles
 * come from the error_array resource, pages come from SubjectPagerAdapter wrapped in
 * TabPagerAdapter, and TabLayout follows the ViewPager. The view model's subjectState feeds
 * update, which writes the count into tv_num only for a successful ExamState.SubjectError.
 */
package yc.com.building.ui.activity

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import yc.com.building.R
import ui.pager.TabPagerAdapter
import yc.com.building.base.ui.activity.BaseActivity
import app.databinding.MainTabsBinding
import yc.com.building.model.bean.SubjectErrorInfoWrapper
import l.a.a.adapter.SubjectPagerAdapter
import app.state.ExamState
import app.state.ResultState as RequestState
import yc.com.building.viewmodel.BaseViewModel
import yc.com.building.viewmodel.SubjectViewModel
import yc.com.common.ext.click

/**
 * 考题错题集合
 */
class SubjectErrorActivity : BaseActivity<SubjectViewModel, MainTabsBinding>() {

    companion object {
        /**
         * The extra keys must match the ones read back in initViews. With a null context nothing is
         * started.
         */
        fun start(context: Context?, catalog_id: String?, member_status: Int) {
            val intent = Intent(context, SubjectErrorActivity::class.java)
            intent.putExtra("catalog_id", catalog_id)
            intent.putExtra("member_status", member_status)
            context?.startActivity(intent)
        }
    }

    private var catalog_id: String? = null
    /**
     * Nullable because intent?.getIntExtra yields null when there is no intent; a missing extra
     * gives 0.
     */
    private var member_status: Int? = 0
    override fun getLayoutId(): Int {
        return R.layout.activity_subject_error
    }

    override fun createViewModel(): SubjectViewModel {
        return ViewModelProvider(this, BaseViewModel.ReflectiveFactory(SubjectViewModel::class.java)).get(SubjectViewModel::class.java)
    }

    override fun initViews() {
        // These reads must stay ahead of initViewPager, because SubjectPagerAdapter receives these
        // values once, when it is built.
        catalog_id = intent?.getStringExtra("catalog_id")
        member_status = intent?.getIntExtra("member_status", 0)

        viewModel?.subjectState?.observe(this, Observer(::update))

        initViewPager()
        initBackListener()
    }

    private fun initBackListener() {
        (getCachedView(R.id.iv_subject_back) as ImageView).click {
            finish()
        }
    }

    private fun initViewPager() {
        // The same title list sizes the pages and labels the tabs.
        val mTitles = resources.getStringArray(R.array.error_array).toMutableList()

        val subjectPagerAdapter = SubjectPagerAdapter(mTitles, catalog_id, 1, member_status)

        val mViewPagerAdapter = TabPagerAdapter(subjectPagerAdapter, mTitles, supportFragmentManager)
        (getCachedView(R.id.viewpager) as ViewPager).adapter = mViewPagerAdapter

        (getCachedView(R.id.tabLayout) as TabLayout).setupWithViewPager(getCachedView(R.id.viewpager) as ViewPager)
    }

    /**
     * The base top view is hidden; this layout supplies its own back view, iv_subject_back.
     */
    override fun isTopViewVisible(): Boolean {
        return false
    }

    private fun update(state: RequestState<ExamState>) {
        when (state) {
            is RequestState.Status -> {
            }
            is RequestState.Success -> {
                val list = state.value
                // Other ExamState variants that arrive on the shared subjectState are skipped.
                if (list is ExamState.SubjectError) {
                    val errorInfoWrapper = list.errorInfo
                    showCount(errorInfoWrapper)
                }
            }
        }
    }

    private fun showCount(errorInfoWrapper: SubjectErrorInfoWrapper?) {
        // A null wrapper leaves the previous text in tv_num.
        errorInfoWrapper?.apply {
            (getCachedView(R.id.tv_num) as TextView).text = count.toString()
        }
    }
}
