/*
 * Shows a study dashboard for one subject: totals, accuracy, membership expiry or free-practice
 * quota, and the latest notice. The subject id comes from the navigation arguments and can later
 * be replaced by the view model's subject-info stream. Each refresh calls getSubjectDetail, and
 * the answer comes back through subjectState into update, then handleState, then
 * showSubjectDetailInfo. Refreshes also run on loadData, on the "h5_back" and "pay_success" bus
 * events, and when the subject changes. Click handlers read subjectId and memberStatus when
 * tapped, so they always use the most recently loaded values.
 */
package yc.com.building.ui.fragment

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import yc.com.common.ext.clickWithTrigger
import yc.com.building.R
import yc.com.building.base.ui.fragment.BaseFragment
import yc.com.building.databinding.FragmentSubjectMainBinding
import yc.com.building.livedata.LiveDataBus
import yc.com.building.model.bean.SubjectDetailIndexInfo
import app.state.ExamState
import app.state.ResultState as RequestState
import yc.com.building.ui.activity.CollectCategoryActivity
import yc.com.building.ui.activity.OfficialMessageActivity
import yc.com.building.ui.activity.PayActivity
import yc.com.building.ui.activity.SubjectErrorActivity
import yc.com.building.ui.activity.SubjectExerciseActivity
import yc.com.building.ui.activity.SubjectNoteActivity
import yc.com.building.ui.activity.SubjectRecordActivity
import yc.com.building.ui.activity.SubjectTestActivity
import yc.com.building.ui.activity.WebSubjectActivity
import yc.com.building.ui.view.SubjectItemView
import app.utils.DateUtils
import app.utils.ScreenUtils
import yc.com.building.viewmodel.BaseViewModel
import yc.com.building.viewmodel.SubjectViewModel

class SubjectMainFragment : BaseFragment<SubjectViewModel, FragmentSubjectMainBinding>() {

    /**
     * Starts from the navigation arguments and is overwritten whenever getSubjectInfo emits; every
     * launch and refresh reads this field at call time.
     */
    private var subjectId: String? = null
    /**
     * Updated only when a detail payload arrives, so taps before the first load pass 0 to the
     * record, note and error screens.
     */
    private var memberStatus = 0

    override fun getLayoutId() = R.layout.fragment_subject

    override fun initViews() {
        // requireArguments throws if the fragment was created without an argument bundle.
        val nav = SubjectMainFragmentArgs.fromBundle(requireArguments())
        subjectId = nav.subjectId

        // The observer is tied to the fragment's own lifecycle, not the view's, so handleState may
        // run only while the fragment is at least started.
        viewModel?.subjectState?.observe(this, this::update)

        // Returning from the web practice page or finishing a payment can change counts and
        // membership, so both events trigger a fresh detail request.
        LiveDataBus.getInstanceLazy().getChannel("h5_back", String::class.java).observeEvent(this, Observer<String> {
            onNetworkAvailable()
        })
        LiveDataBus.getInstanceLazy().getChannel("pay_success", String::class.java).observeEvent(this, Observer<String> {
            onNetworkAvailable()
        })

        // Switching subject replaces the id first, so the following request and all later taps use
        // the new subject.
        viewModel?.getSubjectInfo()?.observe(this, Observer {
            subjectId = it.id.toString()
            onNetworkAvailable()
        })

        // Must run after the view exists, because every lookup uses requireView.
        initListeners()
    }

    private fun initListeners() {
        // Posting defers the measurement until after layout, when measuredHeight holds real values
        // instead of 0.
        requireView().findViewById<LinearLayout>(R.id.ll_mine_time).post {
            var switchHeight =
                requireView().findViewById<LinearLayout>(R.id.ll_mine_time).measuredHeight
            val noticeHeight =
                requireView().findViewById<ConstraintLayout>(R.id.notice_container).measuredHeight
            // The collapsed toolbar keeps room for the time row and the notice bar (measured in
            // px) plus 15dp, so both stay visible when the app bar is fully collapsed.
            requireView().findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbarLayout).minimumHeight = switchHeight + noticeHeight + ScreenUtils.dp2px(requireActivity(), 15f)
        }

        requireView().findViewById<AppBarLayout>(R.id.appBarLayout).addOnOffsetChangedListener(AppBarOffsetListener)

        requireView().findViewById<SubjectItemView>(R.id.subject_exercise).clickWithTrigger {
            SubjectExerciseActivity.start(requireActivity(), subjectId)
        }
        requireView().findViewById<TextView>(R.id.tv_notice_more).clickWithTrigger {
            startActivity(Intent(requireActivity(), OfficialMessageActivity::class.java))
        }
        requireView().findViewById<SubjectItemView>(R.id.subject_test).clickWithTrigger {
            // Both test entries open the same activity; only the trailing argument, 2 here and 3
            // below, tells them apart.
            SubjectTestActivity.start(requireActivity(), subjectId, 2)
        }
        requireView().findViewById<SubjectItemView>(R.id.subject_history).clickWithTrigger {
            SubjectTestActivity.start(requireActivity(), subjectId, 3)
        }
        requireView().findViewById<SubjectItemView>(R.id.subject_do).clickWithTrigger {
            SubjectRecordActivity.start(requireActivity(), subjectId, this.memberStatus)
        }
        requireView().findViewById<SubjectItemView>(R.id.subject_like).clickWithTrigger {
            CollectCategoryActivity.start(requireActivity(), subjectId)
        }
        requireView().findViewById<SubjectItemView>(R.id.subject_record).clickWithTrigger {
            SubjectNoteActivity.start(requireActivity(), subjectId, this.memberStatus)
        }
        requireView().findViewById<SubjectItemView>(R.id.subject_wrong).clickWithTrigger {
            SubjectErrorActivity.start(requireActivity(), subjectId, this.memberStatus)
        }

        requireView().findViewById<TextView>(R.id.tv_renew).clickWithTrigger {
            PayActivity.start(requireActivity(), subjectId)
        }
    }

    /**
     * SubjectDetail refreshes the whole dashboard, DetailHolder updates only the study-time text,
     * and any other ExamState is ignored.
     */
    private fun handleState(state: ExamState) {
        when (state) {
            is ExamState.SubjectDetail -> {
                showSubjectDetailInfo(state.detail)
            }
            is ExamState.DetailHolder -> {
                requireView().findViewById<TextView>(R.id.tv_hours).text = state.detail?.study_time
            }
        }
    }

    private fun showSubjectDetailInfo(info: SubjectDetailIndexInfo?) {
        // A null payload leaves every view as it was.
        info?.run {
            requireView().findViewById<TextView>(R.id.tv_done_num).text = finish_num.toString()
            requireView().findViewById<TextView>(R.id.tv_study_people).text = "超过${user_percent}%的学习伙伴"
            requireView().findViewById<TextView>(R.id.tv_hours).text = study_time
            // Accuracy is rounded up to a whole percent, e.g. right_num 7 and finish_num 9 give
            // 77.78, shown as 78.
            requireView().findViewById<TextView>(R.id.tv_rate).text =
                Math.ceil(right_num * 1.0 / finish_num * 100).toInt().toString()
            // The practice button is revealed only once detail data has arrived.
            requireView().findViewById<TextView>(R.id.tv_experience_btn).visibility = View.VISIBLE
            val freeTopic = free_topic
            val totalFree = total_free
            memberStatus = member_status
            // A status of 0 shows the non-member block and divider; any other value shows the
            // member block with its expiry date instead.
            if (memberStatus == 0) {
                requireView().findViewById<ConstraintLayout>(R.id.vip_container).visibility = View.GONE
                requireView().findViewById<ConstraintLayout>(R.id.center_constraintLayout).visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.bottom_divider).visibility = View.VISIBLE
            } else {
                requireView().findViewById<ConstraintLayout>(R.id.vip_container).visibility = View.VISIBLE
                requireView().findViewById<ConstraintLayout>(R.id.center_constraintLayout).visibility = View.GONE
                requireView().findViewById<View>(R.id.bottom_divider).visibility = View.GONE
                // end_time is multiplied by 1000 before formatting, so it is treated as seconds
                // and DateUtils.format receives milliseconds.
                requireView().findViewById<TextView>(R.id.tv_expire_time).text = "该科目的题库资源将于${DateUtils.format(end_time * 1000, "yyyy/MM/dd")}到期"
            }

            // Equal counts, e.g. 5 of 5, mean the day's free questions are used up, so the button
            // switches to the filled purchase style and opens PayActivity.
            if (freeTopic == totalFree) {
                requireView().findViewById<TextView>(R.id.tv_experience_btn).text = "立即购买"
                requireView().findViewById<TextView>(R.id.tv_experience_btn).background =
                    ContextCompat.getDrawable(requireActivity(), R.drawable.selector_fill_btn)
                requireView().findViewById<TextView>(R.id.tv_subject_experience).text = "您今天的智能考点练习已做完\n 购买题库即可享受海量试题资源~"
                requireView().findViewById<TextView>(R.id.tv_experience_btn).clickWithTrigger {
                    PayActivity.start(
                        requireActivity(),
                        subjectId
                    )
                }
            } else {
                // Otherwise the label depends on progress: 0 done gives the first-time label,
                // while e.g. 2 of 5 gives the continue label, with the count shown in blue.
                requireView().findViewById<TextView>(R.id.tv_experience_btn).text = if (freeTopic == 0) "立刻体验" else "继续体验"
                requireView().findViewById<TextView>(R.id.tv_experience_btn).background =
                    ContextCompat.getDrawable(requireActivity(), R.drawable.selector_stroke_btn)
                requireView().findViewById<TextView>(R.id.tv_subject_experience).text =
                    HtmlCompat.fromHtml("每天一次智能考点练习<font color='#1885FE'>${freeTopic}/${totalFree}</font>题", HtmlCompat.FROM_HTML_MODE_COMPACT)
                requireView().findViewById<TextView>(R.id.tv_experience_btn).clickWithTrigger {
                    // Opens the web practice screen in mode 6 for the current subject, with the
                    // remaining options left null.
                    WebSubjectActivity.start(
                        requireActivity(),
                        "题库练习",
                        6,
                        subjectId,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null
                    )
                }
            }
            val notices = notice_list
            // Only the first entry's title is shown; a null or empty list leaves the previous
            // title in place.
            notices?.run {
                if (notices.isNotEmpty()) {
                    val lastest = notices[0]
                    requireView().findViewById<TextView>(R.id.tv_notice_title).text = lastest.title
                }
            }
        }
    }

    private object AppBarOffsetListener : AppBarLayout.OnOffsetChangedListener {
        override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
            // The scroll range and offset are read but not used yet.
            appBarLayout.totalScrollRange
            Math.abs(verticalOffset * 1.0)
        }
    }

    /**
     * The initial load and network recovery share one path, so both send the same detail request.
     */
    override fun loadData() {
        onNetworkAvailable()
    }

    override fun onNetworkAvailable() {
        // Nothing is returned here; the result reaches the UI later through the subjectState
        // observer registered in initViews.
        viewModel?.getSubjectDetail(subjectId)
    }

    /**
     * Scoping the provider to the activity lets fragments in the same activity share one
     * SubjectViewModel and its state.
     */
    override fun createViewModel(): SubjectViewModel {
        return ViewModelProvider(
            requireActivity(),
            BaseViewModel.ReflectiveFactory(SubjectViewModel::class.java)
        ).get(SubjectViewModel::class.java)
    }

    /**
     * Status updates are currently ignored; only Success unwraps its ExamState and passes it on to
     * handleState.
     */
    fun update(state: RequestState<ExamState>) {
        when (state) {
            is RequestState.Status -> {

            }
            is RequestState.Success -> {
                handleState(state.value)
            }
        }
    }
}
