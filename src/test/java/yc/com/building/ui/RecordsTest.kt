/*
 * Checks a subject's record screens against the local server: practice records with their
 * continue-or-restart dialog, favourites, wrong answers by type, paged notes with deletion, and
 * the exam calendar with its city picker. Data is seeded first with server.answer, whose question
 * ids are section × 1000 + n, and with post calls; the screens are then opened from the dashboard
 * and driven by taps. paid reads the next started activity, so it consumes that intent and returns
 * false when nothing was started. Several tests check the payment path, buy membership, then open
 * a fresh screen and check the member path.
 */
package yc.com.building.ui

import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import yc.com.building.livedata.LiveDataBus
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import yc.com.building.R
import yc.com.building.support.LoggedInTest
import yc.com.building.support.page
import yc.com.building.support.post
import yc.com.building.support.settle
import yc.com.building.support.startedFrom
import yc.com.building.support.tap
import yc.com.building.support.textsIn
import yc.com.building.support.waitUntil
import yc.com.building.ui.activity.CityLocationActivity
import yc.com.building.ui.activity.CollectCategoryActivity
import yc.com.building.ui.activity.ExamCalendarActivity
import yc.com.building.ui.activity.PayActivity
import yc.com.building.ui.activity.SubjectDetailActivity
import yc.com.building.ui.activity.SubjectErrorActivity
import yc.com.building.ui.activity.SubjectNoteActivity
import yc.com.building.ui.activity.SubjectRecordActivity
import yc.com.building.ui.dialog.ExerciseSelectFragment
import yc.com.building.ui.dialog.ExitExamFragment
import yc.com.building.ui.fragment.IndexFragment
import yc.com.building.ui.fragment.SubjectCollectFragment
import yc.com.building.ui.fragment.SubjectErrorFragment
import yc.com.building.ui.fragment.SubjectMainFragment
import yc.com.building.ui.fragment.SubjectRecordFragment
import java.util.Calendar

/** A subject's practice records, favourites, wrong answers and notes; the exam calendar and its city picker. */
@RunWith(RobolectricTestRunner::class)
class RecordsTest : LoggedInTest("13800000051") {

    /**
     * Tab count of the screen's TabLayout; each record screen here shows three.
     */
    private fun FragmentActivity.tabs() = findViewById<TabLayout>(R.id.tabLayout).tabCount

    private fun paid(screen: FragmentActivity): Boolean = shadowOf(screen).nextStartedActivity?.component?.className == PayActivity::class.java.name

    @Test
    fun practiceRecordsOpenTheAnswerPageOrAskToContinueOrRestart() {
        // Two answers in section 151 (questions 151001 and 151002) and one in 152; section 152 is
        // then reset.
        server.answer(phone, 151001, true, 0)
        server.answer(phone, 151002, false, 0)
        server.answer(phone, 152001, true, 0)
        post("resetSubject", token, "log_type" to "1", "catalog_id" to "1", "tags_id" to "152")
        val records = fromDashboard<SubjectRecordActivity>(R.id.subject_do)
        assertEquals(3, records.tabs())
        val chapters = { records.supportFragmentManager.fragments.filterIsInstance<SubjectRecordFragment>().first().requireView().list() }
        // Both sections are listed, the reset one included.
        waitUntil(what = "the chapter records") { chapters().rows() == 2 }
        // Rows are found by title, so the test does not rest on their order.
        val row = { title: String -> (0..1).map { chapters().row(it) }.first { it.text(R.id.tvTitle) == title } }

        tap(row("第2节 经济效果评价"))
        // The reset section opens the answer page straight away, carrying its tags_id.
        assertEquals("152", answerPageFrom(records).getStringExtra("tags_id"))
        // ivSelect on the section with answers shows an ExerciseSelectFragment to continue or
        // restart.
        tap(row("第1节 资金时间价值").findViewById(R.id.ivSelect))
        val fragment = records.supportFragmentManager.fragments.filterIsInstance<SubjectRecordFragment>().first()
        tap(fragment.childFragmentManager.fragments.filterIsInstance<ExerciseSelectFragment>().first().getContentView()!!.findViewById(R.id.tvContinueExercise))
        // Continue starts after the answered questions: two answered give start_num 3.
        assertEquals(3, answerPageFrom(records).getIntExtra("start_num", 0))
        tap(row("第1节 资金时间价值"))
        // last() picks the dialog this tap showed, not the earlier one.
        tap(fragment.childFragmentManager.fragments.filterIsInstance<ExerciseSelectFragment>().last().getContentView()!!.findViewById(R.id.tvRestartExercise))
        // The restart's answer page is started later than the tap returns, so it is awaited.
        waitUntil(what = "the restart") { shadowOf(records).peekNextStartedActivity() != null }
        assertEquals("151", answerPageFrom(records).getStringExtra("tags_id"))
        // After the restart the server keeps start_num 0 for the first record.
        assertEquals(0, post("getSubjectRecordInfos", token, "id" to "1", "level" to "1", "page" to "1", "limit" to "10")
            .getJSONArray("data").getJSONObject(0).getIntValue("start_num"))

        // eleven sections practised, both pages shown; back from the answer page the list starts again from its first page
        for (section in listOf(101, 102, 103, 163, 164, 165, 166, 167, 168)) server.answer(phone, section * 1000 + 1, true, 0)
        // An h5_back value of success is what reloads the records list.
        LiveDataBus.getInstanceLazy().getChannel("h5_back", String::class.java).value = "success"
        waitUntil(what = "the first page") { chapters().rows() == 10 }
        (chapters().adapter as BaseQuickAdapter<*, *>).loadMoreModule.loadMoreToLoading()
        waitUntil(what = "the second page") { chapters().rows() == 11 }
        // The pause puts the next answer a second after the others; the reload is then expected to
        // lead with section 152, the latest answered.
        Thread.sleep(1000)
        server.answer(phone, 152002, true, 0)
        LiveDataBus.getInstanceLazy().getChannel("h5_back", String::class.java).value = "success"
        waitUntil(what = "the first page again") { chapters().rows() == 10 && chapters().row(0).text(R.id.tvTitle) == "第2节 经济效果评价" }
    }

    @Test
    fun favouritesOpenTheQuestionForAMemberAndThePaymentOtherwise() {
        // Question 151003, in section 151, is made a favourite.
        post("collectSubject", token, "subject_id" to "151003", "id" to "0")
        var favourites = fromDashboard<CollectCategoryActivity>(R.id.subject_like)
        assertEquals(3, favourites.tabs())
        var list = { favourites.supportFragmentManager.fragments.filterIsInstance<SubjectCollectFragment>().first().requireView().list() }
        waitUntil(what = "the favourites") { list().rows() == 1 }
        assertEquals("收藏数量：1题", list().row(0).text(R.id.tvInfo))
        tap(list().row(0).findViewById(R.id.ivSelect))
        // Not yet a member, so selecting the favourite leads to payment.
        assertTrue(paid(favourites))

        buyMembership(1)
        // Opened again, so the screen loads with the new membership.
        favourites = fromDashboard(R.id.subject_like)
        list = { favourites.supportFragmentManager.fragments.filterIsInstance<SubjectCollectFragment>().first().requireView().list() }
        waitUntil(what = "the favourites") { list().rows() == 1 }
        val page = favourites.supportFragmentManager.fragments.filterIsInstance<SubjectCollectFragment>().first()
        // The fragment's private member_status is read by reflection and awaited at 1 before
        // tapping, so the member path is the one tested.
        waitUntil(what = "the membership") { ReflectionHelpers.getField<Int?>(page, "member_status") == 1 }
        tap(list().row(0))
        assertEquals("151", answerPageFrom(favourites).getStringExtra("tags_id"))
    }

    @Test
    fun wrongAnswersAreListedOnceByTypeAndOpenForAMemberOnly() {
        // One wrong answer in a chapter section, and one in each of the ten papers 153 to 162 with
        // last argument 2, which the log_type 2 tab lists.
        server.answer(phone, 151001, false, 0)
        for (paper in 153..162) server.answer(phone, paper * 1000 + 1, false, 2)
        val errors = fromDashboard<SubjectErrorActivity>(R.id.subject_wrong)
        assertEquals(3, errors.tabs())
        // Finds a tab's fragment by its log_type argument rather than by position.
        val tab = { type: Int -> errors.supportFragmentManager.fragments.filterIsInstance<SubjectErrorFragment>()
            .first { it.requireArguments().getInt("log_type") == type }.requireView().list() }
        waitUntil(what = "the wrong chapter questions") { tab(1).rows() == 1 }
        assertEquals("错题：1", tab(1).row(0).text(R.id.tvInfo))
        // Selecting the second tab lets its list load.
        errors.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        waitUntil(what = "the wrong paper questions") { tab(2).rows() == 10 }
        // the list's end comes into view: it is the whole list, nothing is added twice
        (tab(2).adapter as BaseQuickAdapter<*, *>).loadMoreModule.loadMoreToLoading()
        settle(1000)
        assertEquals(10, tab(2).rows())
        tap(tab(1).row(0).findViewById(R.id.ivSelect))
        // Without membership the wrong chapter row leads to payment.
        assertTrue(paid(errors))

        buyMembership(1)
        val member = fromDashboard<SubjectErrorActivity>(R.id.subject_wrong)
        val first = { member.supportFragmentManager.fragments.filterIsInstance<SubjectErrorFragment>()
            .first { it.requireArguments().getInt("log_type") == 1 }.requireView().list() }
        waitUntil(what = "the wrong chapter questions") { first().rows() == 1 }
        tap(first().row(0))
        // wrongItemId carries the section, 151.
        assertEquals("151", answerPageFrom(member).getStringExtra("wrongItemId"))
    }

    @Test
    fun notesArePagedOpenTheirQuestionAndAreDeletedOnConfirm() {
        // Eleven notes cycle over five questions: n = 1, 6 and 11 go to 151001, and n = 5 goes to
        // 151005.
        for (n in 1..11) post("addNote", token, "id" to "${151000 + (n - 1) % 5 + 1}", "content" to "笔记$n")
        var notes = fromDashboard<SubjectNoteActivity>(R.id.subject_record)
        waitUntil(what = "the first page") { notes.list().rows() == 10 }
        // The latest note, 11, heads the list.
        assertEquals("笔记11", notes.list().row(0).text(R.id.tvNote))
        (notes.list().adapter as BaseQuickAdapter<*, *>).loadMoreModule.loadMoreToLoading()
        waitUntil(what = "the second page") { notes.list().rows() == 11 }

        // a note opens its question for a member, the payment otherwise
        tap(notes.list().row(0))
        assertTrue(paid(notes))
        buyMembership(1)
        notes = fromDashboard(R.id.subject_record)
        waitUntil(what = "the first page") { notes.list().rows() == 10 }
        tap(notes.list().row(0))
        // Row 0 is note 11, whose question is (11 - 1) % 5 + 1 = 1, hence 151001.
        assertEquals("151001", answerPageFrom(notes).getStringExtra("topic_id"))
        tap(notes.list().row(0).findViewById(R.id.ivDelete))
        tap(notes.page<ExitExamFragment>().contentView!!.findViewById(R.id.tvConfirm))
        // The delete takes the ExitExamFragment confirm, after which the row goes.
        waitUntil(what = "the row removed") { notes.list().rows() == 9 }
        // Ten notes remain on the server, with limit 20 covering them all, and note 11 is not
        // among them.
        val listed = post("getNoticeList", token, "id" to "1", "page" to "1", "limit" to "20").getJSONArray("data")
        assertEquals(10, listed.size)
        assertTrue(listed.none { (it as com.alibaba.fastjson.JSONObject).getString("content") == "笔记11" })
        failNextPage(notes.list())
    }

    @Test
    fun theCountdownOpensTheExamCalendarAndItsCityPicker() {
        val main = launchMain()
        val home = main.page<IndexFragment>().requireView()
        // The countdown is awaited until it contains 30, the days to the exam that the calendar
        // screen shows below.
        waitUntil(what = "the countdown") { home.text(R.id.tv_calendar).contains("30") }
        tap(home.findViewById(R.id.calendar_constraintLayout))
        val calendar = startedFrom<ExamCalendarActivity>(main)
        // The exam year is the year of the date 30 days ahead, so near the end of a year it is the
        // next year.
        val year = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 30) }.get(Calendar.YEAR)
        // The three digit boxes spell 030 for the 30 days.
        assertEquals(listOf("一级建造师考试", "距离${year}年考试还有", "0", "3", "0"),
            listOf(R.id.tv_build_title, R.id.tv_count_down, R.id.tv_first_num, R.id.tv_second_num, R.id.tv_three_num).map { calendar.window.decorView.text(it) })
        assertTrue(shadowOf(calendar.findViewById<WebView>(R.id.calendar_webView)).lastLoadDataWithBaseURL.data.contains("一级建造师资格考试"))

        tap(calendar.findViewById(R.id.tv_location))
        val cities = startedFrom<CityLocationActivity>(calendar)
        val hot = cities.findViewById<RecyclerView>(R.id.hot_location_recyclerView)
        // Eight hot cities; tapping position 1 marks its city view selected.
        assertEquals(8, hot.adapter!!.itemCount)
        tap(hot.findViewHolderForAdapterPosition(1)!!.itemView)
        assertTrue(hot.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.tv_city).isSelected)

        val results = cities.findViewById<RecyclerView>(R.id.search_result_recyclerView)
        cities.findViewById<EditText>(R.id.et_search_content).setText("山东")
        tap(cities.findViewById(R.id.tv_search))
        // One result for the first search; the second search finds none and shows the empty text.
        assertEquals(1, results.adapter!!.itemCount)
        cities.findViewById<EditText>(R.id.et_search_content).setText("北京")
        tap(cities.findViewById(R.id.tv_search))
        assertTrue(textsIn(results).contains("暂无任何内容"))
    }
}
