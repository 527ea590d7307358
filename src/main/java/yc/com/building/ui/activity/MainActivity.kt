/*
 * Hosts the home screen: a ViewPager whose pages come from MainPagerAdapter, wrapped in
 * TabPagerAdapter, and a bottom bar of four tab containers. initViews reads the close_news flag
 * first, because the pager adapter, the tab click targets and the highlight logic all depend on
 * it. When the flag is set, the study tab is hidden and the later tabs move down one page index.
 * Tab clicks only change the pager's current item, and the page listener then redraws the selected
 * tab, so the highlight follows the page. Back presses and permission results are also handled
 * here.
 */
package yc.com.building.ui.activity

import android.view.View
import androidx.viewpager.widget.ViewPager
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.home_tab.*
import yc.com.building.R
import l.a.a.adapter.MainPagerAdapter
import yc.com.building.base.ui.activity.BaseActivity
import ui.pager.TabPagerAdapter
import app.databinding.HomeTabBinding
import permission.PermissionHelper
import yc.com.building.utils.AboutInfoManager
import app.utils.ActivityStack
import app.utils.ToastUtils
import yc.com.building.viewmodel.BaseViewModel
import yc.com.common.ext.onClick

class MainActivity : BaseActivity<BaseViewModel<*, *>, HomeTabBinding>() {

    /**
     * Created once on first use and shared: the same instance goes to the pager adapter and
     * receives permission results in onRequestPermissionsResult.
     */
    private val permissionHelper by lazy {
        PermissionHelper()
    }
    /**
     * 获取资源ID
     * @return resource id ,not null
     */
    override fun getLayoutId(): Int {
        return R.layout.home_tab
    }

    /**
     * 组件及布局初始化
     */
    override fun initViews() {
//        获取底部导航标签是否需要隐藏

        closeNews = AboutInfoManager.instanceLazy.getAboutInfo()?.close_news == 1
        // closeNews is true only when the about info exists and its close_news equals 1; a missing
        // info object leaves it false and the study tab visible. It must be set before initPager
        // and initListener run, since both read it.
        if (closeNews) {
            //隐藏底部导航栏标签
            ll_study_container.visibility = View.GONE
        } else {
            ll_study_container.visibility = View.VISIBLE
        }
        // 初始化底部导航栏文字和图片
        updateTabSelection(0)
        initPager()
        initListener()
    }


    override fun createViewModel(): BaseViewModel<*, *>? {
        return null
    }

    override fun isTopViewVisible(): Boolean {
        return false
    }


    /**
     * 是否关闭了资讯模块
     */
    private var closeNews = false


    private fun initListener() {
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Fires for swipes and for setCurrentItem calls from the tab clicks, so the click
            // handlers do not update the highlight themselves.
            override fun onPageSelected(position: Int) {
                // 页面滑动时，更新底部导航栏文字和图片
                updateTabSelection(position)
            }
        })
        // Tab-to-page mapping depends on closeNews: with news shown the four tabs map to pages 0
        // to 3; with it closed the study tab is gone, so integral goes to page 1 and mine to page
        // 2.
        ll_index_container.onClick {
            // 首页图标点击时，切换到首页Fragment
            setCurrentItem(0)
        }
        ll_study_container.onClick {
            // 学习图标点击时，切换到学习Fragment
            setCurrentItem(1)
        }
        ll_integral_container.onClick {
            // 积分图标点击时，切换到积分Fragment
              setCurrentItem(if (closeNews) 1 else 2)

        }
        ll_mine_container.onClick {
            // 我的图标点击时，切换到我的Fragment
            setCurrentItem(if (closeNews) 2 else 3)

        }
    }

    private fun initPager() {
        val basePagerAdapter = MainPagerAdapter(closeNews,permissionHelper)
        // closeNews is passed to MainPagerAdapter here, so its pages line up with the index
        // mapping used in initListener and updateTabSelection.
        val adapter = TabPagerAdapter(basePagerAdapter, fm = supportFragmentManager)
        viewPager.adapter = adapter
    }

    /**
     * Clears all four icon and title pairs, so updateTabSelection leaves at most one pair
     * selected.
     */
    private fun resetTabSelection() {
        // 取消全部选中
        iv_index_icon.isSelected = false
        tv_index_title.isSelected = false
        iv_headline_icon.isSelected = false
        tv_headline_title.isSelected = false

        iv_collect_icon.isSelected = false
        tv_collect_title.isSelected = false

        iv_mine_icon.isSelected = false
        tv_mine_title.isSelected = false

    }

    fun setCurrentItem(index: Int) {
        viewPager.currentItem = index // 切换到相应的Fragment
    }

    /**
     * 根据当前选中的Fragment位置更新底部导航栏样式
     *
     * @param position 当前选中的Fragment位置
     */
    private fun updateTabSelection(position: Int) {
        resetTabSelection()
        // Positions 1 and 2 mean different tabs depending on closeNews: for example, position 2
        // highlights mine when closeNews is true but collect when it is false, where mine is
        // reached only at position 3.
        when (position) {
            0 -> {
                iv_index_icon.isSelected = true
                tv_index_title.isSelected = true
            }
            1 -> {
                if (!closeNews) {
                    iv_headline_icon.isSelected = true
                    tv_headline_title.isSelected = true
                } else {
                    iv_collect_icon.isSelected = true
                    tv_collect_title.isSelected = true
                }
            }
            2 -> {
                if (closeNews) {
                    iv_mine_icon.isSelected = true
                    tv_mine_title.isSelected = true
                } else {
                    iv_collect_icon.isSelected = true
                    tv_collect_title.isSelected = true
                }
            }
            3 -> {
                iv_mine_icon.isSelected = true
                tv_mine_title.isSelected = true

            }
        }
    }


    //上次点击返回键的时间
    private var lastBackPressTime: Long = 0

    override fun onBackPressed() {
        val currentTime = System.currentTimeMillis()
        // A press more than 3000 ms after the previous one only shows a hint and records the time;
        // lastBackPressTime starting at 0 sends the first press here. For example, presses at
        // 10000 and 12000 ms differ by 2000, so the second one exits.
        if (currentTime - lastBackPressTime > 3000) {
            ToastUtils.show("再按一次退出应用")
            lastBackPressTime = currentTime
        } else {
            // Exits by telling Umeng analytics the process is ending, then calling
            // ActivityStack.finishAll; super.onBackPressed is not called.
            MobclickAgent.onKillProcess(applicationContext)
            ActivityStack.finishAll()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the request code to the shared helper, so the helper handed to the pager adapter
        // receives the outcome.
        permissionHelper.onRequestPermissionsResult(this, requestCode)
    }
}
