/*
 * Exercises the screens opened from Mine against the local server at base: the about screen with
 * its version check and links, feedback, the help centre, official notices, and the web page a
 * banner or policy link opens. fromLauncherToMine starts SplashActivity first so the about info is
 * fetched and stored, then opens the Mine row. opened and clipboard read back what a tap produced,
 * either an intent to WebActivity or copied text.
 */
package yc.com.building.ui

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.youth.banner.Banner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import yc.com.building.R
import yc.com.building.base.APP
import yc.com.building.support.LoggedInTest
import yc.com.building.support.apiPort
import yc.com.building.support.page
import yc.com.building.support.startedFrom
import yc.com.building.support.tap
import yc.com.building.support.textsIn
import yc.com.building.support.waitUntil
import yc.com.building.ui.activity.AboutActivity
import yc.com.building.ui.activity.AfficheDetailActivity
import yc.com.building.ui.activity.OfficialMessageActivity
import yc.com.building.ui.activity.ServiceCenterActivity
import yc.com.building.ui.activity.SplashActivity
import yc.com.building.ui.activity.SuggestFeedbackActivity
import yc.com.building.ui.activity.WebActivity
import yc.com.building.ui.dialog.CopyWxFragment
import yc.com.building.ui.dialog.UpgradeAppFragment
import yc.com.building.ui.fragment.IndexFragment
import yc.com.building.ui.fragment.ServiceDetailFragment
import yc.com.building.ui.fragment.ServiceListFragment
import yc.com.building.utils.AboutInfoManager
import java.net.URL

/** Mine's pages: about with its version check, feedback, the help centre, official messages; the web page. */
@RunWith(RobolectricTestRunner::class)
class MinePagesTest : LoggedInTest("13800000081") {

    /**
     * The address the about info's page links are expected to carry; the web_url returned by
     * opened is compared against it.
     */
    private val base = "http://127.0.0.1:${apiPort()}"

    /**
     * The app started from its launcher (the splash stores the about info), then Mine's row [id]
     * tapped: the screen it opens. QQ and WeChat are not installed on this device.
     */
    private inline fun <reified T : android.app.Activity> fromLauncherToMine(id: Int): T {
        // With the check on, Robolectric throws ActivityNotFoundException for an intent no
        // installed activity handles, as a device would, which is how the QQ and WeChat taps end
        // in their toasts.
        shadowOf(APP.getInstance()).checkActivities(true)
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        // A non-null kf_wx is taken as the sign that the splash's fetch has landed in
        // AboutInfoManager.
        waitUntil(what = "the about info") { AboutInfoManager.getInstanceLazy().getAboutInfo()?.kf_wx != null }
        return fromMine(id)
    }

    /**
     * Reads the text of the first clip item; the !! fails the test if nothing was copied.
     */
    private fun clipboard() = (APP.getInstance().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text.toString()

    /**
     * nextStartedActivity takes the intent off the queue, so successive calls each see the next
     * start; the assertion fails unless it targets WebActivity.
     */
    private fun opened(from: android.app.Activity) = shadowOf(from).nextStartedActivity.let {
        assertEquals(WebActivity::class.java.name, it.component!!.className)
        it.getStringExtra("web_url")
    }

    @Test
    fun aboutShowsTheInfoChecksTheVersionAndOpensItsPages() {
        val about = fromLauncherToMine<AboutActivity>(R.id.mineItemLayout_about)
        val page = about.window.decorView
        // The about fields fill in only after the info arrives, so the e-mail text is awaited
        // before the rest is read.
        waitUntil(what = "the about info") { textsIn(page).contains("service@example.com") }
        assertTrue(textsIn(page).containsAll(listOf("127.0.0.1:${apiPort()}/page/guanwang.html", "123456789")))

        tap(about.findViewById(R.id.tv_check_version))
        waitUntil(what = "the upgrade dialog") { about.supportFragmentManager.fragments.any { it is UpgradeAppFragment } }
        assertTrue(textsIn(about.page<UpgradeAppFragment>().contentView!!).any { it.contains("0.004M") })
        // a second check shows its loading again
        about.findViewById<View>(R.id.tv_check_version).performClick()
        // Checked straight after the click, without running the looper, so the loading dialog is
        // seen before the second check's answer is handled.
        assertTrue(about.loadingDialog!!.isShowing)
        waitUntil(what = "the second check") { !about.loadingDialog!!.isShowing }

        tap(about.findViewById(R.id.mil_about_website))
        // The website link is fetched from the local server itself, so this checks both the URL
        // and the page it serves.
        assertTrue(URL(opened(about)).readText().contains("<h1>官方网站</h1>"))
        tap(about.findViewById(R.id.tv_private_policy))
        assertEquals("$base/page/yinsi.html", opened(about))
        tap(about.findViewById(R.id.tv_user_protocol))
        assertEquals("$base/page/yonghu.html", opened(about))
        tap(about.findViewById(R.id.mil_about_qq))
        assertEquals("未安装手Q或安装的版本不支持", ShadowToast.getTextOfLatestToast())
        tap(about.findViewById(R.id.mil_about_email))
        // Comparing a pair checks in one assertion that the address was copied and that the
        // success toast was shown.
        assertEquals("service@example.com" to "邮箱复制成功", clipboard() to ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun feedbackReachesTheServerAndAnEmptyTextIsRefused() {
        val feedback = fromLauncherToMine<SuggestFeedbackActivity>(R.id.mineItemLayout_question)
        tap(feedback.findViewById(R.id.tv_submit_feed))
        // An empty text is refused on the client; the server's feedback list holding just one
        // entry at the end shows nothing was stored for it.
        assertEquals("请输入要反馈的内容", ShadowToast.getTextOfLatestToast())
        feedback.findViewById<EditText>(R.id.et_feed).setText("希望增加夜间模式")
        tap(feedback.findViewById(R.id.tv_submit_feed))
        waitUntil(what = "the feedback sent") { feedback.isFinishing }
        assertEquals("意见反馈成功！", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("希望增加夜间模式"), server.feedback(phone))
    }

    @Test
    fun theHelpCentreListsArticlesShowsOneAndContactsTheService() {
        val help = fromLauncherToMine<ServiceCenterActivity>(R.id.mineItemLayout_service)
        // The article list and the article both live in the child fragment manager of the fragment
        // in fl_service_center.
        val host = help.supportFragmentManager.findFragmentById(R.id.fl_service_center)!!.childFragmentManager
        // A lambda, so every use looks the list up again instead of holding one view across the
        // navigation.
        val list = { host.fragments.filterIsInstance<ServiceListFragment>().first().requireView().findViewById<RecyclerView>(R.id.question_recyclerview) }
        waitUntil(what = "the articles") { list().adapter?.itemCount == 3 }
        tap(help.findViewById(R.id.tv_wx))
        // The tap copies the service WeChat id before showing CopyWxFragment.
        assertEquals("kefu_wx", clipboard())
        tap(help.page<CopyWxFragment>().contentView!!.findViewById(R.id.tvCopy))
        assertEquals("没有安装微信", ShadowToast.getTextOfLatestToast())
        tap(help.findViewById(R.id.tv_qq_group))
        assertEquals("未安装手Q或安装的版本不支持", ShadowToast.getTextOfLatestToast())

        tap(list().findViewHolderForAdapterPosition(1)!!.itemView)
        val article = { host.fragments.filterIsInstance<ServiceDetailFragment>().first().requireView() }
        waitUntil(what = "the article") { article().text(R.id.tv_question_title) == "如何找回做题记录" }
        assertTrue(shadowOf(article().findViewById<WebView>(R.id.textWebView)).lastLoadDataWithBaseURL.data.contains("登录同一手机号即可同步做题记录"))
        // The first back returns from the article to the list; only the second finishes the
        // activity.
        tap(help.findViewById(R.id.rl_back))
        waitUntil(what = "the list again") { host.fragments.any { it is ServiceListFragment && it.isVisible } }
        tap(help.findViewById(R.id.rl_back))
        assertTrue(help.isFinishing)
    }

    @Test
    fun officialMessagesOpenTheirDetailWhichCountsAReader() {
        val messages = fromLauncherToMine<OfficialMessageActivity>(R.id.mineItemLayout_notice)
        waitUntil(what = "the notices") { messages.list().rows() == 2 }
        tap(messages.list().row(0))
        val notice = startedFrom<AfficheDetailActivity>(messages).window.decorView
        waitUntil(what = "the notice") { notice.text(R.id.tv_affiche_title) == "欢迎使用" }
        assertEquals("浏览人数：11", notice.text(R.id.tv_browse_num))
    }

    @Test
    fun aBannerAndThePolicyLinksOpenTheWebPage() {
        val main = launchMain()
        val home = main.page<IndexFragment>().requireView()
        // The Banner holds its pages in a ViewPager at child 0.
        val pages = { home.findViewById<Banner>(R.id.banner).getChildAt(0) as ViewPager }
        waitUntil(what = "the banner") { pages().adapter?.count == 3 }
        tap(pages().getChildAt(0))
        val web = startedFrom<WebActivity>(main)
        assertTrue(textsIn(web.window.decorView).contains("2024年一级建造师合格分数线"))
        assertTrue(shadowOf(web.findViewById<WebView>(R.id.twbWeb)).lastLoadDataWithBaseURL.data.contains("各科合格标准为满分的60%。"))

        // the about info's privacy page, as the about screen opens it, is the one the server serves
        val about = fromLauncherToMine<AboutActivity>(R.id.mineItemLayout_about)
        waitUntil(what = "the about info") { textsIn(about.window.decorView).contains("service@example.com") }
        tap(about.findViewById(R.id.tv_private_policy))
        val policy = startedFrom<WebActivity>(about)
        // lastLoadedUrl is the address the WebView was given; reading it from the server shows
        // that it serves the privacy page.
        val url = shadowOf(policy.findViewById<WebView>(R.id.twbWeb)).lastLoadedUrl
        assertTrue(URL(url).readText().contains("隐私政策"))
    }
}
