/*
 * Shows a tabbed practice-record screen that has no view model of its own. Tab titles come from a
 * string array resource. A SubjectPagerAdapter, built from those titles, catalogId, the constant 2
 * and memberStatus, supplies the pages. A TabPagerAdapter wraps it on the ViewPager, and the
 * TabLayout mirrors that pager. Both extras must be read before initViewPager, because the pager
 * adapter takes their values when it is constructed.
 */
package yc.com.building.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import yc.com.building.R
import l.a.a.adapter.SubjectPagerAdapter
import yc.com.building.base.ui.activity.BaseActivity
import ui.pager.TabPagerAdapter
import yc.com.building.databinding.ActivitySubjectRecordBinding
import yc.com.building.viewmodel.BaseViewModel
import yc.com.common.ext.onClick

class SubjectRecordActivity : BaseActivity<BaseViewModel<*,*>,ActivitySubjectRecordBinding>() {
    var catalogId: String?= null
    var memberStatus : Int?= 0

    companion object{
        fun start(context: Context?, catalogId:String?,memberStatus:Int){
            val starter = Intent(context, SubjectRecordActivity::class.java)
            starter.putExtra("catalog_id", catalogId)
            starter.putExtra("member_status", memberStatus)
            context?.startActivity(starter)
        }
    }

    /**
     * No view model is created, because the pages themselves come from the pager adapters.
     */
    override fun createViewModel(): BaseViewModel<*, *>? {
        return null
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_subject_record
    }

    override fun initViews() {
        findViewById<TextView>(R.id.tv_study_name).text = getString(R.string.practice_record)
        findViewById<ImageView>(R.id.iv_back_back).visibility = View.VISIBLE
        val stringArray = resources.getStringArray(R.array.collects_array)
        val mDataList: List<String> = stringArray.toMutableList()
        // Must run before initViewPager; later changes to these fields are not seen by the
        // adapter, which has already taken their values.
        catalogId = intent.getStringExtra("catalog_id")
        memberStatus = intent?.getIntExtra("member_status", 0)
        initViewPager(mDataList)
        initListener()
    }

    private fun initListener(){
        findViewById<ImageView>(R.id.iv_back_back).onClick{
            finish()
        }
    }

    private fun initViewPager(mTitleList: List<String>) {
        val viewPagerFragmentAdapter = SubjectPagerAdapter(mTitleList,catalogId,2,memberStatus)
        val adapter = TabPagerAdapter(viewPagerFragmentAdapter, mTitleList, supportFragmentManager)
        findViewById<ViewPager>(R.id.viewPager).adapter = adapter
        // setupWithViewPager builds the tabs from the adapter's page titles, so the tab labels
        // follow the string array.
        findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(
            findViewById<ViewPager>(
                R.id.viewPager
            )
        )
    }
    /**
     * Returns false, and the screen instead sets up its own title text and back button in
     * initViews.
     */
    override fun isTopViewVisible(): Boolean{
        return false
    }

}
