/*
 * Lists all subjects from the activity-scoped SubjectViewModel as a single-choice list with no
 * starting selection. Each tap moves the selected flag to the tapped row and at once records its
 * id and catalogname through setSelected, without leaving the screen, so other screens sharing the
 * view model see the choice.
 */
package yc.com.building.ui.fragment

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.android.synthetic.main.more_subject.*
import yc.com.building.R
import yc.com.building.base.ui.fragment.BaseFragment
import app.databinding.MoreSubjectBinding
import yc.com.building.model.bean.SubjectInfo
import app.state.ExamState
import app.state.ResultState as RequestState
import app.ui.adapter.SelectableSubjectAdapter
import yc.com.building.viewmodel.BaseViewModel
import yc.com.building.viewmodel.SubjectViewModel
import app.utils.ScreenUtils

class RewardSubjectFragment : BaseFragment<SubjectViewModel, MoreSubjectBinding>() {
    /**
     * Null until the first tap, since nothing marks a row selected when the list loads.
     */
    private var selectedSubject: SubjectInfo? = null
    private lateinit var subjectSelectAdapter: SelectableSubjectAdapter

    override fun getLayoutId() = R.layout.more_subject

    override fun loadData() {

    }

    override fun createViewModel(): SubjectViewModel {
        return ViewModelProvider(requireActivity(), BaseViewModel.ReflectiveFactory(SubjectViewModel::class.java)).get(
            SubjectViewModel::class.java
        )
    }

    /**
     * 初始化item点击事件
     */
    private fun initItemClick() {
        subjectSelectAdapter.setOnItemClickListener { _, _, position ->
            val subjectInfo = subjectSelectAdapter.getItem(position)
            // A first tap with nothing selected adopts the tapped row, so the block below only
            // sets its flag and redraws it.
            if (selectedSubject == null) {
                selectedSubject = subjectInfo
            }
            selectedSubject?.let {
                if (it.id != subjectInfo.id) {
                    it.selected = false
                    val indexOf = subjectSelectAdapter.data.indexOf(selectedSubject)
                    if (indexOf != -1) {
                        subjectSelectAdapter.notifyItemChanged(indexOf)
                    }
                    selectedSubject = subjectInfo
                }
                subjectInfo.selected = true
                subjectSelectAdapter.notifyItemChanged(position)
            }
            // Runs on every tap, including a repeat tap on the row already selected.
            viewModel?.setSelected(subjectInfo.id, subjectInfo.catalogname)

        }
    }

    /**
     * 初始化数据集合
     */
    private fun initRecyclerView() {
        recyclerView_common.layoutManager = LinearLayoutManager(activity)
        subjectSelectAdapter = SelectableSubjectAdapter(null)
        recyclerView_common.adapter = subjectSelectAdapter
    }

    // Request state changes need no handling here
    private fun update(state: RequestState<ExamState>) {


    }

    override fun initViews() {
        swipeRefreshLayout.isEnabled = false
        // Only the sides are padded, 15 dp each converted to pixels; the default item animator is
        // kept, so flag changes animate.
        recyclerView_common.setPadding(ScreenUtils.dp2px(requireActivity(), 15f), 0, ScreenUtils.dp2px(requireActivity(), 15f), 0)
        viewModel?.subjectState?.observe(this, Observer(::update))
        viewModel?.getAllSubjects()?.observe(this, Observer { data ->
            subjectSelectAdapter.setList(data)
        })
        initRecyclerView()
        initItemClick()
    }

}
