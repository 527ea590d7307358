/*
 * Home screen that shows subject pages, a banner, a news list and an exam countdown, plus
 * invite-reward dialogs and an upgrade prompt. initViews subscribes to the view model's index
 * state and loading state, then asks for version and invite-reward data. It then builds the lists
 * and wires listeners, and the listeners post the first refresh. Each ResultState goes through
 * updateState. Success is routed by dispatchData to one show method per IndexState subtype, while
 * Status redraws from cached index JSON. Preference-delegated fields keep the reward and invite
 * flags across app runs.
 */
package yc.com.building.ui.fragment

import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.alibaba.fastjson.JSON
import com.tencent.mmkv.MMKV

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.youth.banner.listener.OnBannerListener

import app.module.main.databinding.FragmentIndexBinding
import app.ui.adapter.NewsAdapter
import app.ui.adapter.SubjectPagerAdapter
import permission.PermissionHelper
import app.state.IndexState
import app.state.ResultState
import app.utils.CacheManager
import app.utils.AppUtils
import app.utils.DateUtils
import yc.com.common.ext.onDebouncedClick

import kotlinx.android.synthetic.main.fragment_index.*

import yc.com.building.R
import yc.com.building.base.APP
import yc.com.building.base.ui.fragment.BaseFragment
import yc.com.building.model.bean.CalendarInfo
import yc.com.building.model.bean.IndexInfo
import yc.com.building.model.bean.IndexRewardInfo
import yc.com.building.model.bean.Scoreline
import yc.com.building.model.bean.SubjectInfo
import yc.com.building.model.bean.VersionInfo
import yc.com.building.ui.activity.ExamCalendarActivity
import yc.com.building.ui.activity.InformationDetailActivity
import yc.com.building.ui.activity.MainActivity
import yc.com.building.ui.activity.MyRewardActivity
import yc.com.building.ui.activity.SearchActivity
import yc.com.building.ui.activity.ServiceCenterActivity
import yc.com.building.ui.activity.WebActivity
import yc.com.building.ui.dialog.UpgradeAppFragment
import yc.com.building.utils.AboutInfoManager
import yc.com.building.utils.Preference
import yc.com.building.utils.UserInfoManager
import yc.com.building.viewmodel.BaseViewModel
import yc.com.building.viewmodel.IndexViewModel
import yc.com.rthttplibrary.util.LogUtil

/**
 *首页
 */
class IndexFragment(private val upgradeCallback: PermissionHelper?=null): BaseFragment<IndexViewModel, FragmentIndexBinding>(),SwipeRefreshLayout.OnRefreshListener {
    /**
     * Set from the first calendar entry in showIndexInfo and handed to ExamCalendarActivity on
     * click. It stays null until index data with a calendar entry arrives.
     */
    private var calendarInfo:CalendarInfo?=null
    /**
     * Created in initRecyclerView, and both initListener and showIndexInfo dereference it.
     */
    private lateinit var newsAdapter: NewsAdapter

    /**
     * Scoped to this fragment; ReflectiveFactory builds IndexViewModel from its class.
     */
    override fun createViewModel(): IndexViewModel =
        ViewModelProvider(
            this,
            BaseViewModel.ReflectiveFactory(IndexViewModel::class.java)
        ).get(IndexViewModel::class.java)

    /**
     * Formatted date on which the invite dialog was last shown; the empty default means it was
     * never shown.
     */
    var activityDate:String by Preference("activity_date","")
    /**
     * Becomes true once the experience dialog has been shown, so it is never offered again.
     */
    var isShowReward:Boolean by Preference("show_reward",false)
    /**
     * Set by the experience dialog's first callback; once true, the red-dot check below is
     * skipped.
     */
    var isCheckReward:Boolean by Preference("check_reward",false)
    /**
     * Epoch seconds written by the experience dialog's second callback; it defaults to 0.
     */
    var unCheckRewardDate:Long by Preference("uncheck_reward_date",0L)
    override fun getLayoutId() = R.layout.fragment_index
    /**
     * Collects each Scoreline's banner_img for the binding. The click listener is attached even
     * when b is null, and a click then passes null title and content to WebActivity.
     */
    private fun setupBanner(b : List<Scoreline>?) {
        val bannerList = ArrayList<String>()
        if (b != null) {
            b.forEach {
                bannerList.add(it.banner_img)
            }
            getBinding()?.setBannerList(bannerList)
        }
        banner.setOnBannerListener(object : OnBannerListener {
            override fun OnBannerClick(i: Int) {
                val item: Scoreline? = b?.get(i)
                WebActivity.start(activity,item?.title,null,item?.content,true)
            }
        })

    }

    private fun initListener() {
        swipeRefreshLayout.setOnRefreshListener(this)
        // Posting defers the first load until the layout is attached, so the initial index request
        // runs through the same path as a pull-to-refresh.
        swipeRefreshLayout.post { onRefresh() }
        // Assumes the host is MainActivity and switches it to page index 1.
        tv_more_new_course.onDebouncedClick {
            (activity as MainActivity).setCurrentItem(1)
        }
        iv_search.onDebouncedClick {
            startActivity(Intent(activity, SearchActivity::class.java))
        }
        calendar_constraintLayout.onDebouncedClick {
            ExamCalendarActivity.start(activity,calendarInfo)
        }
        newsAdapter.setOnItemClickListener(object : OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<*,*>, view: View, i: Int) {
                var entity = newsAdapter.getItem(i)
                // Opens the detail screen with the clicked news item's id.
                InformationDetailActivity.launch(activity,entity.id)

            }
        })
        iv_message.onDebouncedClick {
            startActivity(Intent(activity, ServiceCenterActivity::class.java))
        }
        iv_select_subject.onDebouncedClick {
        }


        iv_reward.onDebouncedClick {
            // A true result ends the click here, without opening the rewards screen.
            if (UserInfoManager.getInstanceLazy().redirectToLoginIfNeeded(activity)) return@onDebouncedClick
            startActivity(Intent(activity, MyRewardActivity::class.java))
        }
    }
    private fun initRecyclerView(){
        // Subjects use a four-column grid, and news uses a vertical list whose adapter starts with
        // no data.
        val manager = GridLayoutManager(activity, 4)
        recyclerView_subject.layoutManager = manager
        recyclerview_news.layoutManager = LinearLayoutManager(activity)
        newsAdapter = NewsAdapter(null)
        recyclerview_news.adapter = newsAdapter
    }
    /**
     * 数据驱动
     */
    private fun dispatchData(state: IndexState) {
        // Each IndexState subtype maps to exactly one show method.
        when (state) {
            is IndexState.IndexLoaded -> {
                showIndexInfo(state.index)
            }
            is IndexState.VersionLoaded ->{
                checkVersionUpdate(state.version)
            }
            is IndexState.RewardLoaded ->{
                showInviteRewardInfo(state.reward)
            }
        }
    }

    /**
     * Emits list[off, off+8) and then looks at what follows. If more than 8 items remain it
     * recurses from newOff, otherwise it emits the remainder. With 20 items the pages are 0–8 and
     * 8–16, then the 4 left over. With exactly 16 the second page takes all 8 remaining. The
     * caller must ensure at least off+8 items exist, which holds because it only calls with more
     * than 8. The pages are subList views of the original list.
     */
    private fun splitSubjects(list: List<SubjectInfo>, off: Int, task: (List<SubjectInfo>)->Unit) {
        val newOff = off + 8
        task(list.subList(off, newOff))
        val list2 = list.subList(newOff, list.size)
        if (list2.size > 8) {
            splitSubjects(list, newOff, task)
        } else {
            task(list2)
        }
    }

    /**
     *初始化数据
     */
    fun showIndexInfo(info: IndexInfo){
        // Fills the subject pager, banner, news list and countdown from one IndexInfo. It is used
        // both for fresh data and for the cached copy.
        val subjectInfoList = info.subjectList
        val sliceSubjectList = ArrayList<List<SubjectInfo>>()
        if (subjectInfoList != null) {
            // 5-6个分两页(前4个一页);超过8个每8个一页;其余一页
            val listSize = subjectInfoList.size
            // Examples: 6 items give pages of 4 and 2; 7 or 8 items give one page; 9 items give 8
            // and 1. An empty list still gives one empty page.
            if (listSize in 5..6) {
                val page1 = subjectInfoList.subList(0, 4)
                val page2 = subjectInfoList.subList(4, subjectInfoList.size)
                sliceSubjectList.add(page1)
                sliceSubjectList.add(page2)
            } else {
                if (subjectInfoList.size > 8) {
                    splitSubjects(subjectInfoList, 0) {
                        sliceSubjectList.add(it)
                    }
                } else {
                    sliceSubjectList.add(subjectInfoList)
                }
            }
        }
        // With a null subject list the adapter receives no pages, and the indicator is bound to
        // the empty pager.
        val myPagerAdapter = SubjectPagerAdapter(sliceSubjectList)
        subject_viewpager.adapter = myPagerAdapter
        circleIndicator.setViewPager(subject_viewpager)
        setupBanner(info.scorelineList)


        newsAdapter.setList(info.newsList)
        ///接近考试
        val today = info.today
        val cList = info.calendarList
        // Only the first calendar entry drives the countdown and the calendar screen.
        if (!cList.isEmpty()) {
            val firstCalendar= cList[0]
            calendarInfo = firstCalendar
            var startTime = DateUtils.toMillis(firstCalendar?.start_date,"yyyyMMdd")
            val nowTime = DateUtils.toMillis(today,"yyyyMMdd")
            // The millisecond difference is truncated to whole days. A start 259,200,000 ms after
            // today gives 3, and a start already passed is clamped to 0 below.
            var day = (startTime.minus(nowTime))/1000/60L/60L/24L
            if (day < 0) day = 0
            tv_calendar.text = "距离考试还有${day} 天！"
            // Written onto the shared calendarInfo so the calendar screen receives the same day
            // count.
            calendarInfo?.delay = day
        }
    }
    fun showInviteRewardInfo(inviteInfo: IndexRewardInfo?){
        // Nothing is shown unless the server marks the activity open with is_open equal to 1.
        if (inviteInfo==null || inviteInfo.is_open!=1){
            return
        }
        val inviteList = inviteInfo.invite_list
        val beInfo = inviteInfo.be_info
        var userInfo = UserInfoManager.getInstanceLazy().getUserInfo()
        val nowDateStr = DateUtils.format(System.currentTimeMillis())
        var noRegister=true
        var hasShow=false
        userInfo?.apply {
            // Stays true when there is no user info, or when the registration timestamp, in
            // seconds, formats to today's date.
            noRegister = DateUtils.format(reg_time*1000)==nowDateStr
        }
        // True when the invite dialog was already shown today.
        if (activityDate!="" && activityDate== nowDateStr){
            hasShow=true
        }
        // The invite dialog appears at most once per day, and only for users who did not register
        // today. Storing today's date blocks repeats. Otherwise, a be_info with a nickname and a
        // non-zero id opens the one-time experience dialog.
        if (!noRegister && !hasShow){
            InviteNewFragment().show(childFragmentManager,"")
            activityDate = nowDateStr
        }else{
            beInfo?.apply {
                if(!TextUtils.isEmpty(nick_name) && id!=0 && !isShowReward){
                    ExperienceFragment(nick_name, {
                        iv_reward.visibility = View.GONE
                        isCheckReward = true
                    }, {
                        iv_reward.visibility = View.VISIBLE
                        unCheckRewardDate = System.currentTimeMillis()/1000
                  }).show(childFragmentManager,"")
                    isShowReward = true
                }
            }
        }
        // Until the reward is checked, a hidden reward icon is shown again while under 15 days
        // (1,296,000 seconds) have passed since unCheckRewardDate. With the default of 0 the
        // difference equals the current epoch seconds, so the icon stays hidden.
        beInfo?.apply {
            if(!TextUtils.isEmpty(nick_name) && id!=0 && !isCheckReward){
                //未抽奖时15天内显示红点
                if ((System.currentTimeMillis()/1000)-unCheckRewardDate<15*24*60*60 && iv_reward.visibility==View.GONE){
                    iv_reward.visibility = View.VISIBLE
                }
            }
        }

    }
    fun checkVersionUpdate(vInfo: VersionInfo?){
        // Without version info there is nothing to compare and nothing to store.
        vInfo?:return
        val packageInfo = AppUtils.getPackageInfo(activity,APP.getInstance().packageName)
        // From API 28 the installed version is read from longVersionCode, and before that from
        // versionCode. The dialog appears only when the server code is strictly greater.
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.P){//28
            LogUtil.msg("versionCode---${packageInfo.longVersionCode}")
            val current = packageInfo.longVersionCode
            if (vInfo.version_code > current){
                UpgradeAppFragment(vInfo,upgradeCallback)?.show(childFragmentManager,"")
            }
        }else{
            LogUtil.msg("versionCode---${packageInfo.versionCode}")
            val current = packageInfo.versionCode
            if (vInfo.version_code > current){
                UpgradeAppFragment(vInfo,upgradeCallback)?.show(childFragmentManager,"")
            }
        }
        // The server's version code is saved on every call, whether or not the dialog was shown.
        MMKV.defaultMMKV()?.putInt("MAX_VERSION_CODE",vInfo.version_code)
    }

    override fun initViews() {
        // close_news equal to 1 hides both the news container and the news list.
        val closeNews = AboutInfoManager.getInstanceLazy().getAboutInfo()?.close_news==1
        rl_news_container.visibility = if(closeNews) View.GONE else View.VISIBLE
        recyclerview_news.visibility = if(!closeNews) View.VISIBLE else View.GONE
        viewModel?.indexState?.observe(this,Observer(::updateState))

        viewModel?.getLoadingState()?.observe(this,object : Observer<Boolean>{
            override fun onChanged(b: Boolean) {
                // A true loading value stops the refresh spinner if it is spinning.
                if (b && swipeRefreshLayout.isRefreshing) swipeRefreshLayout.setRefreshing(false)
            }
        })
        // 检查版本更新
        viewModel?.loadVersionInfo()
        // Version and invite data are requested once per initViews, while index data reloads on
        // every pull.
        viewModel?.loadInviteReward()
        swipeRefreshLayout.setColorSchemeColors(androidx.core.content.ContextCompat.getColor(requireActivity(), R.color.colorPrimary))
        // The spinner is started before the posted first refresh runs.
        swipeRefreshLayout.setRefreshing(true)
        // Must precede initListener, which registers a click listener on newsAdapter.
        initRecyclerView()
        initListener()
    }
    /**
     * 更新状态
     */
    private fun updateState(data: ResultState<IndexState>){
        when (data) {
            ResultState.Loading -> {
                showLoading()
            }
            is ResultState.Status -> {
                hideLoading()
                // On Status the screen is redrawn from JSON cached under "index_info". An empty
                // cache leaves the screen unchanged.
                CacheManager.loadCache("index_info",object : CacheManager.ResultRunnable() {
                    override fun run() {
                       if (TextUtils.isEmpty(result)) return
                        val index: IndexInfo = JSON.parseObject<IndexInfo>(
                            result,
                            IndexInfo::class.java
                        )
                       showIndexInfo(index)
                    }
                })

            }
            is ResultState.Success -> {
                // Fresh data is dispatched before the loading indicator is hidden.
                dispatchData(data.value)
                hideLoading()
            }
        }
    }

    override fun onRefresh() {
        // Each pull reloads index data; the spinner is stopped through the loading-state observer.
        viewModel?.loadIndexInfo()
    }

    override fun loadData() {
    }


}
