/*
 * Shows the details of one exam paper and opens it in WebSubjectActivity, either as an exam (type
 * "2") or as practice (type "1"). initViews reads the exam and catalog ids and observes both
 * subjectState and a LiveDataBus channel. initData asks the view model for the detail, and results
 * flow through handleRequestState to handleResponse, which either fills the views through
 * showExamInfo or starts the paper. The exam and practice records saved by showExamInfo decide
 * whether each button starts at once or first asks whether to continue or reset.
 */
package yc.com.building.ui.activity

import android.content.Context
import android.content.Intent
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ExamDetailBinding
import app.state.ExamState
import app.state.ResultState
import app.ui.adapter.TopicAdapter
import yc.com.common.ext.onClick
import yc.com.building.R
import yc.com.building.base.ui.activity.BaseActivity
import yc.com.building.livedata.LiveDataBus
import yc.com.building.model.bean.ExamInfoWrapper
import yc.com.building.model.bean.ExamRecordInfo
import yc.com.building.ui.dialog.ExerciseSelectFragment
import yc.com.building.viewmodel.BaseViewModel
import yc.com.building.viewmodel.SubjectViewModel
import java.util.Calendar

class ExamDetailActivity : BaseActivity<SubjectViewModel, ExamDetailBinding>() {
    companion object Launcher {
        fun start(context: Context?, examId: String?, catalogId:String?) {
            val intent = Intent(context, ExamDetailActivity::class.java)
            // These keys are read back in initViews. A null context starts nothing.
            intent.putExtra("exam_id", examId).putExtra("catalog_id",catalogId)
            context?.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.exam_detail_activity
    }

    override fun initViews() {
        setTitle("试卷详情")
        examId = intent.getStringExtra("exam_id")
        catalogId = intent.getStringExtra("catalog_id")
        viewModel?.subjectState?.observe(this, Observer(::handleRequestState))
        // Any value posted on the h5_back channel reloads the detail, which refreshes both records
        // and the topic list.
        LiveDataBus.getInstanceLazy().getChannel("h5_back", String::class.java).observe(this,
            Observer<String?> { initData() })
        initRecyclerView()
        initListener()
    }

    private fun initListener() {
        findViewById<TextView>(R.id.tv_go_exam).onClick {
            // An existing record lets the user continue or restart
            if (examRecord?.exam_id != null) {
                ExerciseSelectFragment("继续考试") {
                    if (it == 1) {
                        // A callback value of 1 continues. With tags_finish 0 and start_num 12 the
                        // exam reopens at page 12, while any other tags_finish restarts at page 1.
                        // Any other callback value resets the exam record instead.
                        val pageNum = if (examRecord?.tags_finish != null && examRecord?.tags_finish == 0) {
                            examRecord?.start_num
                        } else {
                            1
                        }
                        startMockExam(pageNum, "2")
                    } else {
                        // The last argument selects exam (2) or practice (1). An ExamState.Detail
                        // posted afterwards reaches handleResponse and opens the paper with its
                        // examType.
                        viewModel?.resetSubject(2, catalogId, null, examId, 2)
                    }
                }.show(supportFragmentManager,"")
            } else {
                startMockExam(null, "2")
            }
        }
        // Mirrors the exam button, using practiceRecord, type "1" and a reset of type 1.
        findViewById<TextView>(R.id.tv_go_experience).onClick {
            if (practiceRecord?.exam_id != null) {
                ExerciseSelectFragment("继续练习") {
                    if (it == 1) {
                        val pageNum = if (practiceRecord?.tags_finish != null && practiceRecord?.tags_finish == 0) {
                            practiceRecord?.start_num
                        } else {
                            1
                        }
                        startMockExam(pageNum, "1")
                    } else {
                        viewModel?.resetSubject(2, catalogId, null, examId, 1)
                    }
                }.show(supportFragmentManager,"")
            } else {
                startMockExam(null, "1")
            }
        }
    }

    private var examId:String? = null
    private var catalogId:String? = null
    private var adapter:TopicAdapter? = null

    override fun createViewModel(): SubjectViewModel? {
        return ViewModelProvider(this, BaseViewModel.ReflectiveFactory(SubjectViewModel::class.java)).get(
            SubjectViewModel::class.java)
    }

    override fun initData() {
        viewModel?.getExamDetail(examId)
    }

    private fun initRecyclerView() {
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        // The adapter starts with no topics and is filled later by showExamInfo.
        adapter = TopicAdapter(null)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    /**
     * Both records are taken from kaoshi_arr and lianxi_arr of the loaded detail, and they stay
     * null before the first load.
     */
    private var examRecord:ExamRecordInfo? = null
    private var practiceRecord:ExamRecordInfo? = null

    private fun handleResponse(examState: ExamState) {
        when(examState) {
            is ExamState.ExamLoaded -> {
                hideLoading()
                showExamInfo(examState.exam)
            }
            is ExamState.Detail -> startMockExam(null, examState.examType.toString())
        }
    }

    private fun showExamInfo(exam: ExamInfoWrapper?) {
        exam?.let {
            val examInfo = it.exam_info
            findViewById<TextView>(R.id.tv_subject_title).text = examInfo.title
            findViewById<TextView>(R.id.tv_subject_num).text = HtmlCompat.fromHtml("<font color='#1885FE'>${examInfo.sub_num}</font>人做过",
                HtmlCompat.FROM_HTML_MODE_COMPACT)
            // The year label uses the device's current year, not a value from the exam.
            findViewById<TextView>(R.id.tv_year).text = "${Calendar.getInstance().get(Calendar.YEAR)}年"
            // Type 2 is labelled as a mock paper, and every other type as past real papers.
            findViewById<TextView>(R.id.tv_type).text = if(examInfo.type == 2) "模拟题" else "历年真题"
            findViewById<TextView>(R.id.tv_total_score).text = "${examInfo.score}分"
            findViewById<TextView>(R.id.tv_answer).text = "${examInfo.time_min}分钟"
            examRecord = it.kaoshi_arr
            practiceRecord = it.lianxi_arr
            adapter?.setList(it.topic_info)
        }
    }

    /**
     * Only page and type vary between calls. A null page comes from the no-record path and from
     * ExamState.Detail.
     */
    private fun startMockExam(page: Int?, type: String?) {
        WebSubjectActivity.start(this, "模拟试卷", 2, catalogId, "2",
            null, page, examId, type, null, null)
    }

    /**
     * Empty shows the loading indicator, Status hides it, and Success is passed on to
     * handleResponse.
     */
    private fun handleRequestState(resultState: ResultState<ExamState>) {
        when (resultState) {
            is ResultState.Success -> handleResponse(resultState.value)
            is ResultState.Empty -> showLoading()
            is ResultState.Status -> hideLoading()
        }
    }
}
