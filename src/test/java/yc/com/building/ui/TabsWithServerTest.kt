/*
 * Robolectric tests that start SplashActivity and MainActivity against a StubServer on apiPort()
 * and check what the home, headline, collect and mine pages show from its answers. startServer
 * gives each test a fresh server. stopServer resets the AboutInfoManager and UserInfoManager
 * singletons, which would otherwise carry one test's about info or login into the next. Pages are
 * reached by tapping a bottom-bar container and then found by fragment type. Checks that something
 * appears wait on a condition, while checks that something stays absent settle for a fixed time
 * first.
 */
package yc.com.building.ui

import android.Manifest
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.youth.banner.Banner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.server.StubServer
import yc.com.building.R
import yc.com.building.base.APP
import yc.com.building.database.SubjectDatabase
import yc.com.building.model.bean.AboutInfo
import yc.com.building.model.bean.SubjectInfo
import yc.com.building.support.NET_ERROR
import yc.com.building.support.apiPort
import yc.com.building.support.login
import yc.com.building.support.post
import yc.com.building.support.prefs
import yc.com.building.support.settle
import yc.com.building.support.tapNetErrorRetry
import yc.com.building.support.textsIn
import yc.com.building.support.waitUntil
import yc.com.building.ui.activity.LoginLucencyActivity
import yc.com.building.ui.activity.MainActivity
import yc.com.building.ui.activity.SplashActivity
import yc.com.building.ui.dialog.UpgradeAppFragment
import yc.com.building.ui.fragment.CollectMainFragment
import yc.com.building.ui.fragment.ExperienceFragment
import yc.com.building.ui.fragment.HeadlineFragment
import yc.com.building.ui.fragment.HeadlineMainFragment
import yc.com.building.ui.fragment.IndexFragment
import yc.com.building.ui.fragment.InviteNewFragment
import yc.com.building.ui.fragment.MineFragment
import yc.com.building.utils.AboutInfoManager
import yc.com.building.utils.UserInfoManager

/** The four tabs and the splash against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class TabsWithServerTest {

    /**
     * Nullable because a test may stop the server and set this to null, and may later start a new
     * one here on the same port.
     */
    private var server: StubServer? = null

    @Before
    fun startServer() {
        server = StubServer.start(apiPort())
        // commit writes synchronously, so the flag is stored before any activity in the test
        // starts.
        prefs().edit().putBoolean("is_agree_privacy", true).commit()
    }

    @After
    fun stopServer() {
        // Safe call: tests that stopped the server left null here, so it is not stopped twice.
        server?.stop()
        // Without this reset the first test's close_news of 1 would still hide the headline tab in
        // later tests that start MainActivity.
        AboutInfoManager.getInstanceLazy().setAboutInfo(AboutInfo())
        UserInfoManager.getInstanceLazy().clear()
    }

    /**
     * setup drives the new activity through its start-up lifecycle. Each call is a fresh start,
     * which the once-per-day and cached-data tests rely on.
     */
    private fun launchMain(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * first() throws when no fragment of type T is attached, so a missing page fails the test at
     * the lookup.
     */
    private inline fun <reified T : Fragment> MainActivity.page(): T =
        supportFragmentManager.fragments.filterIsInstance<T>().first()

    private fun MainActivity.tap(id: Int) {
        // The 300 settle lets the tapped page attach before page<T>() looks it up.
        findViewById<View>(id).performClick()
        settle(300)
    }

    @Test
    fun theSplashStoresTheAboutInfoAndItsCloseNewsHidesTheHeadlineTabOnTheNextStart() {
        // Set before the splash runs, so the about info it fetches already carries the close-news
        // flag.
        server!!.closeNews(true)
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        // The wait ends once the about info from the server has been stored, then close_news is
        // checked.
        waitUntil(what = "the about info") { AboutInfoManager.getInstanceLazy().getAboutInfo()?.kf_qq == "800000000" }
        assertEquals(1, AboutInfoManager.getInstanceLazy().getAboutInfo()!!.close_news)

        val main = launchMain()
        // The headline tab's container is gone, so the pager holds 3 pages instead of the 4 the
        // class name counts.
        assertEquals(View.GONE, main.findViewById<View>(R.id.ll_study_container).visibility)
        assertEquals(3, main.findViewById<ViewPager>(R.id.viewPager).adapter!!.count)
    }

    @Test
    fun homeShowsTheSubjectPagesBannerNewsAndCountdownAndCachesEachSubject() {
        val main = launchMain()
        val home = main.page<IndexFragment>().requireView()
        // 2 subject pages, 3 banner pages and 5 news rows are the counts StubServer serves.
        waitUntil(what = "the index") { home.findViewById<ViewPager>(R.id.subject_viewpager).adapter?.count == 2 }
        // The banner's first child is its ViewPager, whose adapter count is the number of banner
        // images.
        waitUntil(what = "the banner") { (home.findViewById<Banner>(R.id.banner).getChildAt(0) as ViewPager).adapter?.count == 3 }
        assertEquals(5, home.findViewById<RecyclerView>(R.id.recyclerview_news).adapter!!.itemCount)
        assertEquals("距离考试还有30 天！", home.findViewById<TextView>(R.id.tv_calendar).text.toString())

        val cached = ArrayList<SubjectInfo>()
        // observeForever needs no lifecycle owner. Each emission replaces the list, so cached
        // always holds the latest query result.
        SubjectDatabase.getDatabase(APP.getInstance()).subjectDao().getAllSubjects().observeForever(Observer { cached.clear(); cached.addAll(it) })
        // All 10 subjects must be stored, not only the 2 shown as pages.
        waitUntil(what = "the subjects in the database") { cached.size == 10 }
        assertEquals("一级建造师", cached.first().catalogname)
    }

    @Test
    fun aNewerVersionShowsTheUpgradeDialogWhoseButtonDownloadsTheFile() {
        // what Android does at start for the provider OkDownload's manifest declares
        Robolectric.setupContentProvider(com.liulishuo.okdownload.OkDownloadProvider::class.java, "yc.com.building.com.liulishuo.okdownload")
        // this device's storage has room for the download
        org.robolectric.shadows.ShadowStatFs.registerStats(APP.getInstance().getExternalFilesDir(null)!!, 1000, 1000, 1000)
        // The download writes to external storage, so the storage permissions are granted first.
        shadowOf(APP.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        val main = launchMain()
        val index = main.page<IndexFragment>()
        // The upgrade dialog is a child of IndexFragment, not of the activity.
        waitUntil(what = "the upgrade dialog") { index.childFragmentManager.fragments.any { it is UpgradeAppFragment } }
        val dialog = index.childFragmentManager.fragments.filterIsInstance<UpgradeAppFragment>().first()
        // Gives the dialog time to build its content view before it is read.
        settle(300)
        val content = dialog.contentView!!
        content.findViewById<View>(R.id.tv_updata).performClick()
        val file = java.io.File(APP.getInstance().getExternalFilesDir(null), "apks/yfb2.apk")
        // 4096 is the size of the file the server sends, so equality means the whole body was
        // written.
        waitUntil(what = "the download") { file.length() == 4096L }
        waitUntil(what = "the progress") { content.findViewById<ProgressBar>(R.id.pb_update).progress == 100 }
        assertTrue(textsIn(content).any { it.contains("1.1.0") })
    }

    @Test
    fun theInviteRewardShowsOncePerDayAndNeverOnTheRegistrationDay() {
        // registered today: the experience dialog's path, not the invite one
        login(server!!, "13800000001")
        var main = launchMain()
        var index = main.page<IndexFragment>()
        // An absence cannot be waited for, so the test settles 2000 ms and then checks that no
        // invite dialog was added.
        settle(2000)
        assertTrue(index.childFragmentManager.fragments.none { it is InviteNewFragment })

        // registered before today: the invite dialog, once a day
        UserInfoManager.getInstanceLazy().setUserInfo(UserInfoManager.getInstanceLazy().getUserInfo()!!.copy(reg_time = System.currentTimeMillis() / 1000 - 3 * 86400))
        // reg_time is in seconds: now / 1000 minus 3 × 86400 puts registration three days back,
        // which takes the invite path.
        main = launchMain()
        index = main.page<IndexFragment>()
        waitUntil(what = "the invite dialog") { index.childFragmentManager.fragments.any { it is InviteNewFragment } }

        // A third start on the same day must show no dialog, so the earlier showing has to be
        // remembered across launches.
        main = launchMain()
        index = main.page<IndexFragment>()
        settle(2000)
        assertTrue(index.childFragmentManager.fragments.none { it is InviteNewFragment })
    }

    @Test
    fun headlineCategoriesBecomeTabsAndEachTabLoadsItsNewsPageByPage() {
        val main = launchMain()
        main.tap(R.id.ll_study_container)
        val headlines = main.page<HeadlineMainFragment>().requireView()
        waitUntil(what = "the categories") { headlines.findViewById<TabLayout>(R.id.tabLayout).tabCount == 3 }
        assertEquals("考试资讯", headlines.findViewById<TabLayout>(R.id.tabLayout).getTabAt(0)!!.text)
        // Looked up again on each call, since the HeadlineFragment and its list may be recreated
        // between checks.
        val list = { main.page<HeadlineMainFragment>().childFragmentManager.fragments.filterIsInstance<HeadlineFragment>().first()
            .requireView().findViewById<RecyclerView>(R.id.recyclerView_common) }
        val shown = { (list().adapter as com.chad.library.adapter.base.BaseQuickAdapter<*, *>).data.size }
        // 10 rows per page: 10 after the first page, 20 after the second.
        waitUntil(what = "the first page") { shown() == 10 }
        // the list's end comes into view: its load-more footer asks for the next page
        (list().adapter as com.chad.library.adapter.base.BaseQuickAdapter<*, *>).loadMoreModule.loadMoreToLoading()
        waitUntil(what = "the second page") { shown() == 20 }
        // the third asked for with the server gone: the rows stay and load-more offers its retry
        server!!.stop()
        // Cleared so stopServer does not stop this server again.
        server = null
        val more = (list().adapter as com.chad.library.adapter.base.BaseQuickAdapter<*, *>).loadMoreModule
        more.loadMoreToLoading()
        // With the server gone the third page fails; the footer reaches Fail and the 20 rows
        // already loaded stay.
        waitUntil(what = "load-more's retry") { more.loadMoreStatus == com.chad.library.adapter.base.loadmore.LoadMoreStatus.Fail }
        assertEquals(20, shown())
    }

    @Test
    fun theCollectTabListsTheCollectedQuestionsPerSubject() {
        // login returns the token that post sends, so both collects belong to this user.
        val token = login(server!!, "13800000002")
        post("collectSubject", token, "subject_id" to "101001", "id" to "0")
        post("collectSubject", token, "subject_id" to "101002", "id" to "0")
        val main = launchMain()
        main.tap(R.id.ll_integral_container)
        val collect = main.page<CollectMainFragment>().requireView()
        // Two collected questions give the count text with 2.
        waitUntil(what = "the collect index") { textsIn(collect).any { it.contains("收藏数量：2题") } }
    }

    @Test
    fun withNoOneLoggedInMineShowsTheLoginGate() {
        val main = launchMain()
        main.tap(R.id.ll_mine_container)
        val mine = main.page<MineFragment>().requireView()
        settle(1000)
        // With no user, the nickname view shows the login prompt.
        assertEquals("登录/注册", mine.findViewById<TextView>(R.id.tv_nick_name).text.toString())
        assertTrue(textsIn(mine).containsAll(listOf("官方消息", "我的订单", "设置", "关于我们")))
        mine.findViewById<View>(R.id.tv_nick_name).performClick()
        // nextStartedActivity reports the intent the tap started, which must target
        // LoginLucencyActivity.
        assertEquals(LoginLucencyActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun withTheServerStoppedThePagesShowTheirNetErrorViewAndRetryLoadsOnceItIsBack() {
        // The app's cache folder under external files, where index_info and headline_cate are
        // checked.
        val cache = java.io.File(APP.getInstance().getExternalFilesDir(null), "yc.com.building/cache")
        var main = launchMain()
        main.tap(R.id.ll_study_container)
        // Opening the headline tab is what caches headline_cate; only these two files are waited
        // for.
        waitUntil(what = "the index and categories cached") { java.io.File(cache, "index_info").exists() && java.io.File(cache, "headline_cate").exists() }

        server!!.stop()
        main = launchMain()
        // home has no error view: it shows the index it cached
        waitUntil(what = "the cached index") { main.page<IndexFragment>().requireView().findViewById<ViewPager>(R.id.subject_viewpager).adapter?.count == 2 }
        main.tap(R.id.ll_study_container)
        val headlines = main.page<HeadlineMainFragment>()
        waitUntil(what = "the cached categories") { headlines.requireView().findViewById<TabLayout>(R.id.tabLayout).tabCount == 3 }
        val news = { headlines.childFragmentManager.fragments.filterIsInstance<HeadlineFragment>().first().requireView() }
        // The news list has no cache here, so with the server stopped it shows the net-error text.
        waitUntil(what = "the news net-error view") { textsIn(news()).contains(NET_ERROR) }
        main.tap(R.id.ll_integral_container)
        val collect = main.page<CollectMainFragment>().requireView()
        waitUntil(what = "the collect net-error view") { textsIn(collect).contains(NET_ERROR) }

        // Restarted on the same port, so the app's requests reach the new server.
        server = StubServer.start(apiPort())
        login(server!!, "13800000003")
        tapNetErrorRetry(collect)
        waitUntil(what = "the collect reload") { !textsIn(collect).contains(NET_ERROR) }
        main.tap(R.id.ll_study_container)
        tapNetErrorRetry(news())
        // After retry, the first page of 10 rows loads again.
        waitUntil(what = "the news reload") { (news().findViewById<RecyclerView>(R.id.recyclerView_common).adapter as com.chad.library.adapter.base.BaseQuickAdapter<*, *>).data.size == 10 }
    }
}
