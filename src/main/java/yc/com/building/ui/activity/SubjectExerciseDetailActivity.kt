/*
 * Shows one level of a practice catalogue as a list, loaded through SubjectViewModel with the
 * exercise id and catalog id taken from the launching intent. initViews reads those extras, routes
 * the view model's subjectState into update, subscribes to bus channels, then builds the adapter
 * and its listeners. initData requests the list, and refreshing and bus events call it again.
 * update turns a failure status into an empty or retry view and passes a success to
 * handleListResult. Tapping an item either opens this screen again one level deeper, sends the
 * user to payment, or lets gotoH5 choose between starting, resuming and resetting the practice.
 */
package yc.com.building.ui.activity

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.android.synthetic.main.module_activity_subject_exercise_detail.*
import yc.com.building.R
import yc.com.building.base.ui.activity.BaseActivity
import app.databinding.MoreSubjectBinding
import yc.com.building.livedata.LiveDataBus
import yc.com.building.model.bean.SubjectExerciseInfo
import app.state.ExamState
import app.state.ResultState as RequestState
import app.ui.adapter.SubjectExerciseAdapter
import yc.com.building.ui.dialog.ExerciseSelectFragment
import yc.com.building.viewmodel.BaseViewModel
import yc.com.building.viewmodel.SubjectViewModel
import yc.com.rthttplibrary.converter.BaseObserver

/**
 * 题库练习详情
 */
class SubjectExerciseDetailActivity : BaseActivity<SubjectViewModel, MoreSubjectBinding>() {


    companion object Launcher {
        /**
         * The extra keys written here must match the ones initViews reads, and a null context
         * starts nothing.
         */
        fun start(context: Context?, id: String?, catalogId: String?, title: String?) {
            context?.let {
                with(Intent(it, SubjectExerciseDetailActivity::class.java)) {
                    putExtra("catalog_id", catalogId)
                    putExtra("id", id)
                    putExtra("title", title)
                    it.startActivity(this)
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.module_activity_subject_exercise_detail
    }

    private lateinit var subjectExerciseAdapter: SubjectExerciseAdapter

    //exer的id
    private var exerciseId: String? = null

    /**
     * catalog_id，目录id
     */
    private var catalogId: String? = null

    /**
     * The spinner is switched on here and stays on until update or handleListResult receives a
     * result.
     */
    override fun initViews() {
        val title = intent.getStringExtra("title") ?: "题库练习"
        setTitle(title)
        swipeRefreshLayout.setColorSchemeColors(
            ContextCompat.getColor(
                this,
                R.color.color_00bd9b
            )
        )
        swipeRefreshLayout.setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.color_f2f5fc
            )
        )
        swipeRefreshLayout.isRefreshing = true
        viewModel?.also { vm ->
            vm.subjectState?.observe(this, Observer(::update))
        }
        catalogId = intent.getStringExtra("catalog_id")
        exerciseId = intent.getStringExtra("id")

        // Coming back from the web practice page or from a successful payment reloads the list, so
        // progress counts and free status are current.
        LiveDataBus.getInstanceLazy().getChannel("h5_back", String::class.java)
            .observeEvent(this, Observer {
                initData()
            })

        LiveDataBus.getInstanceLazy().getChannel("pay_success", String::class.java)
            .observeEvent(this, Observer {
                initData()
            })
        // Any value posted on this channel finishes the screen, and the right title-bar view posts
        // one.
        LiveDataBus.getInstanceLazy().getChannel("close_activity", String::class.java)
            .observeEvent(this, Observer {
                finish()
            })


        // The adapter must exist before initListener attaches listeners to it, because the
        // lateinit field is unset until initRecyclerView runs.
        initRecyclerView()
        initListener()
    }

    private fun initListener() {
        swipeRefreshLayout.setOnRefreshListener {
            initData()
        }
        // Only the ivSelect child view is handled, and items with is_free equal to 0 go to payment
        // instead of the practice.
        subjectExerciseAdapter.setOnItemChildClickListener { adapter, view, position ->
            val info = subjectExerciseAdapter.getItemOrNull(position)
            info?.let {
                when (view.id) {
                    R.id.ivSelect -> {
                        //    练习 学习按钮
                        if (info.is_free == 0) {
                            //需要付费,跳转到付费界面
                            PayActivity.start(this, catalogId)
                        } else {
                            gotoH5(info)
                        }
                    }
                }
            }
        }
        //子项点击
        subjectExerciseAdapter.setOnItemClickListener { adapter, view, position ->
            val info = subjectExerciseAdapter.getItemOrNull(position)
            info?.also {
                val list = info.children
                // An item with children opens a nested copy of this screen with the item's id as
                // the new exercise id, and the same catalogId is passed down.
                if (!list.isNullOrEmpty()) {
                    Launcher.start(this, info.id.toString(), catalogId, info.title)
                } else {
                    if (info.is_free == 0) {
                        //需要付费,跳转到付费界面
                        PayActivity.start(this, catalogId)
                    } else {
                        gotoH5(info)
                    }
                }
            }

        }
        setRightView {
            LiveDataBus.getInstanceLazy().getChannel("close_activity", String::class.java)
                .value = "close_activity"
        }
    }

    /**
     * Picks the entry point from progress. With topic_num 20, finish_num 0 opens the page with no
     * start index, and finish_num 20 resets the practice. With finish_num 7 a dialog appears, and
     * continuing starts at question 8 when tags_finish is 0, otherwise at question 1.
     */
    private fun gotoH5(info: SubjectExerciseInfo) {
        val finishNum = info.finish_num
        val topicNum = info.topic_num
        val tagsFinish = info.tags_finish


        //未开始
        if (finishNum == 0) {
            openWebSubjectPage(info.id.toString(), null)
        } else if (finishNum == topicNum) {
            //重做
            viewModel?.resetSubject(1, catalogId, info.id.toString(), null, null)
        } else {
            // Type 1 from the dialog means continue, and any other type resets.
            val exerciseSelectFragment =
                ExerciseSelectFragment { type ->
                    if (type == 1) {
                        //继续做题
                        val index = if (tagsFinish == 0) {
                            //tags_finish为0时从第finish_num+1题开始
                            finishNum + 1
                        } else {
                            //否则从第1题开始
                            1
                        }
                        openWebSubjectPage(info.id.toString(), index)
                    } else {
                        //重做
                        viewModel?.resetSubject(1, catalogId, info.id.toString(), null, null)
                    }
                }
            exerciseSelectFragment.show(supportFragmentManager, "")
        }


    }

    override fun createViewModel(): SubjectViewModel {

        // The reflective factory lets the provider build SubjectViewModel, so this instance is
        // kept across configuration changes.
        return ViewModelProvider(this, BaseViewModel.ReflectiveFactory(SubjectViewModel::class.java))[SubjectViewModel::class.java]
    }


    /**
     * 初始化RecyclerView
     */
    private fun initRecyclerView() {
        recyclerView_common.layoutManager = LinearLayoutManager(this)
        subjectExerciseAdapter = SubjectExerciseAdapter(null, false)
        recyclerView_common.adapter = subjectExerciseAdapter
    }

    override fun initData() {
        viewModel?.also { vm ->

            vm.getSubjectExerciseDetailInfos(exerciseId, catalogId)
        }
    }


    /**
     * A PracticeList fills the list, or clears it and shows the empty view when it is null or
     * empty. A Detail opens the web page for its tagsId.
     */
    private fun handleListResult(data: ExamState) {
        when (data) {
            is ExamState.PracticeList -> {
                val practiceList = data.practices
                if (practiceList.isNullOrEmpty()) {
                    subjectExerciseAdapter.setList(null)
                    subjectExerciseAdapter.setEmptyView(loadEmptyView())
                } else {
                    subjectExerciseAdapter.setList(practiceList)
                }
                swipeRefreshLayout.run {
                    if (isRefreshing) {
                        isRefreshing = false
                    }
                }
            }
            is ExamState.Detail -> {
                openWebSubjectPage(data.tagsId, null)
            }
        }
    }

    /**
     * catalogId always comes from this screen's field. A null start leaves the starting question
     * to the web page.
     */
    private fun openWebSubjectPage(id: String?, start: Int?) {
        WebSubjectActivity.start(this, "题库练习", 1, catalogId, "1", id, start, null, null, null, null)
    }

    /**
     * A Status always clears the list and stops the spinner. NETWORK_ERROR shows a view that
     * retries through initData, and any other code shows its text in the empty view. States other
     * than Status and Success have no effect.
     */
    private fun update(data: RequestState<ExamState>) {
        when (data) {
            is RequestState.Status -> {
                val status = data.code

                val text = data.text
                subjectExerciseAdapter.setList(null)
                if (status == BaseObserver.NETWORK_ERROR) {
                    //网络错误,点击重新加载
                    subjectExerciseAdapter.setEmptyView(loadNetErrorView {
                        initData()
                    })
                } else {
                    subjectExerciseAdapter.setEmptyView(loadEmptyView(text))
                }

                swipeRefreshLayout.run {
                    if (isRefreshing) {
                        isRefreshing = false
                    }
                }
            }
            is RequestState.Success -> {
                handleListResult(data.value)
            }
        }
    }
}
