/*
 * Shows one catalog's notes as a paged list that supports pull-to-refresh, load-more and delete.
 * initViews reads the intent extras and routes every subjectState value to update. initData asks
 * the view model for page pageNum. A refresh resets pageNum to 1, and showNoteList advances it
 * after each non-empty page, so load-more fetches the next page. update splits results into
 * failures, note pages, delete confirmations (Reset) and error text. A delete stores the row
 * position before calling the view model, so the later Reset result knows which row to remove.
 */
package yc.com.building.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import yc.com.building.R
import yc.com.building.base.ui.activity.BaseActivity
import app.databinding.MoreSubjectBinding
import yc.com.building.model.bean.SubjectNoteInfo
import app.state.ExamState
import app.state.ResultState as RequestState
import app.ui.adapter.SubjectNoteAdapter
import yc.com.building.ui.dialog.ExitExamFragment
import app.utils.ToastUtils
import yc.com.building.viewmodel.BaseViewModel
import yc.com.building.viewmodel.SubjectViewModel
import yc.com.rthttplibrary.converter.BaseObserver

class SubjectNoteActivity : BaseActivity<SubjectViewModel, MoreSubjectBinding>() {
    /**
     * Sent with every list request and forwarded to the pay and note screens; it is null when the
     * extra is absent.
     */
    private var catalogId: String?= null
    /**
     * Written only when a delete is confirmed; the Reset branch of update removes the row at this
     * index.
     */
    private var selectedPosition = 0
    private lateinit var subjectNoteAdapter: SubjectNoteAdapter
    /**
     * One-based number of the next page to request; showNoteList moves it forward only after a
     * non-empty page arrives.
     */
    private var pageNum = 1
    private val pageSize = 10
    /**
     * Only the value 1 lets a card tap open a note; 0, null or any other value sends the user to
     * PayActivity.
     */
    private var memberStatus : Int?=0

    companion object{
        /**
         * The extra keys written here must match the ones initViews reads back, or the defaults
         * null and 0 are used.
         */
        fun start(context: Context?, catalogId:String?,memberStatus:Int){
            val starter = Intent(context, SubjectNoteActivity::class.java)
            starter.putExtra("catalog_id", catalogId)
            starter.putExtra("member_status", memberStatus)
            context?.startActivity(starter)
        }
    }
    override fun createViewModel(): SubjectViewModel? {
        return ViewModelProvider(this, BaseViewModel.ReflectiveFactory(SubjectViewModel::class.java)).get(
            SubjectViewModel::class.java)
    }

    override fun getLayoutId(): Int {
        return R.layout.more_subject
    }
    override fun initViews() {
        this.setTitle("题库笔记")
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setColorSchemeColors(ContextCompat.getColor(this,R.color.color_00bd9b))
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setBackgroundColor(ContextCompat.getColor(this,R.color.color_f2f5fc))
        // The spinner is shown before any request, so the first load looks like a refresh; update
        // and showNoteList turn it off when a result arrives.
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = true
        viewModel?.subjectState?.observe(this, Observer(::update))
        catalogId = intent.getStringExtra("catalog_id")
        memberStatus = intent?.getIntExtra("member_status", 0)
        initRecyclerView()
        initListeners()
    }

    private fun initListeners() {
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
            .setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener{
                override fun onRefresh() {
                    // Resetting to the first page makes showNoteList replace the rows instead of
                    // appending to them.
                    pageNum = 1
                    initData()
                }
            })
        subjectNoteAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val item = subjectNoteAdapter.getItem(position)
                // The note id is passed both as the exam id and as the position argument of
                // openNote.
                openNote(item.topic_id.toString(),item.id.toString(),item.id.toString())

            }
        })
        subjectNoteAdapter.setOnItemChildClickListener(object : OnItemChildClickListener{
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val item = subjectNoteAdapter.getItem(position)
                when(view.id){
                    R.id.cardView -> {
                        // A null status is treated the same as a non-member status.
                        if (memberStatus==null||memberStatus!=1) {
                            PayActivity.start(this@SubjectNoteActivity,catalogId)
                        }else{
                            openNote(item.topic_id.toString(),item.id.toString(),item.id.toString())
                        }
                    }
                    R.id.ivDelete ->{
                        val exitFragment =
                            ExitExamFragment("确定要删除吗？")
                        exitFragment.show(supportFragmentManager, "")
                        exitFragment.setListener(object : ExitExamFragment.Listener {
                            override fun onConfirm(view: View) {
                                // The position is captured only on confirm, so a cancelled dialog
                                // leaves the previous value untouched.
                                selectedPosition = position
                                viewModel?.deleteNote(item.id.toString())
                                exitFragment.dismiss()

                            }
                            override fun onCancel(view: View) {
                                exitFragment.dismiss()
                            }
                        })
                    }
                }
            }
        })
        subjectNoteAdapter.loadMoreModule.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                // pageNum was already advanced by the last non-empty page, so this call requests
                // the following page.
                initData()
            }

        })
    }

    private fun initRecyclerView() {
        findViewById<RecyclerView>(R.id.recyclerView_common).layoutManager = LinearLayoutManager(this)
        // The adapter starts with no rows; showNoteList fills it once the first page arrives.
        subjectNoteAdapter = SubjectNoteAdapter(null)
        findViewById<RecyclerView>(R.id.recyclerView_common).adapter = subjectNoteAdapter
    }

    override fun initData() {
        viewModel?.getNoticeList(catalogId,pageNum,pageSize)
    }

    fun update(state: RequestState<ExamState>) {
        when (state) {
            is RequestState.Status -> {
                //错误或网络变化
                if (pageNum == 1) {
                    var emptyView: View
                    // -110 marks a network failure
                    if (state.code == BaseObserver.NETWORK_ERROR) {
                        // On a first-page failure the rows are cleared and an empty view is shown;
                        // the network-error view retries with the same pageNum.
                        subjectNoteAdapter.setList(null)
                        emptyView = loadNetErrorView {
                            initData()
                        }
                    } else {
                        subjectNoteAdapter.setList(null)
                        emptyView = loadEmptyView(state.text)
                    }
                    subjectNoteAdapter.setEmptyView(emptyView)
                } else subjectNoteAdapter.loadMoreModule.loadMoreFail()
                // Runs for both first-page and later-page failures, so the spinner never stays on
                // after an error.
                if (findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing) findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing =
                    false
            }
            is RequestState.Success -> {
                when (val value = state.value) {
                    is ExamState.NoteList -> {
                        val data = value.notes
                        showNoteList(data)
                    }
                    is ExamState.Reset -> {
                        // A confirmed delete removes the row locally, without reloading the list;
                        // when the last row goes, the empty view is shown.
                        subjectNoteAdapter.removeAt(selectedPosition)
                        if (subjectNoteAdapter.data.isEmpty()){
                            subjectNoteAdapter.setList(null)
                            subjectNoteAdapter.setEmptyView(loadEmptyView())
                        }
                    }
                    is ExamState.ErrorText -> {
                        ToastUtils.show(value.message)
                    }

                }
            }

        }
    }

    private fun showNoteList(data: List<SubjectNoteInfo>?) {

        // For example, page 1 with 10 notes sets the rows and pageNum becomes 2. Page 2 with 3
        // notes is appended and pageNum becomes 3. An empty page 3 calls loadMoreEnd and pageNum
        // stays 3. So the end of the list is detected only by an empty page, not by a page shorter
        // than pageSize.
        if (pageNum == 1) {
            if (data != null && data.isNotEmpty()) {
                subjectNoteAdapter.setList(data)
            } else {
                subjectNoteAdapter.setList(null)
                val emptyView = loadEmptyView()
                subjectNoteAdapter.setEmptyView(emptyView)

            }
        }else{
            data?.let {
                subjectNoteAdapter.addData(it)
            }
        }
        if (data != null && data.isNotEmpty()){
            subjectNoteAdapter.loadMoreModule.loadMoreComplete()
            pageNum++
        }else{
            subjectNoteAdapter.loadMoreModule.loadMoreEnd()
        }
        if (findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing) findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
    }

    /**
     * The position parameter receives a note id string, not a list index.
     */
    private fun openNote(topic_id:String,examId:String,position:String){
        WebSubjectActivity.start(
            this,
            "题库笔记",
            5,catalogId,"1",
            examId,null,position,"1",null,
            topic_id
        )

    }

}
