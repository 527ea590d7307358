/*
 * Tests the login flows under Robolectric without LoggedInTest, so each test begins logged out;
 * its own Before and After start the server, agree to the privacy prompt and reset the user
 * singletons. A logged-out tap opens LoginLucencyActivity, whose one-key login finds no SIM card,
 * finishes and starts LoginActivity. The SMS path there goes through the agreement prompt, the
 * code dialog and its six single-digit boxes. The re-login tests log the same phone in from
 * another client, so the app's next request brings up a dialog; deliverAsAndroidTo makes Main's
 * receivers get their broadcasts with Main as their context.
 */
package yc.com.building.ui

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import kotlinx.android.synthetic.main.activity_login.*
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import stub.server.StubServer
import yc.com.building.R
import yc.com.building.model.bean.AboutInfo
import yc.com.building.support.apiPort
import yc.com.building.support.clearBus
import yc.com.building.support.codeLogin
import yc.com.building.support.login
import yc.com.building.support.post
import yc.com.building.support.prefs
import yc.com.building.support.deliverAsAndroidTo
import yc.com.building.support.settle
import yc.com.building.support.page
import yc.com.building.support.startedFrom
import yc.com.building.support.tap
import yc.com.building.support.waitUntil
import yc.com.building.ui.activity.LoginActivity
import yc.com.building.ui.activity.LoginLucencyActivity
import yc.com.building.ui.activity.MainActivity
import yc.com.building.ui.activity.WebActivity
import yc.com.building.ui.fragment.AuthCodeFragment
import yc.com.building.ui.fragment.IndexFragment
import yc.com.building.ui.fragment.LoginTintFragment
import yc.com.building.ui.fragment.MineFragment
import yc.com.building.utils.AboutInfoManager
import yc.com.building.utils.UserInfoManager
import java.time.Duration

/** The login gate, the one-key login's fallback, the SMS-code login and the forced re-login. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {

    private val phone = "13800000011"
    private lateinit var server: StubServer

    @Before
    fun startServer() {
        clearBus()
        server = StubServer.start(apiPort())
        // Only the privacy flag is set; unlike LoggedInTest, nobody is logged in.
        prefs().edit().putBoolean("is_agree_privacy", true).commit()
    }

    @After
    fun stopServer() {
        // Resetting the about info and the user makes the next test start logged out.
        server.stop()
        AboutInfoManager.getInstanceLazy().setAboutInfo(AboutInfo())
        UserInfoManager.getInstanceLazy().clear()
    }

    private fun launchMain(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()


    /** Mine's name row, tapped logged out: the gate, whose one-key login finds no SIM card and hands over to the SMS login. */
    private fun smsLoginFromMine(main: MainActivity): LoginActivity {
        // The gate finishes after its one-key answer and starts the SMS login itself, so
        // LoginActivity is fetched from the gate, not from Main.
        tap(main.findViewById(R.id.ll_mine_container))
        tap(main.page<MineFragment>().requireView().findViewById(R.id.tv_nick_name))
        val gate = startedFrom<LoginLucencyActivity>(main)
        waitUntil(what = "the one-key login's answer") { gate.isFinishing }
        return startedFrom(gate)
    }

    /**
     * Returns null when the dialog is not shown, where page would throw.
     */
    private inline fun <reified T : Fragment> LoginActivity.dialog(): T? =
        supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull()

    @Test
    fun loggedOutASubjectTapOpensTheOneKeyLoginWhichWithoutASimCardFallsBackToTheSmsLogin() {
        val main = launchMain()
        val subjects = main.page<IndexFragment>().requireView().findViewById<ViewPager>(R.id.subject_viewpager)
        // The index has loaded once its pager holds two subject pages.
        waitUntil(what = "the index") { subjects.adapter?.count == 2 }
        val grid = subjects.getChildAt(0).findViewById<RecyclerView>(R.id.rv_subject)
        // Logged out, the first subject opens the login gate instead of its dashboard.
        tap(grid.findViewHolderForAdapterPosition(0)!!.itemView)

        val gate = startedFrom<LoginLucencyActivity>(main)
        waitUntil(what = "the one-key login's answer") { gate.isFinishing }
        assertEquals("未检测到SIM卡,请检查SIM卡后重试", ShadowToast.getTextOfLatestToast())
        val login = startedFrom<LoginActivity>(gate)
        assertTrue(login.et_phone.isShown && login.tv_login_btn.isShown)
    }

    @Test
    fun anSmsCodeLoginAfterTheAgreementPromptLogsInAndMineShowsTheUser() {
        val main = launchMain()
        val login = smsLoginFromMine(main)

        // A seven-digit number is refused by the app, and the server holds no code for it.
        login.et_phone.setText("1380000")
        tap(login.tv_login_btn)
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast())
        assertNull(server.smsCode("1380000"))

        login.et_phone.setText(phone)
        tap(login.tv_login_btn)
        // With the box unticked, 登录 opens LoginTintFragment instead of sending a code. Each link
        // in its prompt opens a WebActivity, and no code is sent until tv_agree, which also ticks
        // the box.
        val tint = login.dialog<LoginTintFragment>()!!
        val prompt = tint.requireView().findViewById<TextView>(R.id.tv_tint_content)
        for (link in (prompt.text as Spanned).getSpans(0, prompt.text.length, ClickableSpan::class.java)) {
            link.onClick(prompt)
            assertEquals(WebActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
        }
        assertNull(server.smsCode(phone))
        tap(tint.requireView().findViewById(R.id.tv_agree))
        assertTrue(login.cb.isChecked)

        // After agreeing, the code dialog opens, the server sends a code and the send button shows
        // a countdown.
        val codeDialog = login.dialog<AuthCodeFragment>()!!.requireView()
        waitUntil(what = "the SMS code") { server.smsCode(phone) != null }
        val sendCode = codeDialog.findViewById<TextView>(R.id.tv_send_code)
        assertTrue(sendCode.text.endsWith("秒后可重新发送"))
        val boxes = listOf(R.id.et_first, R.id.et_second, R.id.et_three, R.id.et_four, R.id.et_five, R.id.et_six)
            .map { codeDialog.findViewById<EditText>(it) }
        fun type(code: String) = boxes.forEachIndexed { i, box -> box.setText(code.substring(i, i + 1)) }

        val first = server.smsCode(phone)!!
        // Adding one to the first digit, mod 10, gives a code that is wrong in exactly one place:
        // 483920 becomes 583920, and a leading 9 wraps to 0. The dialog must stay open after
        // 验证码错误.
        type(((first[0] - '0' + 1) % 10).toString() + first.substring(1))
        waitUntil(what = "the wrong code's answer") { ShadowToast.getTextOfLatestToast() == "验证码错误" }
        assertTrue(login.dialog<AuthCodeFragment>()!!.isVisible)

        // 61 seconds of main-looper time outlast the countdown; the button then reads 重新获取, and
        // tapping it sends a new code.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        assertEquals("重新获取", sendCode.text.toString())
        tap(sendCode)
        waitUntil(what = "a new code") { server.smsCode(phone) != first }

        // the third box deleted, then every box typed again: the code goes in box order, once
        boxes[2].dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
        boxes[2].dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL))
        type(server.smsCode(phone)!!)
        waitUntil(what = "the login") { login.isFinishing }
        // The login screen finishes before its toast is checked; settle lets the main looper and
        // background work carry on.
        settle(1500)
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast())

        // The stored token maps to this phone on the server and in UserInfoManager, and Mine shows
        // it masked as 138******11.
        val token = prefs().getString("token", "")!!
        assertEquals(phone, post("getUserInfo", token, "app_id" to "1").getJSONObject("data").getString("mobile"))
        assertEquals(phone, UserInfoManager.getInstanceLazy().getUserInfo()!!.mobile)
        assertEquals("138******11", main.page<MineFragment>().requireView().findViewById<TextView>(R.id.tv_nick_name).text.toString())
    }

    @Test
    fun aRestartedCountdownStillCountsOncePerSecond() {
        // Built directly, without logging in. Calling startCountdown twice on the same view must
        // not double the rate: after 2 seconds the text starts with 58.
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.startCountdown(login.tv_login_btn)
        login.startCountdown(login.tv_login_btn)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(login.tv_login_btn.text.startsWith("58"))
    }

    /** The box ticked, 登录, and the code the server sent typed into the code dialog. */
    private fun smsLogin(login: LoginActivity) {
        // The box is ticked directly, before 登录 is tapped.
        login.cb.isChecked = true
        tap(login.tv_login_btn)
        waitUntil(what = "the SMS code") { server.smsCode(phone) != null }
        val code = server.smsCode(phone)!!
        val boxes = listOf(R.id.et_first, R.id.et_second, R.id.et_three, R.id.et_four, R.id.et_five, R.id.et_six)
        // The dialog fragment is looked up again for each box.
        boxes.forEachIndexed { i, id -> login.dialog<AuthCodeFragment>()!!.requireView().findViewById<EditText>(id).setText(code.substring(i, i + 1)) }
        waitUntil(what = "the login") { login.isFinishing }
    }

    /** The same phone logs in elsewhere; A's next request, opening Mine, brings up the re-login dialog, answered with [answer]. */
    private fun loggedInElsewhere(answer: Int): MainActivity {
        val main = launchMain()
        // Main's receivers are rewired after setup and before the login elsewhere, so they are in
        // place before the re-login is triggered.
        deliverAsAndroidTo(main)
        // Another client logs the same phone in; the app keeps its own token, and opening Mine is
        // its next request.
        codeLogin(server, phone)
        tap(main.findViewById(R.id.ll_mine_container))
        waitUntil(what = "the re-login dialog") { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals("您的账号已在其他设备登录，请重新登录", shadowOf(dialog).message.toString())
        // the refused request fails its caller too: Mine shows no user
        waitUntil(what = "Mine without the user") { main.page<MineFragment>().tvNickName.text == "登录/注册" }
        tap(dialog.getButton(answer))
        // Clearing the latest dialog keeps the next call's wait from seeing this one.
        ShadowAlertDialog.reset()
        // Either answer finishes Main and clears the user id.
        assertTrue(main.isFinishing)
        assertTrue(UserInfoManager.getInstanceLazy().getUserId().isEmpty())
        return main
    }

    @Test
    fun aLoginOfTheSamePhoneElsewhereAsksToLogInAgainAndEitherAnswerClearsTheUser() {
        // The session is stored the way the app's login stores it, before Main is launched.
        login(server, phone)
        // 登录: the login screen, its phone prefilled; logging in there opens Main again
        val again = startedFrom<LoginActivity>(loggedInElsewhere(DialogInterface.BUTTON_POSITIVE))
        assertEquals(phone, again.et_phone.text.toString())
        smsLogin(again)
        // Logging in there starts Main again.
        assertEquals(MainActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
        assertEquals(phone, UserInfoManager.getInstanceLazy().getUserInfo()!!.mobile)

        // 取消: logged out; the gate's login screen shows the last phone
        loggedInElsewhere(DialogInterface.BUTTON_NEGATIVE)
        // After 取消, a new Main and the gate's fallback still fill in the last phone.
        assertEquals(phone, smsLoginFromMine(launchMain()).et_phone.text.toString())
    }
}
