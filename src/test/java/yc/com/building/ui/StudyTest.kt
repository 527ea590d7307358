/*
 * Covers studying one subject as a logged-in user, with the inherited stub server seeded through
 * server.answer to mark questions as answered. Tests reach the dashboard through openSubject and
 * fromDashboard, then follow taps into the chapter, section, paper, exam, payment and answer-page
 * screens, checking the extras each launch carries. Reloads are triggered by setting values on the
 * LiveDataBus channels h5_back and pay_success, which the screens are expected to observe. Server
 * state is read back with post. Lists fill asynchronously, so nearly every step waits with
 * waitUntil before reading rows.
 */
package yc.com.building.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.chad.library.adapter.base.BaseQuickAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import org.robolectric.android.controller.ActivityController
import stub.server.StubServer
import yc.com.building.R
import yc.com.building.livedata.LiveDataBus
import yc.com.building.model.bean.AboutInfo
import yc.com.building.support.apiPort
import yc.com.building.support.LoggedInTest
import yc.com.building.support.codeLogin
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
import yc.com.building.ui.activity.MainActivity
import yc.com.building.ui.activity.PayActivity
import yc.com.building.ui.activity.SubjectDetailActivity
import yc.com.building.ui.activity.SubjectExerciseActivity
import yc.com.building.ui.activity.SubjectExerciseDetailActivity
import yc.com.building.ui.activity.SubjectTestActivity
import yc.com.building.ui.activity.WebSubjectActivity
import yc.com.building.ui.dialog.ExerciseSelectFragment
import yc.com.building.ui.fragment.IndexFragment
import yc.com.building.ui.fragment.MoreSubjectFragment
import yc.com.building.ui.fragment.SubjectMainFragment
import yc.com.building.utils.AboutInfoManager
import yc.com.building.utils.UserInfoManager
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

/** A subject's dashboard, its chapter exercises and papers, the answer page and the study time. */
@RunWith(RobolectricTestRunner::class)
class StudyTest : LoggedInTest("13800000041") {

    @Test
    @Config(qualifiers = "xxhdpi")
    fun theDashboardShowsTheFiguresAndMembershipAndSwitchesSubject() {
        // Two questions are answered, one right and one wrong. The dashboard must then show 2 done
        // and a rate of 50.
        server.answer(phone, 151001, true, 0)
        server.answer(phone, 151002, false, 0)
        codeLogin(server, "13800000042")
        buyMembership(2)
        val detail = openSubject().get()
        val board = detail.shown<SubjectMainFragment>().requireView()
        waitUntil(what = "the dashboard") { board.text(R.id.tv_done_num) == "2" }
        // collapsed, the header keeps the time row and the notice in view, and 15dp
        assertEquals(board.findViewById<View>(R.id.ll_mine_time).measuredHeight + board.findViewById<View>(R.id.notice_container).measuredHeight + 45,
            board.findViewById<com.google.android.material.appbar.CollapsingToolbarLayout>(R.id.collapsingToolbarLayout).minimumHeight)
        assertEquals(listOf("一级建造师", "50", "0.00", "超过100%的学习伙伴", "欢迎使用"), listOf(detail.findViewById<TextView>(R.id.sub_tv_title).text.toString(),
            board.text(R.id.tv_rate), board.text(R.id.tv_hours), board.text(R.id.tv_study_people), board.text(R.id.tv_notice_title)))
        // With no membership on this subject, the centre panel shows and the member panel stays
        // hidden.
        assertTrue(board.findViewById<View>(R.id.center_constraintLayout).isShown && !board.findViewById<View>(R.id.vip_container).isShown)

        val network = LiveDataBus.getInstanceLazy().getChannel("network_state", Boolean::class.java)
        // The private mObservers map of the LiveData is read by reflection, so the number of
        // observers can be compared before and after the subject switch.
        val observers = { ReflectionHelpers.getField<androidx.arch.core.internal.SafeIterableMap<*, *>>(network, "mObservers").size() }
        val before = observers()
        tap(detail.findViewById(R.id.tv_exchange_flow))
        val subjects = detail.shown<MoreSubjectFragment>().requireView().findViewById<RecyclerView>(R.id.recyclerView_common)
        waitUntil(what = "the cached subjects") { subjects.rows() == 10 }
        // a second row tapped before the first one's choice lands changes nothing
        subjects.row(1).performClick()
        settle(100)
        subjects.row(2).performClick()
        // The first settle is shorter than the first choice needs, and the second lets it finish.
        // The title must end as 二级建造师, the subject of row 1.
        settle(600)
        waitUntil(what = "the second subject") { detail.findViewById<TextView>(R.id.sub_tv_title).text == "二级建造师" }
        // the dashboard's view, made again, has one network observer, as the first had
        assertEquals(before, observers())
        val second = detail.shown<SubjectMainFragment>().requireView()
        waitUntil(what = "its member panel") { second.findViewById<View>(R.id.vip_container).isShown }
        // The expiry date is formed from the current clock in the same yyyy/MM/dd pattern the text
        // is expected to use.
        val end = LocalDateTime.now().plusDays(90).format(DateTimeFormatter.ofPattern("yyyy/MM/dd"))
        assertEquals("该科目的题库资源将于${end}到期", second.text(R.id.tv_expire_time))
        assertEquals("0", second.text(R.id.tv_done_num))
    }

    @Test
    fun chapterSectionsOpenTheAnswerPageOrPayAndAskToContinueOrRestart() {
        val chapters = fromDashboard<SubjectExerciseActivity>(R.id.subject_exercise)
        waitUntil(what = "the chapters") { chapters.list().rows() == 3 }
        // The count reads finished/total, so 0/15 means nothing done in the first chapter.
        assertEquals("0/15", chapters.list().row(0).text(R.id.tvCount))
        tap(chapters.list().row(0))
        val sections = startedFrom<SubjectExerciseDetailActivity>(chapters)
        waitUntil(what = "the sections") { sections.list().rows() == 2 }

        // a locked section, tapped on its select icon: the membership
        tap(sections.list().row(1).findViewById(R.id.ivSelect))
        val pay = shadowOf(sections).nextStartedActivity
        // Class and catalog_id are compared as one pair, so a failure shows both values.
        assertEquals(PayActivity::class.java.name to "1", pay.component!!.className to pay.getStringExtra("catalog_id"))

        // unstarted: the answer page from the first question
        tap(sections.list().row(0))
        // An unstarted section opens the answer page with its section id as tags_id.
        assertEquals("151", answerPageFrom(sections).getStringExtra("tags_id"))

        // partly done: 继续练习 resumes after the last answered, 重新开始 clears it on the server
        server.answer(phone, 151001, true, 0)
        server.answer(phone, 151002, true, 0)
        // Setting success on h5_back makes the section list reload its counts. With two of five
        // answered, row 0 then reads 2/5.
        LiveDataBus.getInstanceLazy().getChannel("h5_back", String::class.java).value = "success"
        waitUntil(what = "the counts reloaded") { sections.list().row(0).text(R.id.tvCount) == "2/5" }
        tap(sections.list().row(0))
        tap(sections.page<ExerciseSelectFragment>().getContentView()!!.findViewById(R.id.tvContinueExercise))
        // Continuing resumes after the last answered question: 2 answered gives start_num 3.
        assertEquals(3, answerPageFrom(sections).getIntExtra("start_num", 0))
        tap(sections.list().row(0))
        tap(sections.page<ExerciseSelectFragment>().getContentView()!!.findViewById(R.id.tvRestartExercise))
        // Restarting has to reset the progress before the answer page opens, so the test waits for
        // a started activity. After that the server reports 0/5.
        waitUntil(what = "the restart") { shadowOf(sections).peekNextStartedActivity() != null }
        assertEquals("151", answerPageFrom(sections).getStringExtra("tags_id"))
        assertEquals("0/5", post("getSubjectExerciseDetailInfos", token, "id" to "101", "section_id" to "1")
            .getJSONArray("data").getJSONObject(0).let { "${it.getIntValue("finish_num")}/${it.getIntValue("topic_num")}" })

        // a section with sub-sections opens the same screen one level down; its free one opens the answer page
        tap(chapters.list().row(1))
        val second = startedFrom<SubjectExerciseDetailActivity>(chapters)
        waitUntil(what = "the second chapter's sections") { second.list().rows() == 2 }
        tap(second.list().row(0))
        val deeper = startedFrom<SubjectExerciseDetailActivity>(second)
        waitUntil(what = "the sub-sections") { deeper.list().rows() == 2 }
        tap(deeper.list().row(1))
        assertEquals(PayActivity::class.java.name, shadowOf(deeper).nextStartedActivity.component!!.className)
        tap(deeper.list().row(0))
        assertEquals("164", answerPageFrom(deeper).getStringExtra("tags_id"))

        // another subject's chapter lists its sections too
        val others = fromDashboard<SubjectExerciseActivity>(R.id.subject_exercise, openSubject(position = 1).get())
        waitUntil(what = "its chapters") { others.list().rows() == 3 }
        tap(others.list().row(0))
        val sections2 = startedFrom<SubjectExerciseDetailActivity>(others)
        waitUntil(what = "its sections") { sections2.list().rows() == 2 }
        assertEquals("第1节 资金时间价值", sections2.list().row(0).text(R.id.tvName))
    }

    @Test
    fun papersArePagedAndTheDetailStartsTheExamOrResumesThePractice() {
        val papers = fromDashboard<SubjectTestActivity>(R.id.subject_test)
        waitUntil(what = "the first page") { papers.list().rows() == 10 }
        (papers.list().adapter as BaseQuickAdapter<*, *>).loadMoreModule.loadMoreToLoading()
        // The first page holds 10 rows and the second adds one, making 11.
        waitUntil(what = "the second page") { papers.list().rows() == 11 }
        // a payment elsewhere reloads the list from its first page
        LiveDataBus.getInstanceLazy().getChannel("pay_success", String::class.java).value = "pay_success"
        // pay_success must drop the extra page and show only the first 10 rows again.
        waitUntil(what = "the reload") { papers.list().rows() == 10 }

        // Row 0's select icon leads to payment; row 1 opens its paper.
        tap(papers.list().row(0).findViewById(R.id.ivSelect))
        assertEquals(PayActivity::class.java.name, shadowOf(papers).nextStartedActivity.component!!.className)
        tap(papers.list().row(1))
        val exam = startedFrom<ExamDetailActivity>(papers)
        waitUntil(what = "the paper") { exam.findViewById<TextView>(R.id.tv_subject_title).text == "一级建造师 模拟试卷（二）" }
        assertEquals(listOf("28分", "60分钟"), listOf(exam.findViewById<TextView>(R.id.tv_total_score).text.toString(), exam.findViewById<TextView>(R.id.tv_answer).text.toString()))
        val topics = exam.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(2, topics.adapter!!.itemCount)
        assertTrue(topics.row(1).text(R.id.tv_descript).startsWith("下列每小题的备选答案中"))

        tap(exam.findViewById(R.id.tv_go_exam))
        // Starting the exam sends the paper id and exam_type 2; the practice below sends exam_type
        // 1.
        answerPageFrom(exam).let { assertEquals("153" to "2", it.getStringExtra("exam_id") to it.getStringExtra("exam_type")) }
        // a practice begun on the page: its button offers to go on from the next question
        server.answer(phone, 153001, true, 1)
        val shown = (topics.adapter as BaseQuickAdapter<*, *>).data[0]
        LiveDataBus.getInstanceLazy().getChannel("h5_back", String::class.java).value = "success"
        // The wait compares identity with !==, because reloaded items may equal the old ones. Only
        // a new object shows that the reload happened.
        waitUntil(what = "the detail reloaded") { (topics.adapter as BaseQuickAdapter<*, *>).data[0] !== shown }
        tap(exam.findViewById(R.id.tv_go_experience))
        tap(exam.page<ExerciseSelectFragment>().getContentView()!!.findViewById(R.id.tvContinueExercise))
        // One answered question gives start_num 2.
        answerPageFrom(exam).let { assertEquals(2 to "1", it.getIntExtra("start_num", 0) to it.getStringExtra("exam_type")) }
        failNextPage(papers.list())
    }

    @Test
    fun theAnswerPageGetsItsLaunchDataAndItsBridgeClosesItOrOpensThePayment() {
        val chapters = fromDashboard<SubjectExerciseActivity>(R.id.subject_exercise)
        waitUntil(what = "the chapters") { chapters.list().rows() == 3 }
        tap(chapters.list().row(0))
        val sections = startedFrom<SubjectExerciseDetailActivity>(chapters)
        waitUntil(what = "the sections") { sections.list().rows() == 2 }
        tap(sections.list().row(0))
        val pageScreen = launchedFrom<WebSubjectActivity>(sections)
        val answer = pageScreen.get()
        val web = answer.findViewById<android.webkit.WebView>(R.id.twbWeb)
        assertEquals("https://test.answers.example/vlue/answerlist", shadowOf(web).lastLoadedUrl)

        // the page plays its part: it finishes loading, reads the launch data, calls the bridge
        shadowOf(web).webViewClient.onPageFinished(web, shadowOf(web).lastLoadedUrl)
        settle(300)
        val sent = shadowOf(web).lastEvaluatedJavascript
        assertTrue(sent.startsWith("javascript:getMobileData('"))
        // The JSON is cut from between the first (' and the last ') of the getMobileData call and
        // then parsed with fastjson.
        val data = com.alibaba.fastjson.JSON.parseObject(sent.substringAfter("('").substringBeforeLast("')"))
        assertEquals(listOf(token, "1", "1", "151"), listOf(data.getString("token"), data.getString("catalog_id"), data.getString("log_type"), data.getString("tags_id")))
        // The object registered under the name android is called directly, as the page's script
        // would call it.
        val bridge = shadowOf(web).getJavascriptInterface("android") as WebSubjectActivity.MobileJsBridge
        bridge.mobileBuyvip("1")
        val pay = shadowOf(answer).nextStartedActivity
        assertEquals(PayActivity::class.java.name to "1", pay.component!!.className to pay.getStringExtra("catalog_id"))
        answer.onBackPressed()
        settle(300)
        // Back does not close the screen; it hands control to the page's backFn.
        assertEquals("javascript:backFn()", shadowOf(web).lastEvaluatedJavascript)

        server.answer(phone, 151001, true, 0)
        // mobileBack(1) finishes the answer page. Taking the controller through destroy then lets
        // the section list reload, and one answer of five reads 1/5.
        bridge.mobileBack(1)
        assertTrue(answer.isFinishing)
        pageScreen.pause().stop().destroy()
        waitUntil(what = "the opener reloaded") { sections.list().row(0).text(R.id.tvCount) == "1/5" }
    }

    @Test
    fun leavingTheDashboardAddsTheTimeSpentToTheSubjectsHours() {
        val screen = openSubject()
        val board = screen.get().shown<SubjectMainFragment>().requireView()
        waitUntil(what = "the dashboard") { board.text(R.id.tv_hours) == "0.00" }
        // 19 s of virtual time is about 0.0053 h, which the two-decimal study_time is expected to
        // read as 0.01.
        settle(19_000)
        tap(screen.get().findViewById(R.id.rl_sub_back))
        assertTrue(screen.get().isFinishing)
        // The controller goes through pause, stop and destroy, so the leaving callbacks run before
        // the server is polled for the added time.
        screen.pause().stop().destroy()
        waitUntil(what = "the study time") { post("getSubjectDetail", token, "id" to "1").getJSONObject("data").getString("study_time") == "0.01" }
        val again = openSubject().get().shown<SubjectMainFragment>().requireView()
        // A new dashboard must show the same 0.01 hours.
        waitUntil(what = "the hours") { again.text(R.id.tv_hours) == "0.01" }
    }
}
