/*
 * Shows one exam calendar entry passed in as a parcelable extra: its title, a countdown heading
 * built from the year of its start date, the days remaining split across three digit boxes, and
 * its HTML content in a TextWebView. All setup happens in initViews, which then wires the back and
 * location buttons. No view model is used.
 */
package yc.com.building.ui.activity

import android.content.Context
import android.content.Intent
import android.widget.RelativeLayout
import android.widget.TextView
import app.databinding.ExamCalendarBinding
import app.utils.DateUtils
import yc.com.common.ext.onClick
import yc.com.building.R
import yc.com.building.base.ui.activity.BaseActivity
import yc.com.building.model.bean.CalendarInfo
import yc.com.building.ui.view.TextWebView
import yc.com.building.viewmodel.BaseViewModel
import java.util.Calendar
import java.util.Date

class ExamCalendarActivity : BaseActivity<BaseViewModel<*, *>, ExamCalendarBinding>() {
    companion object Launcher {
        /**
         * The extra key must match the one read in initViews. A null context still builds the intent
         * but starts nothing.
         */
        fun start(context: Context?,calendar:CalendarInfo?) {
            val intent = Intent(context, ExamCalendarActivity::class.java)
            intent.putExtra("calendar",calendar)
            context?.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
       return R.layout.exam_calendar
    }

    override fun initViews() {
        // A missing extra leaves calendar null. The title and content are then fed null, and the
        // digit boxes keep their layout text because the delay block is skipped.
        val calendar = intent?.getParcelableExtra<CalendarInfo>("calendar")
        findViewById<TextView>(R.id.tv_build_title).text = calendar?.title
        val calendarInfo = Calendar.getInstance()
        // The heading's year comes from start_date parsed with the yyyyMMdd pattern, not from the
        // current date.
        calendarInfo.time = Date(DateUtils.toMillis(calendar?.start_date, "yyyyMMdd"))
        findViewById<TextView>(R.id.tv_count_down).text = "距离${calendarInfo.get(Calendar.YEAR)}年考试还有"
        try {
            // Show the remaining days as three separate digits
            calendar?.delay?.let {
                val number = it.toString()
                // Worked cases: 365 gives 3, 6, 5; 42 gives 0, 4, 2; 7 gives 0, 0, 7. A negative
                // delay such as -3 is clamped to 0 and gives 0, 0, 0. Values of 100 or more show
                // only their first three characters.
                when {
                    it >= 100 -> {
                        findViewById<TextView>(R.id.tv_first_num).text = number[0].toString()
                        findViewById<TextView>(R.id.tv_second_num).text = number[1].toString()
                        findViewById<TextView>(R.id.tv_three_num).text = number[2].toString()
                    }
                    it < 10 -> {
                        val realNum = if(it < 0) 0L else it
                        findViewById<TextView>(R.id.tv_first_num).text = 0.toString()
                        findViewById<TextView>(R.id.tv_second_num).text = 0.toString()
                        findViewById<TextView>(R.id.tv_three_num).text = realNum.toString()
                    }
                    else -> {
                        findViewById<TextView>(R.id.tv_first_num).text = 0.toString()
                        findViewById<TextView>(R.id.tv_second_num).text = number[0].toString()
                        findViewById<TextView>(R.id.tv_three_num).text = number[1].toString()
                    }
                }
            }
        } catch (e:Exception) {
            // Any exception while filling the digits resets all three boxes to 0.
            findViewById<TextView>(R.id.tv_first_num).text = 0.toString()
            findViewById<TextView>(R.id.tv_second_num).text = 0.toString()
            findViewById<TextView>(R.id.tv_three_num).text = 0.toString()
        }
        findViewById<TextWebView>(R.id.calendar_webView).loadHtml(calendar?.content, true)
        initListener()
    }

    private fun initListener() {
        // The back area finishes this screen, while the location label opens CityLocationActivity
        // on top of it.
        findViewById<RelativeLayout>(R.id.rl_back_back).onClick {
            finish()
        }
        findViewById<TextView>(R.id.tv_location).onClick {
            startActivity(Intent(this, CityLocationActivity::class.java))
        }
    }

    /**
     * Returning null means this screen runs without a view model.
     */
    override fun createViewModel(): BaseViewModel<*, *>? {
        return null
    }

    override fun isTopViewVisible(): Boolean {
        return false
    }
}
