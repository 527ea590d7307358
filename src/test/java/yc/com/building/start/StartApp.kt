package yc.com.building.start

import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import yc.com.building.R
import yc.com.building.ui.activity.SplashActivity
import stub.server.StubServer
import yc.com.building.support.apiPort
import yc.com.building.support.settle
import yc.com.building.support.tapNetErrorRetry
import java.io.File
import java.io.FileOutputStream

/**
 * The start command's host (README: ./run): launches the app from its launcher activity as a
 * user would (first launch, agree, the main screen and each tab), prints each screen's visible
 * text and saves a picture of it under app/target/screens/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
class StartApp {

    private var shot = 0

    @Test
    fun tour() {
        var server = StubServer.start(apiPort())
        try {
            val main = walk()
            // ./run offline: the server goes down, the app starts again and each tab shows what it
            // shows without it; then the server comes back and each page's net-error view is tapped
            if (System.getProperty("start.offline") == "true") {
                server.stop()
                println("(the server stand-in is stopped)")
                val again = Robolectric.buildActivity(main.javaClass).setup().get()
                settle(3000)
                walkTabs(again, " offline")
                server = StubServer.start(apiPort())
                println("(the server stand-in is up again)")
                walkTabs(again, " after retry") { root ->
                    tapNetErrorRetry(root)
                    settle(2000)
                }
            }
        } finally {
            server.stop()
        }
    }

    private fun walk(): Activity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        show("splash", splash.window.decorView)
        val privacy = dialogOf(splash)
        if (privacy != null) {
            show("privacy dialog", privacy.window!!.decorView)
            privacy.findViewById<View>(R.id.btn_agree).performClick()
        }
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        val next = shadowOf(splash).nextStartedActivity ?: error("the splash opened no screen")
        val main = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
        // lets the first requests come back from the server
        settle(3000)
        show("main", main.window.decorView)
        walkTabs(main, "")
        return main
    }

    private fun walkTabs(main: Activity, after: String, act: (View) -> Unit = {}) {
        for ((name, id) in listOf("headlines" to R.id.ll_study_container, "collect" to R.id.ll_integral_container,
            "mine" to R.id.ll_mine_container, "home" to R.id.ll_index_container)) {
            val tab = main.findViewById<View>(id)
            if (!tab.isShown) continue
            tab.performClick()
            // lets the pager's page change animation finish and the page's requests come back
            settle(2000)
            act(main.window.decorView)
            show("tab $name$after", main.window.decorView)
        }
    }

    private fun dialogOf(activity: FragmentActivity): Dialog? =
        activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().firstOrNull()?.dialog

    private fun show(name: String, root: View) {
        val width = root.width.coerceAtLeast(1)
        val height = root.height.coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val dir = File("target/screens").apply { mkdirs() }
        val file = File(dir, String.format("%02d-%s.png", ++shot, name.replace(' ', '-')))
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // collected after drawing, which settles the pager on its current page
        val texts = ArrayList<String>()
        collect(root, texts)
        println("=== $name ===")
        texts.forEach { println("  $it") }
        println("  [picture: app/${file.path}]")
    }

    private fun collect(view: View, out: MutableList<String>) {
        // Pages the pager keeps beside the current one are laid out off screen: left out.
        if (!view.isShown || !view.getGlobalVisibleRect(Rect())) return
        if (view is TextView && !view.text.isNullOrBlank()) out.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), out)
    }
}
