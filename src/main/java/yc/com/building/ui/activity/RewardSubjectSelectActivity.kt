/*
 * Lets the user choose a subject and claim a free trial reward for the award id passed to start.
 * The view model publishes the chosen subject's id and tag, which are mirrored into selectedIndex
 * and selectedName. Confirming calls getReward only when an id is set. A successful Cleared result
 * posts "reward_success" on the bus, opens SubjectDetailActivity for that subject and closes this
 * page.
 */
package yc.com.building.ui.activity

import android.content.Context
import android.content.Intent
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import yc.com.building.R
import yc.com.building.base.ui.activity.BaseActivity
import yc.com.building.databinding.ActivityRewardSelectBinding
import yc.com.building.livedata.LiveDataBus
import app.state.ExamState
import app.state.ResultState as RequestState
import app.utils.ToastUtils
import yc.com.building.viewmodel.BaseViewModel
import yc.com.building.viewmodel.SubjectViewModel
import yc.com.common.ext.click

/**
 *    desc   : 奖励科目选择页
 */
class RewardSubjectSelectActivity: BaseActivity<SubjectViewModel, ActivityRewardSelectBinding>() {

    companion object {
        fun start(context: Context?, integer: Int?) {
            val starter = Intent(context, RewardSubjectSelectActivity::class.java)
            // Read back in initViews with getIntExtra, which defaults to 0.
            starter.putExtra("award_id", integer)
            context?.startActivity(starter)
        }
    }


    /**
     * -1 means nothing is chosen; a null id from the view model maps back to -1.
     */
    private var selectedIndex = -1
    private var selectedName = ""
    private var awardId = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_reward_select
    }
    override fun createViewModel(): SubjectViewModel {
        return ViewModelProvider(
            this,
            BaseViewModel.ReflectiveFactory(SubjectViewModel::class.java)
        ).get(SubjectViewModel::class.java)
    }
    override fun initViews() {
        setTitle("题库免费体验")
        // A missing award id reads as 0.
        awardId = intent.getIntExtra("award_id", 0)
        viewModel?.subjectState?.observe(this, Observer(::update))
        viewModel?.getSelectedId()?.observe(this, Observer<Int?> {
            selectedIndex = it ?: -1
        })
        viewModel?.getSelectedTag()?.observe(this, Observer<String> {
            selectedName = it
        })

        initListeners()
    }

    fun initListeners() {
        findViewById<TextView>(R.id.tv_sure).click {
            // Without a choice, tapping does nothing and shows no message.
            if (selectedIndex != -1) {
                viewModel?.getReward(awardId, selectedIndex)
            }
        }
    }

    /**
     * 处理领取结果
     */
    fun handleRewardState(it: ExamState) {
        if (it is ExamState.Cleared) {
            // Tells other screens that the reward was claimed.
            LiveDataBus.getInstanceLazy().getChannel("reward_success",String::class.java).value = "reward_success"
            // The chosen id is passed as a string, together with the tag name.
            SubjectDetailActivity.start(this, selectedIndex.toString(), selectedName)
            ToastUtils.showLong("使用成功")
            finish()
        }
    }

    /**
     * 处理请求结果
     */
    private fun update(requestState: RequestState<ExamState>) {
        // Only Success results are handled; any other state is ignored.
        when (requestState) {
            is RequestState.Success -> {
                handleRewardState(requestState.value)
            }
            else -> {

            }
        }
    }
}
