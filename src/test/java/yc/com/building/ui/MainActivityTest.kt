/*
 * Drives MainActivity under Robolectric: its four-tab bar and ViewPager, the layout when
 * close_news is set, and the two-press back exit. Each test calls launch first, then taps through
 * tap, which clicks and runs the main looper so the switch has happened before shownPage and
 * selectedTabs read the screen. The AboutInfo held by AboutInfoManager is read at launch and is
 * reset after every test.
 */
package yc.com.building.ui

import android.os.Looper
import android.view.View
import androidx.viewpager.widget.ViewPager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import yc.com.building.R
import yc.com.building.model.bean.AboutInfo
import yc.com.building.ui.activity.MainActivity
import yc.com.building.ui.fragment.CollectMainFragment
import yc.com.building.ui.fragment.HeadlineMainFragment
import yc.com.building.ui.fragment.IndexFragment
import yc.com.building.ui.fragment.MineFragment
import yc.com.building.utils.AboutInfoManager

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * Indexed by tab, 0 to 3, in the same order as titles; selectedTabs pairs icons[i] with
     * titles[i].
     */
    private val icons = intArrayOf(R.id.iv_index_icon, R.id.iv_headline_icon, R.id.iv_collect_icon, R.id.iv_mine_icon)
    private val titles = intArrayOf(R.id.tv_index_title, R.id.tv_headline_title, R.id.tv_collect_title, R.id.tv_mine_title)

    @After
    fun resetAboutInfo() {
        // A fresh AboutInfo undoes the close_news = 1 that the news test sets before launching, so
        // that setting does not carry into another test's launch.
        AboutInfoManager.getInstanceLazy().setAboutInfo(AboutInfo())
    }

    private fun launch(): MainActivity {
        // setup() takes the activity through create, start and resume to visible; idling the main
        // looper then runs the work posted during startup before the first assertion.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return main
    }

    private fun MainActivity.pager() = findViewById<ViewPager>(R.id.viewPager)

    /**
     * first() throws when no fragment is both resumed and visible, and the assertions take the
     * match as the page on show.
     */
    private fun MainActivity.shownPage() = supportFragmentManager.fragments.first { it.isResumed && it.isVisible }

    /** The tab (0 home, 1 headlines, 2 collect, 3 mine) whose icon and title are marked selected. */
    private fun MainActivity.selectedTabs() = (0..3).filter {
        // A tab counts only when both its icon and its title are selected; returning the list lets
        // a test assert exactly one, e.g. listOf(0).
        findViewById<View>(icons[it]).isSelected && findViewById<View>(titles[it]).isSelected
    }

    private fun MainActivity.tap(id: Int) {
        findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun eachTabShowsItsPageAndMarksOnlyItself() {
        val main = launch()
        assertEquals(4, main.pager().adapter!!.count)
        assertTrue(main.shownPage() is IndexFragment)
        assertEquals(listOf(0), main.selectedTabs())

        main.tap(R.id.ll_study_container)
        assertTrue(main.shownPage() is HeadlineMainFragment)
        assertEquals(listOf(1), main.selectedTabs())

        main.tap(R.id.ll_integral_container)
        assertTrue(main.shownPage() is CollectMainFragment)
        assertEquals(listOf(2), main.selectedTabs())

        main.tap(R.id.ll_mine_container)
        assertTrue(main.shownPage() is MineFragment)
        assertEquals(listOf(3), main.selectedTabs())

        main.tap(R.id.ll_index_container)
        assertTrue(main.shownPage() is IndexFragment)
        assertEquals(listOf(0), main.selectedTabs())
    }

    @Test
    fun withNewsClosedTheHeadlineTabIsGoneAndThePagesShift() {
        AboutInfoManager.getInstanceLazy().setAboutInfo(AboutInfo().apply { close_news = 1 })
        val main = launch()
        assertEquals(View.GONE, main.findViewById<View>(R.id.ll_study_container).visibility)
        assertEquals(3, main.pager().adapter!!.count)

        main.tap(R.id.ll_integral_container)
        // Tab index and pager index part here: the collect tab is still tab 2 but sits on page 1,
        // and mine below is tab 3 on page 2.
        assertEquals(1, main.pager().currentItem)
        assertTrue(main.shownPage() is CollectMainFragment)
        assertEquals(listOf(2), main.selectedTabs())

        main.tap(R.id.ll_mine_container)
        assertEquals(2, main.pager().currentItem)
        assertTrue(main.shownPage() is MineFragment)
        assertEquals(listOf(3), main.selectedTabs())
    }

    @Test
    fun oneBackShowsTheHintAndASecondWithinThreeSecondsExits() {
        val main = launch()
        // The first press only shows the hint toast; the second follows at once, inside the
        // three-second window, and finishes the activity.
        main.onBackPressed()
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }
}
