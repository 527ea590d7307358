/*
 * Drives the news article and search screens as a logged-in user, using launchMain, server, phone
 * and token from LoggedInTest. The first test opens an article from the index page's news list and
 * compares its title and source with what post returns for the same headline. It then checks the
 * praise button in three states: logged out, on, then off again. It also follows the next-article
 * link inside the same activity. The second test walks the search screen through hot words, the
 * empty-keyword toast, three result tabs with paging, and the search history kept in preferences.
 */
package yc.com.building.ui

import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import yc.com.building.model.bean.NewsInfo
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import yc.com.building.R
import yc.com.building.support.LoggedInTest
import yc.com.building.support.launchedFrom
import yc.com.building.support.login
import yc.com.building.support.page
import yc.com.building.support.post
import yc.com.building.support.prefs
import yc.com.building.support.settle
import yc.com.building.support.startedFrom
import yc.com.building.support.tap
import yc.com.building.support.waitUntil
import yc.com.building.ui.activity.ExamDetailActivity
import yc.com.building.ui.activity.InformationDetailActivity
import yc.com.building.ui.activity.LoginLucencyActivity
import yc.com.building.ui.activity.SearchActivity
import yc.com.building.ui.dialog.ExitExamFragment
import yc.com.building.ui.fragment.IndexFragment
import yc.com.building.ui.fragment.SearchHistoryRecFragment
import yc.com.building.ui.fragment.SearchInformationFragment
import yc.com.building.ui.fragment.SearchPaperFragment
import yc.com.building.ui.fragment.SearchQuestionBankFragment
import yc.com.building.utils.UserInfoManager

/** A news article with its praise, and search with its history, hot words and three result tabs. */
@RunWith(RobolectricTestRunner::class)
class SearchNewsTest : LoggedInTest("13800000061") {

    @Test
    fun aNewsArticleShowsItsContentItsPraiseNeedsALoginAndTogglesAndItsNextArticleFollows() {
        // Clearing the stored user first means the first praise tap below finds nobody logged in,
        // and that tap is expected to start LoginLucencyActivity.
        UserInfoManager.getInstanceLazy().clear()
        val main = launchMain()
        val news = main.page<IndexFragment>().requireView().findViewById<RecyclerView>(R.id.recyclerview_news)
        // The news rows arrive asynchronously, so the test waits for all five before tapping one.
        waitUntil(what = "the news") { news.rows() == 5 }
        tap(news.row(0))
        // The controller is kept, and not only its activity, because newIntent on it is what later
        // hands the next-article intent to this same instance.
        val screen = launchedFrom<InformationDetailActivity>(main)
        val article = screen.get()
        val page = article.window.decorView
        waitUntil(what = "the article") { page.text(R.id.tv_affiche_title).isNotEmpty() }
        // The first headline of category 0, fetched one per page without a token, is the one
        // behind row 0. Its title and catalogname must therefore equal the title and source views.
        val first = post("getHeadlineInfos", null, "category_id" to "0", "page" to "1", "limit" to "1").getJSONArray("data").getJSONObject(0)
        assertEquals(listOf(first.getString("title"), first.getString("catalogname")), listOf(page.text(R.id.tv_affiche_title), page.text(R.id.tv_pub_from)))
        // This checks only that some HTML reached the WebView through loadDataWithBaseURL, not
        // what that HTML says.
        assertTrue(shadowOf(article.findViewById<WebView>(R.id.affiche_webview)).lastLoadDataWithBaseURL.data.isNotEmpty())

        tap(article.findViewById(R.id.tv_praise_num))
        assertEquals(LoginLucencyActivity::class.java.name, shadowOf(article).nextStartedActivity.component!!.className)

        // After login, the shown count is the baseline. For example, a count of 7 must read 8 and
        // be selected after one tap, with the server reporting is_zan 1. It must read 7 and be
        // unselected after the second tap.
        token = login(server, phone)
        val zan = page.text(R.id.tv_praise_num).toInt()
        tap(article.findViewById(R.id.tv_praise_num))
        assertEquals((zan + 1).toString(), page.text(R.id.tv_praise_num))
        assertTrue(article.findViewById<View>(R.id.tv_praise_num).isSelected)
        assertEquals(1, post("getHeadlineDetail", token, "id" to first.getString("id")).getJSONObject("data").getIntValue("is_zan"))
        tap(article.findViewById(R.id.tv_praise_num))
        assertEquals(zan.toString(), page.text(R.id.tv_praise_num))
        assertFalse(article.findViewById<View>(R.id.tv_praise_num).isSelected)

        // the next article opens in the same screen (singleTop)
        tap(article.findViewById(R.id.tv_last_page))
        // Robolectric only records the started intent, so it is passed to newIntent by hand. The
        // title view on the same decor view then has to change to the next article's.
        screen.newIntent(shadowOf(article).nextStartedActivity)
        // next_news holds the id of the following article, so its title is looked up here to know
        // what to wait for.
        val next = post("getHeadlineDetail", null, "id" to first.getString("next_news")).getJSONObject("data").getString("title")
        waitUntil(what = "the next article") { page.text(R.id.tv_affiche_title) == next }

        // the last of its category: 下一篇 leads nowhere, and the praise still goes to the article shown
        val last = (news.adapter as BaseQuickAdapter<*, *>).data[2] as NewsInfo
        // This guards the premise of the rest: row 2's article must have next_news 0 before the
        // test relies on it being last.
        assertEquals(0, post("getHeadlineDetail", token, "id" to "${last.id}").getJSONObject("data").getIntValue("next_news"))
        tap(news.row(2))
        val lastScreen = launchedFrom<InformationDetailActivity>(main)
        val lastPage = lastScreen.get().window.decorView
        waitUntil(what = "the last article") { lastPage.text(R.id.tv_affiche_title) == last.title }
        tap(lastPage.findViewById(R.id.tv_last_page))
        // The 下一篇 tap may still start an intent, which is delivered the same way. The praise that
        // follows must still land on last.id.
        lastScreen.newIntent(shadowOf(lastScreen.get()).nextStartedActivity)
        tap(lastPage.findViewById(R.id.tv_praise_num))
        assertEquals(1, post("getHeadlineDetail", token, "id" to "${last.id}").getJSONObject("data").getIntValue("is_zan"))
    }

    /**
     * The result fragments are children of the fragments the activity holds, so the search goes
     * one manager deeper. first() throws NoSuchElementException if no tab of type T exists yet.
     */
    private inline fun <reified T : Fragment> SearchActivity.tab(): T = supportFragmentManager.fragments
        .flatMap { it.childFragmentManager.fragments }.filterIsInstance<T>().first()

    /**
     * Types into the field and taps the search button, the path a user takes. enter() submits
     * through the keyboard instead.
     */
    private fun SearchActivity.search(keyword: String) {
        findViewById<EditText>(R.id.et_search_keyword).setText(keyword)
        tap(findViewById(R.id.tv_search))
    }

    /**
     * Positions are 0-based, and getTabAt returns null past the last tab, so the !! fails at once
     * for a bad index.
     */
    private fun SearchActivity.selectTab(position: Int) = findViewById<TabLayout>(R.id.tabLayout).getTabAt(position)!!.select()

    /**
     * In the test below, this tap brings the history view back.
     */
    private fun SearchActivity.clear() = tap(findViewById(R.id.iv_delete_search))

    /** Enter pressed and released in the search field. */
    private fun SearchActivity.enter() = listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)
        .forEach { findViewById<EditText>(R.id.et_search_keyword).dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_ENTER)) }

    @Test
    fun searchShowsHotWordsKeepsTheHistoryAndListsQuestionsPapersAndNewsInTabs() {
        val main = launchMain()
        tap(main.page<IndexFragment>().requireView().findViewById(R.id.iv_search))
        val search = startedFrom<SearchActivity>(main)
        val history = search.page<SearchHistoryRecFragment>().requireView()
        waitUntil(what = "the hot words") { history.findViewById<RecyclerView>(R.id.recyclerView_hot_search).rows() == 4 }
        // The history panel stays hidden while no search has been made yet.
        assertFalse(history.findViewById<View>(R.id.history_constraintLayout).isShown)
        search.enter()
        // Enter on an empty field must not search; it only shows this toast.
        assertEquals("请输入要搜索的词", ShadowToast.getTextOfLatestToast())

        search.search("资金")
        assertEquals(3, search.findViewById<TabLayout>(R.id.tabLayout).tabCount)
        // The lambda looks the fragment up on each call, so every poll sees whatever fragment the
        // tab holds at that moment.
        val questions = { search.tab<SearchQuestionBankFragment>().requireView().list() }
        waitUntil(what = "the questions") { questions().rows() == 2 }
        tap(questions().row(0))
        // The first question for 资金 opens the answer page with its question id as topic_id.
        assertEquals("151001", answerPageFrom(search).getStringExtra("topic_id"))
        search.clear()
        assertTrue(history.isShown)

        // a hot word: the papers, paged
        tap(history.findViewById<RecyclerView>(R.id.recyclerView_hot_search).row(1))
        // The hot word at row 1 starts a search, and tab 1 holds the papers. Pages hold ten rows,
        // so one load-more makes twenty.
        search.selectTab(1)
        val papers = { search.tab<SearchPaperFragment>().requireView().list() }
        waitUntil(what = "the papers") { papers().rows() == 10 }
        (papers().adapter as BaseQuickAdapter<*, *>).loadMoreModule.loadMoreToLoading()
        waitUntil(what = "the next papers") { papers().rows() == 20 }
        failNextPage(papers())
        tap(papers().row(0))
        assertEquals(ExamDetailActivity::class.java.name, shadowOf(search).nextStartedActivity.component!!.className)
        search.clear()

        search.findViewById<EditText>(R.id.et_search_keyword).setText("报名")
        // The count is taken just before Enter so that the +1 holds whatever earlier searches left
        // on the back stack. settle lets the fragment transaction run first.
        val entries = search.supportFragmentManager.backStackEntryCount
        search.enter()
        settle(600)
        assertEquals(entries + 1, search.supportFragmentManager.backStackEntryCount)
        search.selectTab(2)
        val articles = { search.tab<SearchInformationFragment>().requireView().list() }
        waitUntil(what = "the news") { articles().rows() == 5 }
        tap(articles().row(0))
        assertEquals(InformationDetailActivity::class.java.name, shadowOf(search).nextStartedActivity.component!!.className)

        // the next visit: the history, newest first; 清空 empties it
        tap(main.page<IndexFragment>().requireView().findViewById(R.id.iv_search))
        val again = startedFrom<SearchActivity>(main)
        val kept = again.page<SearchHistoryRecFragment>().requireView()
        val words = kept.findViewById<RecyclerView>(R.id.recyclerView_history)
        // The three keywords come back newest first. 模拟试卷 is the hot word tapped at row 1.
        assertEquals(listOf("报名", "模拟试卷", "资金"), (words.adapter as BaseQuickAdapter<*, *>).data)
        tap(kept.findViewById(R.id.iv_clear_history))
        // 清空 asks first: the confirm dialog is an ExitExamFragment added as a child of the history
        // fragment, and its confirm button carries out the clearing.
        tap(again.page<SearchHistoryRecFragment>().childFragmentManager.fragments.filterIsInstance<ExitExamFragment>().first()
            .contentView!!.findViewById(R.id.tvConfirm))
        assertFalse(kept.findViewById<View>(R.id.history_constraintLayout).isShown)
        // After confirming, the panel hides, and the preference history_list is written as an
        // empty string rather than removed.
        assertEquals("", prefs().getString("history_list", null))
    }
}
