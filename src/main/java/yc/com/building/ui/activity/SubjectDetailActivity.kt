/*
 * Hosts the subject-detail navigation graph for one catalog, with a title bar, a back button and a
 * button that opens the list of more subjects. start passes the catalog id and title as extras.
 * initViews reads them, hands the id to the graph, and lets SubjectViewModel's subject info
 * overwrite both the title and catalogId. On destroy, the seconds elapsed since initViews are sent
 * to SubjectRepository as study time for the current catalogId.
 */
package yc.com.building.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import yc.com.common.ext.clickDebounced
import yc.com.building.R
import yc.com.building.base.ui.activity.BaseActivity
import yc.com.building.databinding.ActivitySubjectDetailBinding
import yc.com.building.model.bean.SubjectInfo
import app.repository.SubjectRepository
import app.state.ExamState
import app.state.ResultState as RequestState
import yc.com.building.ui.fragment.SubjectMainFragmentDirections
import yc.com.building.viewmodel.BaseViewModel
import yc.com.building.viewmodel.SubjectViewModel
import java.lang.ref.WeakReference

/**
 *
 * @desc 考试科目详情页
 */
class SubjectDetailActivity :
    BaseActivity<SubjectViewModel, ActivitySubjectDetailBinding>() {
    companion object {
        /**
         * 启动器
         */
        fun start(context: Context?, catalogId: String, catalogTitle: String) {
            val intent = Intent(context, SubjectDetailActivity::class.java)
            intent.putExtra("catalog_id", catalogId)
            intent.putExtra("catalog_title", catalogTitle)
            context?.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_subject_detail

    private var catalogId: String? = null
    private var startTime: Long = 0
    /**
     * Created on first access; recordStudyTime skips the update if the reference has been cleared.
     */
    private val subjectRepository = lazy { WeakReference(SubjectRepository()) }
    fun getSubjectRepository(): WeakReference<SubjectRepository> {
        return subjectRepository.value
    }

    override fun createViewModel(): SubjectViewModel? =
    ViewModelProvider(
        this,
        BaseViewModel.ReflectiveFactory(SubjectViewModel::class.java)
    )[SubjectViewModel::class.java]

    private fun initListeners() {

        // Acts only when the graph is on mainSubjectFragment and a catalogId is known; on any
        // other destination the tap does nothing.
        findViewById<TextView>(R.id.tv_exchange_flow).clickDebounced {
            val navController = Navigation.findNavController(this@SubjectDetailActivity, R.id.subject_detail_nav_host_fragment)
            val dest = navController.getCurrentDestination()
            if(dest?.id == R.id.mainSubjectFragment){
                catalogId?.let {
                    val action = SubjectMainFragmentDirections.actionSubjectMainFragmentToMoreSubjectFragment()
                    action.setCatalogId(it)
                    navController.navigate(action)
                }
            }
        }
        findViewById<RelativeLayout>(R.id.rl_sub_back).clickDebounced {
            onSupportNavigateUp()
        }
    }

    override fun initViews() {
        // Stored in seconds since the epoch, so recordStudyTime also subtracts in seconds.
        startTime = System.currentTimeMillis() / 1000

        catalogId = intent?.getStringExtra("catalog_id")
        val catalogTitle = intent?.getStringExtra("catalog_title")
        findViewById<TextView>(R.id.sub_tv_title).text = catalogTitle

        viewModel?.subjectState?.observe(this, Observer(::update))
        viewModel?.getSubjectInfo()?.observe(this, Observer<SubjectInfo> {
            findViewById<TextView>(R.id.sub_tv_title).text = it.catalogname

            // Later taps and the study-time record use this id from the view model instead of the
            // one from the intent.
            catalogId = "${it.id}"
        })

        // The bundle captures the id read from the intent at this moment, under the key
        // "catelog_id"; later changes to catalogId do not reach the graph.
        val arguments = Bundle()
        arguments.putString("catelog_id", catalogId)
        Navigation.findNavController(this, R.id.subject_detail_nav_host_fragment).setGraph(R.navigation.nav_subject_detail, arguments)

        initListeners()

    }

    override fun initData() {
    }

    override fun isTopViewVisible(): Boolean = false

    override fun onDestroy() {
        recordStudyTime()
        super.onDestroy()
    }

    private fun update(state: RequestState<ExamState>) {

    }

    override fun onSupportNavigateUp(): Boolean {
            val root = Navigation.findNavController(this, R.id.subject_detail_nav_host_fragment).navigateUp()
            // navigateUp returns false at the graph's start destination, and the activity then
            // closes itself, so the result is true in either case.
            return if (root) {
                true
            } else {
                finish()
                true
            }

    }

    private fun recordStudyTime() {
        // A zero start time would make the duration the whole epoch time; resetting it here
        // records 0 seconds instead.
        if (startTime == 0L) {
            startTime = System.currentTimeMillis() / 1000
        }
        // E.g. a screen opened at 1,000 s and destroyed at 1,090 s records 90 seconds.
        subjectRepository.value.get()?.updateStudyTime(catalogId, System.currentTimeMillis()/1000 - startTime)
    }
}
