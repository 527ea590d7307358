package yc.com.building.support

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stub.server.StubServer
import yc.com.building.R
import yc.com.building.model.bean.AboutInfo
import yc.com.building.ui.activity.MainActivity
import yc.com.building.ui.activity.SubjectDetailActivity
import yc.com.building.ui.activity.WebSubjectActivity
import yc.com.building.ui.fragment.IndexFragment
import yc.com.building.ui.fragment.MineFragment
import yc.com.building.ui.fragment.SubjectMainFragment
import yc.com.building.utils.AboutInfoManager
import yc.com.building.utils.UserInfoManager

/** Tests that start with the server stand-in running, the privacy agreed and [phone] logged in. */
abstract class LoggedInTest(val phone: String) {

    lateinit var server: StubServer
    lateinit var token: String

    @Before
    fun startServer() {
        clearBus()
        server = StubServer.start(apiPort())
        prefs().edit().putBoolean("is_agree_privacy", true).commit()
        token = login(server, phone)
    }

    @After
    fun stopServer() {
        server.stop()
        AboutInfoManager.getInstanceLazy().setAboutInfo(AboutInfo())
        UserInfoManager.getInstanceLazy().clear()
    }

    fun launchMain(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /** Home's subject at [position] (0: 一级建造师) tapped: its dashboard. */
    fun openSubject(main: MainActivity = launchMain(), position: Int = 0): ActivityController<SubjectDetailActivity> {
        val subjects = main.page<IndexFragment>().requireView().findViewById<ViewPager>(R.id.subject_viewpager)
        waitUntil(what = "the index") { subjects.adapter?.count == 2 }
        tap(subjects.getChildAt(0).findViewById<RecyclerView>(R.id.rv_subject).findViewHolderForAdapterPosition(position)!!.itemView)
        return launchedFrom(main)
    }

    /** The page the dashboard's navigation shows. */
    inline fun <reified T : Fragment> SubjectDetailActivity.shown(): T = supportFragmentManager
        .findFragmentById(R.id.subject_detail_nav_host_fragment)!!.childFragmentManager.fragments.filterIsInstance<T>().first()

    /** Mine's tab, then its row [id] tapped: the screen it opens. */
    inline fun <reified T : Activity> fromMine(id: Int): T {
        val main = launchMain()
        tap(main.findViewById(R.id.ll_mine_container))
        tap(main.page<MineFragment>().requireView().findViewById(id))
        return startedFrom(main)
    }

    /** The dashboard's row [id] tapped, once its figures have loaded: the screen it opens. */
    inline fun <reified T : Activity> fromDashboard(id: Int, detail: SubjectDetailActivity = openSubject().get()): T {
        val board = detail.shown<SubjectMainFragment>().requireView()
        waitUntil(what = "the dashboard") { board.text(R.id.tv_hours).contains(".") }
        tap(board.findViewById(id))
        return startedFrom(detail)
    }

    /** A subject's membership bought on the plan of 90 days by the user of [buyer]: the order and its payment, as the server records them. */
    fun buyMembership(catalogId: Int, buyer: String = token) {
        post("payVip", buyer, "id" to "$catalogId", "num" to "1", "coupon_id" to "1", "type" to "1")
        server.payOrder(post("getOrderList", buyer, "page" to "1", "size" to "10").getJSONArray("data").getJSONObject(0).getIntValue("id"))
    }

    /** [list]'s next page asked for with the server stopped: the rows stay and load-more offers its retry; the server starts again, empty, and [phone] logs in. */
    fun failNextPage(list: RecyclerView) {
        val rows = list.rows()
        server.stop()
        val more = (list.adapter as BaseQuickAdapter<*, *>).loadMoreModule
        more.loadMoreToLoading()
        waitUntil(what = "load-more's retry") { more.loadMoreStatus == LoadMoreStatus.Fail }
        assertEquals(rows, list.rows())
        server = StubServer.start(apiPort())
        token = login(server, phone)
    }

    /** The answer page [activity] opened: its launch extras. */
    fun answerPageFrom(activity: Activity): Intent {
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(WebSubjectActivity::class.java.name, intent?.component?.className)
        return intent
    }

    fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    fun View.list(): RecyclerView = findViewById(R.id.recyclerView_common)

    fun Activity.list(): RecyclerView = findViewById(R.id.recyclerView_common)

    fun RecyclerView.rows() = (adapter as BaseQuickAdapter<*, *>).data.size

    fun RecyclerView.row(position: Int): View = findViewHolderForAdapterPosition(position)!!.itemView
}
