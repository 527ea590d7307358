/*
 * Shows the subjects from SubjectViewModel in a single-choice list and returns the one the user
 * taps. When the list loads, a subject whose id matches the catelog_id extra is marked selected
 * and kept in selectedSubject. A tap moves the selection to the tapped item and refreshes the
 * affected rows. After a short delay, the activity finishes with the chosen subject as its result.
 */
package yc.com.building.ui.activity

import android.content.Intent
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import kotlinx.android.synthetic.main.more_subject.*
import yc.com.building.R
import yc.com.building.base.ui.activity.BaseActivity
import app.databinding.MoreSubjectBinding
import yc.com.building.model.bean.SubjectInfo
import app.state.ExamState
import app.state.ResultState as RequestState
import app.ui.adapter.SelectableSubjectAdapter
import app.utils.ScreenUtils
import yc.com.building.viewmodel.BaseViewModel
import yc.com.building.viewmodel.SubjectViewModel

class MoreSubjectActivity : BaseActivity<SubjectViewModel, MoreSubjectBinding>() {
    private var selectedSubject: SubjectInfo? = null

    lateinit var subjectSelectAdapter: SelectableSubjectAdapter
    override fun getLayoutId(): Int {
        return R.layout.more_subject
    }

    override fun initViews() {
        setTitle("所有科目")
        swipeRefreshLayout.setPadding(
            ScreenUtils.dp2px(this,15f), 0, ScreenUtils.dp2px(this,15f),
            0
        )
        swipeRefreshLayout.setEnabled(false)
        // Defaults to 0 when the extra is absent, so only a subject with id 0 would then be
        // preselected.
        val catalogId = intent.getIntExtra("catelog_id", 0)
        viewModel?.subjectState?.observe(this, Observer(this::update))
        // The callback reads subjectSelectAdapter, so the lateinit adapter must be assigned by
        // initRecyclerView before this observer first delivers data.
        viewModel?.getAllSubjects()?.observe(this){result ->
            result.forEach {
                if (it.id!=null&&it.id==catalogId){
                    it.selected = true
                    selectedSubject=it
                }
            }
            subjectSelectAdapter.setList(result)
        }
        initRecyclerView()
        setItemClickListener()
    }

    private fun setItemClickListener() {
        subjectSelectAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(baseAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // 获取点击的科目项
                val subject = subjectSelectAdapter.getItem(position)
                // With nothing preselected, the tapped item becomes the selection, so the id
                // comparison below is false and only its own row is refreshed.
                if (selectedSubject==null){
                    selectedSubject=subject
                }

                selectedSubject?.run {
                    // 判断是否已有选中项，并取消之前的选中状态
                    if (this.id!=subject.id){
                        this.selected = false
                        val previousIndex = subjectSelectAdapter.data.indexOf(this)
                        if (previousIndex != -1) {
                            subjectSelectAdapter.notifyItemChanged(previousIndex)
                        }
                        selectedSubject = subject
                    }
                    subject.selected = true
                    subjectSelectAdapter.notifyItemChanged(position)

                    // 返回选中的考试科目
                    swipeRefreshLayout.postDelayed({
                        val intent = Intent()
                        intent.putExtra("subject", subject)
                        setResult(RESULT_OK, intent)
                        finish()
                    }, 300)


                }
            }
        })
    }

    private fun initRecyclerView() {
        // Starts with no data; the list arrives later through setList in the getAllSubjects
        // observer.
        subjectSelectAdapter = SelectableSubjectAdapter(null)
        recyclerView_common.setLayoutManager(LinearLayoutManager(this))
        recyclerView_common.setAdapter(subjectSelectAdapter)
    }

    private fun update(state: RequestState<ExamState>) {
    }

    override fun createViewModel(): SubjectViewModel {
        // ReflectiveFactory is given SubjectViewModel's class, and ViewModelProvider scopes the
        // instance to this activity.
        return ViewModelProvider(this, BaseViewModel.ReflectiveFactory(SubjectViewModel::class.java))[SubjectViewModel::class.java]
    }
}
