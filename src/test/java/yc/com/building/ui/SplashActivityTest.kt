/*
 * Runs the splash screen under Robolectric: each test builds SplashActivity with
 * buildActivity(...).setup(), which takes it to resumed. The boolean is_agree_privacy in the
 * building preferences decides the path. When it is false, PrivacyPolicyFragment is shown and the
 * tests press agree, cancel or its two policy links. When it is true, no dialog appears and
 * MainActivity is started after a delay.
 */
package yc.com.building.ui

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import com.umeng.commonsdk.UMConfigure
import yc.com.building.R
import yc.com.building.base.APP
import yc.com.building.ui.activity.MainActivity
import yc.com.building.ui.activity.SplashActivity
import yc.com.building.ui.activity.WebActivity
import yc.com.building.ui.fragment.PrivacyPolicyFragment
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    /**
     * These are the same preferences the tests expect the app to write, so they can preset or
     * check is_agree_privacy directly.
     */
    private fun prefs() = APP.getInstance().getSharedPreferences("building", Context.MODE_PRIVATE)

    private fun launch(): ActivityController<SplashActivity> = Robolectric.buildActivity(SplashActivity::class.java).setup()

    /**
     * Returns null when the dialog was never added; the later-launch test depends on that.
     */
    private fun privacyDialog(splash: SplashActivity): PrivacyPolicyFragment? =
        splash.supportFragmentManager.fragments.filterIsInstance<PrivacyPolicyFragment>().firstOrNull()

    @Test
    fun firstLaunchShowsTheNameAndThePrivacyDialogAndAgreeingOpensTheMainScreen() {
        val controller = launch()
        val splash = controller.get()
        assertEquals("建筑考试", splash.findViewById<TextView>(R.id.tv_app_name).text.toString())
        val dialog = privacyDialog(splash)!!
        assertTrue(dialog.dialog!!.isShowing)

        dialog.contentView!!.findViewById<View>(R.id.btn_agree).performClick()
        // Idling the main looper runs whatever the agree click posted. Only then can the flag, the
        // UMConfigure init state and the started MainActivity be checked.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(prefs().getBoolean("is_agree_privacy", false))
        assertTrue(UMConfigure.getInitStatus())
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        // Agreeing must also dismiss the dialog.
        assertFalse((dialog as DialogFragment).isAdded)
        controller.pause().stop()
        assertTrue(splash.isFinishing)
    }

    @Test
    fun thePolicyLinksOpenTheirPagesInTheWebScreen() {
        val splash = launch().get()
        val content = privacyDialog(splash)!!.contentView!!
        content.findViewById<View>(R.id.tv_privacy).performClick()
        val privacy = shadowOf(splash).nextStartedActivity
        assertEquals(WebActivity::class.java.name, privacy.component!!.className)
        assertEquals("隐私政策", privacy.getStringExtra("web_title"))
        assertEquals("http://www.app-policies.example/yjyinsi.html", privacy.getStringExtra("web_url"))

        content.findViewById<View>(R.id.tv_license).performClick()
        val licence = shadowOf(splash).nextStartedActivity
        assertEquals("用户协议", licence.getStringExtra("web_title"))
        assertEquals("http://www.app-policies.example/yjyonghu.html", licence.getStringExtra("web_url"))
    }

    @Test
    fun disagreeingEndsTheApp() {
        val splash = launch().get()
        // A one-element array lets the anonymous SecurityManager record the status; -1 means no
        // exit was requested.
        val exitStatus = intArrayOf(-1)
        val previous = System.getSecurityManager()
        // A real System.exit would end the test JVM. checkExit therefore records the status and
        // throws to stop it. checkPermission is left empty so that nothing else is refused while
        // this manager is installed.
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: java.security.Permission?) {}
            override fun checkExit(status: Int) {
                exitStatus[0] = status
                throw SecurityException("exit")
            }
        })
        try {
            privacyDialog(splash)!!.contentView!!.findViewById<View>(R.id.btn_cancel).performClick()
        } catch (expected: SecurityException) {
        } finally {
            // The previous manager is restored in finally, so a failure here cannot leave exits
            // blocked for the tests that follow.
            System.setSecurityManager(previous)
        }
        assertEquals(0, exitStatus[0])
        assertTrue(splash.isFinishing)
        // Disagreeing must exit with status 0 and finish the splash. The flag stays false, so the
        // next launch shows the dialog again.
        assertFalse(prefs().getBoolean("is_agree_privacy", false))
    }

    @Test
    fun aLaterLaunchOpensTheMainScreenAfterItsDelayWithoutTheDialog() {
        // The flag is stored before the activity is built, so setup already finds agreement.
        prefs().edit().putBoolean("is_agree_privacy", true).commit()
        val splash = launch().get()
        assertNull(privacyDialog(splash))
        assertNull(shadowOf(splash).nextStartedActivity)
        // Nothing is started right after setup. Advancing the main looper by 500 ms of virtual
        // time lets the delayed start run, which bounds the delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }
}
