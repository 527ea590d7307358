/*
 * Shows every subject from the shared SubjectViewModel as a single-choice list and hands the
 * tapped one back to the previous screen. initViews reads the catelogId navigation argument,
 * observes getAllSubjects and flags the subject whose id matches before giving the list to the
 * adapter. The click listener moves the selected flag between rows, keeping selectedSubject in
 * step, then stores the choice with setSubjectInfo and navigates up.
 */
package yc.com.building.ui.fragment

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.android.synthetic.main.more_subject.*
import yc.com.building.R
import yc.com.building.base.ui.fragment.BaseFragment
import app.databinding.MoreSubjectBinding
import yc.com.building.model.bean.SubjectInfo
import app.state.ExamState
import app.state.ResultState as RequestState
import app.ui.adapter.SelectableSubjectAdapter
import app.utils.ScreenUtils
import yc.com.building.viewmodel.BaseViewModel
import yc.com.building.viewmodel.SubjectViewModel

class MoreSubjectFragment : BaseFragment<SubjectViewModel, MoreSubjectBinding>() {

    /**
     * Row currently flagged as selected; it stays null until the loaded list holds the catelogId
     * subject or a row is clicked.
     */
    private var selectedSubject: SubjectInfo? = null
    private lateinit var subjectSelectAdapter: SelectableSubjectAdapter

    override fun getLayoutId()= R.layout.more_subject

    override fun loadData() {

    }

    override fun createViewModel(): SubjectViewModel {
        // The view model is scoped to the activity rather than this fragment, so the value set by
        // setSubjectInfo outlives this screen for whoever shares it.
        return ViewModelProvider(requireActivity(), BaseViewModel.ReflectiveFactory(SubjectViewModel::class.java)).get(
            SubjectViewModel::class.java)
    }

    /**
     * 初始化item点击事件
     */
    private fun initItemClick() {
        subjectSelectAdapter.setOnItemClickListener { adapter, view, position ->
            val subjectInfo = subjectSelectAdapter.getItem(position)
            // On a first click with nothing selected, the clicked row becomes the current one, so
            // the id check below finds no old row to clear.
            if (selectedSubject==null) {
                selectedSubject= subjectInfo
            }
            selectedSubject?.let {
                if(it.id != subjectInfo.id){
                    it.selected = false
                    // indexOf gives -1 when the old selection is no longer in the adapter's list,
                    // and that row's redraw is then skipped.
                    if(subjectSelectAdapter.data.indexOf(selectedSubject)!=-1){
                        subjectSelectAdapter.notifyItemChanged(subjectSelectAdapter.data.indexOf(selectedSubject))
                    }
                    selectedSubject = subjectInfo
                }
                subjectInfo.selected = true
                subjectSelectAdapter.notifyItemChanged(position)
                // The row redraws at once, but the view-model write and NavController call wait
                // 300 ms; each click posts its own delayed task, and one that finds the page gone
                // does nothing.
                swipeRefreshLayout.postDelayed({
                    if (!isAdded) return@postDelayed
                    viewModel?.setSubjectInfo(subjectInfo)
                    NavHostFragment.findNavController(this).navigateUp()
                },300)
             }

        }
    }
    /**
     * 初始化数据集合
     */
    private fun initRecyclerView() {
        subjectSelectAdapter = SelectableSubjectAdapter(null)
        recyclerView_common.layoutManager = LinearLayoutManager(requireActivity())
        recyclerView_common.adapter = subjectSelectAdapter
        // With no item animator, notifyItemChanged rebinds the old and new rows without a change
        // animation.
        recyclerView_common.itemAnimator=null
    }


    // Request state changes need no handling here
    private fun update(state: RequestState<ExamState>) {


    }

    override fun initViews() {
        // Pads the list container 15 dp at each side and 70 dp at the top, each converted to
        // pixels.
        swipeRefreshLayout.setPadding(ScreenUtils.dp2px(requireActivity(),15f),ScreenUtils.dp2px(requireActivity(),70f),ScreenUtils.dp2px(requireActivity(),15f),0)
        swipeRefreshLayout.isEnabled = false
        val arguments = MoreSubjectFragmentArgs.fromBundle(requireArguments())
        val catelogId = arguments.catelogId
        viewModel?.subjectState?.observe(this, Observer(::update))
        viewModel?.getAllSubjects()?.observe(this, Observer { data ->
            data.forEach { subjectInfo ->
                if (subjectInfo.id.toString() == catelogId) {
                    subjectInfo.selected = true
                    selectedSubject = subjectInfo
                } else {
                    subjectInfo.selected = false
                }
            }
            subjectSelectAdapter.setList(data)
        })
        initRecyclerView()
        initItemClick()
    }

}
