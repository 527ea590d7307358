/*
 * Drives an invite screen. On start it asks the view model for the invite summary and the first
 * page of rewarded people, and both answers arrive through one observed state that update hands to
 * handleData. The summary fills the counters and stores the invite code and rule content that the
 * share and rules clicks read later. The reward list loads ten rows per page: the first page
 * replaces the list, later pages append to it, and pageNumber only moves forward after a full
 * page. Share events are reported through requestShare, and the share library receives activity
 * results and is released when the activity is destroyed.
 */
package yc.com.building.ui.activity

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.umeng.socialize.UMShareAPI
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import kotlinx.android.synthetic.main.activity_invite_index.*
import yc.com.building.R
import yc.com.building.base.ui.activity.BaseActivity
import yc.com.building.databinding.ActivityInviteIndexBinding
import yc.com.building.model.bean.InviteInfo
import yc.com.building.model.bean.RewardPersonInfoWrapper
import permission.PermissionHelper
import app.state.InviteState
import app.state.ResultState as RequestState
import app.ui.adapter.RewardPersonAdapter
import yc.com.building.ui.fragment.ShareFragment
import yc.com.building.viewmodel.BaseViewModel
import yc.com.building.viewmodel.InviteIndexViewModel
import yc.com.common.ext.singleClick
import yc.com.rthttplibrary.util.LogUtil

/**
 * @desc(邀请活动页)
 */
class InviteActivity : BaseActivity<InviteIndexViewModel, ActivityInviteIndexBinding>() {

    private lateinit var inviteRewardAdapter: RewardPersonAdapter
    /**
     * Rule content taken from the summary; it stays null until the summary arrives, so opening the
     * rules page earlier passes null.
     */
    private var shareContent: String? = null
    /**
     * Stays null until the summary arrives; requestShare sends it as an empty string in that case.
     */
    private var inviteCode: String? = null //邀请码

    //分页
    private var pageNumber = 1
    /**
     * The same helper instance is given to ShareFragment and receives permission results, so both
     * sides see the same requests.
     */
    private val permissionHelper = PermissionHelper()
    /**
     * A page with exactly this many rows is taken as a sign that more pages may follow.
     */
    private val pageSize = 10

    override fun createViewModel(): InviteIndexViewModel {
        return ViewModelProvider(this, BaseViewModel.ReflectiveFactory(InviteIndexViewModel::class.java)).get(
            InviteIndexViewModel::class.java
        )
    }

    override fun getLayoutId(): Int = R.layout.activity_invite_index

    override fun initViews() {
        hideDivider()
        // The observer is registered here, before initData starts the loads, so no result arrives
        // without a listener.
        viewModel?.inviteMainState?.observe(this, Observer(this::update))
        initRecyclerView()
        initListener()
    }

    override fun initData() {
        viewModel?.loadInviteIndexInfo()
        // Requests whichever page pageNumber points at; the refresh button sets it back to 1
        // first.
        loadRewardList()
    }

    fun loadRewardList() {
        viewModel?.loadInviteScheduleList(pageNumber, pageSize)
    }

    fun initListener() {
        iv_back_back.singleClick {
            finish()
        }
        tv_invite.singleClick {
            LogUtil.msg("2023 - tv_invite - 1")
            // One report is sent when the button is tapped, and another with a different code from
            // the callback that ShareFragment invokes.
            requestShare(inviteCode, 2)
            val shareFragment = ShareFragment(permissionHelper, inviteCode) {
                LogUtil.msg("2023 - tv_invite - 2")
                requestShare(inviteCode, 4)
            }
            LogUtil.msg("2023 - tv_invite - 3")
            shareFragment.show(supportFragmentManager, "")
        }

        //我的奖励
        tv_my_reward.singleClick {
            startActivity(Intent(this, MyRewardActivity::class.java))
        }

        //展开收起点击
        inviteRewardAdapter.setOnItemChildClickListener(ExpandToggleListener.instance)

        //活动规则
        tv_rule.singleClick {
            WebActivity.start(this, "活动规则", null, shareContent, true)
        }

        //刷新当前页面
        iv_refresh.singleClick {
            // Reset so the next result counts as the first page and replaces the list rather than
            // appending.
            pageNumber = 1
            initData()
        }

        //上拉加载，更多
        inviteRewardAdapter.loadMoreModule.setOnLoadMoreListener(object : com.chad.library.adapter.base.listener.OnLoadMoreListener {
            override fun onLoadMore() {
                loadRewardList()
            }
        })
    }

    //初始化邀请好友的Adapter
    fun initRecyclerView() {
        //列表设置
        reward_recyclerview.layoutManager = LinearLayoutManager(this)
        inviteRewardAdapter = RewardPersonAdapter(null)
        reward_recyclerview.adapter = inviteRewardAdapter
    }


    //响应数据
    fun handleData(resultState: InviteState?) {
        if (resultState is InviteState.InviteLoaded) {
            val invite: InviteInfo? = resultState.invite
            tv_reward_content.text = invite?.invite?.excerpt ?: ""
            tv_invited_num.text = (invite?.total ?: 0).toString()
            tv_buyed_num.text = (invite?.buy_num ?: 0).toString()
            inviteCode = invite?.invite_code
            shareContent = invite?.invite?.content
            requestShare(inviteCode, 1)
        } else if (resultState is InviteState.RewardPersonLoaded) {
            val rewardInfo: RewardPersonInfoWrapper? = resultState.rewardPerson
            val data = rewardInfo?.list
            if (pageNumber == 1) {
                if (data != null && data.size > 0) {
                    inviteRewardAdapter.setList(data)
                }
            } else {
                if (data != null) {
                    inviteRewardAdapter.addData(data)
                }
            }
            // For example, 10 rows complete the load and set pageNumber to 2, while 7 rows mark
            // the end and leave pageNumber unchanged.
            if (data != null && data.size == pageSize) {
                inviteRewardAdapter.loadMoreModule.loadMoreComplete()
                pageNumber++
            } else {
                inviteRewardAdapter.loadMoreModule.loadMoreEnd()
            }
        }
    }

    //请求分享
    private fun requestShare(inviteCode: String?, from: Int) {
        // A null code is sent as an empty string.
        viewModel?.reportShare(inviteCode ?: "", from)
    }

    fun update(state: RequestState<out InviteState>) {
        // Only successful results reach handleData; a Status result is ignored here.
        if (state is RequestState.Success) {
            handleData(state.value)
        } else if (state is RequestState.Status) {

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes activity results on to the share library so it can finish share flows that
        // returned to this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        UMShareAPI.get(this).release()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Sends the result to the shared helper as well, so permission requests started from the
        // share dialog can continue.
        permissionHelper.onRequestPermissionsResult(this, requestCode)
    }

    override fun isTopViewVisible(): Boolean {
        return false
    }

    class ExpandToggleListener private constructor() : OnItemChildClickListener {
        override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            when (view.id) {
                R.id.tv_action -> {
                    // The cast expects the row's expand view to be a TextView; its label text acts
                    // as the expanded or collapsed state.
                    val content = adapter.getViewByPosition(position, R.id.tv_invite_expand) as TextView
                    val divider = adapter.getViewByPosition(position, R.id.line_divider)
                    // A label of "展开" means the row is collapsed, so this branch shows the divider
                    // and changes the label to "收起".
                    if (content.text == "展开") {
                        divider?.visibility = View.VISIBLE
                        content.text = "收起"
                    } else {
                        divider?.visibility = View.GONE
                        content.text = "展开"
                    }
                }
            }
        }

        companion object {
            val instance: ExpandToggleListener = ExpandToggleListener()
        }
    }
}
