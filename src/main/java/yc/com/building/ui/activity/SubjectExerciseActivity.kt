/*
 * Lists the exercise sets of one catalog in a pull-to-refresh list and opens a detail screen for a
 * tapped item. initViews turns the spinner on, observes subjectState, reads catalog_id, and
 * subscribes to two LiveDataBus channels. It then builds the adapter and attaches the listeners.
 * initData asks the view model for exercises, and the answer returns through update. update fills
 * the adapter or shows a retry or empty view, and it stops the spinner in both cases.
 * Pull-to-refresh, the "h5_back" channel and the retry view all go back through initData.
 */
package yc.com.building.ui.activity

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import yc.com.building.R
import yc.com.building.base.ui.activity.BaseActivity
import app.databinding.MoreSubjectBinding
import yc.com.building.livedata.LiveDataBus
import app.state.ExamState
import app.state.ResultState as RequestState
import app.ui.adapter.SubjectExerciseAdapter
import yc.com.building.viewmodel.BaseViewModel
import yc.com.building.viewmodel.SubjectViewModel
import yc.com.rthttplibrary.converter.BaseObserver

class SubjectExerciseActivity : BaseActivity<SubjectViewModel, MoreSubjectBinding>() {

    companion object {
        /**
         * The key must match the one read in initViews.
         */
        fun start(context: Context?, catalog_id: String?) {
            val intent = Intent(context, SubjectExerciseActivity::class.java)
            intent.putExtra("catalog_id", catalog_id)
            context?.startActivity(intent)
        }
    }

    /**
     * Null when the extra is missing; it is sent with every request and passed on to the detail
     * screen.
     */
    private var catalog_id: String? = null
    override fun getLayoutId(): Int {
        return R.layout.more_subject
    }

    override fun createViewModel(): SubjectViewModel {
        return ViewModelProvider(this, BaseViewModel.ReflectiveFactory(SubjectViewModel::class.java)).get(SubjectViewModel::class.java)
    }


    override fun initViews() {
        setTitle("题库练习")
        (getCachedView(R.id.swipeRefreshLayout) as SwipeRefreshLayout).setColorSchemeColors(ContextCompat.getColor(this, R.color.color_00bd9b))
        (getCachedView(R.id.swipeRefreshLayout) as SwipeRefreshLayout).setBackgroundColor(ContextCompat.getColor(this, R.color.color_f2f5fc))
        (getCachedView(R.id.swipeRefreshLayout) as SwipeRefreshLayout).isRefreshing = true

        viewModel?.subjectState?.observe(this, Observer(::update))
        catalog_id = intent.getStringExtra("catalog_id")
        // Any value on "h5_back" reloads the list; the payload is not read.
        LiveDataBus.getInstanceLazy().getChannel("h5_back", String::class.java).observe(this, Observer {
                initData()
           })
        // Any value on "close_activity" finishes this screen, including the value this screen
        // posts from its own right view.
        LiveDataBus.getInstanceLazy().getChannel("close_activity", String::class.java).observe(this, Observer {
            finish()
        })

        initRecyclerView()
        initListener()
    }

    private fun initListener() {
        (getCachedView(R.id.swipeRefreshLayout) as SwipeRefreshLayout).setOnRefreshListener {
            initData()
        }
        subjectExerciseAdapter.setOnItemClickListener { adapter, view, position ->
            val examInfo = subjectExerciseAdapter.getItem(position)
            // The item id is turned into a string, and the title goes along with it.
            SubjectExerciseDetailActivity.start(this, examInfo?.id.toString(), catalog_id,examInfo?.title)
        }
        setRightView {
            // This value reaches every observer of the channel, so this activity and any other
            // open subscriber close together.
            LiveDataBus.getInstanceLazy().getChannel("close_activity", String::class.java).setValue("close_activity")

        }
    }

    private fun update(state: RequestState<ExamState>) {
        when (state) {
            is RequestState.Status -> {
                val errorCode = state.code
                // The old rows are cleared first, so the empty view replaces them.
                subjectExerciseAdapter.setList(null)
                // A network failure gets a view whose retry calls initData. Every other code shows
                // the status text in an empty view.
                if (errorCode == BaseObserver.NETWORK_ERROR) {
                    subjectExerciseAdapter.setEmptyView(loadNetErrorView {
                        initData()
                    })
                } else {
                    subjectExerciseAdapter.setEmptyView(loadEmptyView(state.text))
                }
                // The spinner is stopped on failure too, so it cannot keep spinning after an
                // error.
                if ((getCachedView(R.id.swipeRefreshLayout) as SwipeRefreshLayout).isRefreshing) {
                    (getCachedView(R.id.swipeRefreshLayout) as SwipeRefreshLayout).isRefreshing = false
                }
            }
            is RequestState.Success -> {
                val list = state.value
                showList(list)
            }
        }
    }

    private fun showList(list: ExamState?) {
        // Other ExamState variants are ignored, and they leave the spinner as it is.
        if (list is ExamState.ExerciseList) {
            val data = list.exercises
            // A null or empty list clears the rows and shows the default empty view, which has no
            // text.
            if (!data.isNullOrEmpty()) {
                subjectExerciseAdapter.setList(data)
            } else {
                subjectExerciseAdapter.setList(null)
                subjectExerciseAdapter.setEmptyView(loadEmptyView())
            }
            if ((getCachedView(R.id.swipeRefreshLayout) as SwipeRefreshLayout).isRefreshing) {
                (getCachedView(R.id.swipeRefreshLayout) as SwipeRefreshLayout).isRefreshing = false
            }
        }
    }

    /**
     * This is assigned in initRecyclerView. initViews calls that before initListener, which uses it.
     */
    private lateinit var subjectExerciseAdapter: SubjectExerciseAdapter

    private fun initRecyclerView() {
        (getCachedView(R.id.recyclerView_common) as RecyclerView).layoutManager = LinearLayoutManager(this)
        // The adapter starts with no data; rows arrive through setList in showList.
        subjectExerciseAdapter = SubjectExerciseAdapter(null, true)
        (getCachedView(R.id.recyclerView_common) as RecyclerView).adapter = subjectExerciseAdapter
    }

    /**
     * Each call uses the current catalog_id, so a refresh or a retry asks for the same catalog.
     */
    override fun initData() {
        viewModel?.getSubjectExerciseInfos(catalog_id)
    }


}
