/*
 * Shows the official notices in one unpaged list. initData asks the view model for them, and
 * updateState, fed by the view model's live data, puts the whole result into the adapter. Tapping
 * a row opens its detail by that item's id.
 */
package yc.com.building.ui.activity

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.state.MessageState
import app.ui.adapter.MessageAdapter
import kotlinx.android.synthetic.main.activity_official_message.*
import yc.com.building.R
import yc.com.building.base.ui.activity.BaseActivity
import yc.com.building.databinding.ActivityOfficialMessageBinding
import app.state.ResultState as RequestState
import yc.com.building.viewmodel.BaseViewModel
import yc.com.building.viewmodel.MessageViewModel
import yc.com.rthttplibrary.converter.BaseObserver

/**
 * 官方消息: the official notices, newest first; a notice opens its detail.
 */
class OfficialMessageActivity : BaseActivity<MessageViewModel, ActivityOfficialMessageBinding>() {

    private lateinit var messageAdapter: MessageAdapter

    override fun getLayoutId(): Int = R.layout.activity_official_message

    override fun createViewModel(): MessageViewModel = ViewModelProvider(
        this, BaseViewModel.ReflectiveFactory(MessageViewModel::class.java)
    ).get(MessageViewModel::class.java)

    override fun initViews() {
        setTitle("官方消息")
        viewModel?.observeMessageState()?.observe(this, Observer(::updateState))
        recyclerView_common.layoutManager = LinearLayoutManager(this)
        messageAdapter = MessageAdapter(null)
        recyclerView_common.adapter = messageAdapter
        // The position indexes the adapter's current list, so it names the row as last set by
        // updateState.
        messageAdapter.setOnItemClickListener { _, _, position ->
            AfficheDetailActivity.start(this, messageAdapter.getItem(position).id)
        }
    }

    override fun initData() {
        super.initData()
        viewModel?.loadOfficialMessages()
    }

    /**
     * Each success replaces every row, so repeated loads never duplicate notices, and an empty
     * result gets the default empty view. Any failure swaps in a retry view for a network error,
     * or an empty view with the status text otherwise; the retry calls initData again.
     */
    private fun updateState(state: RequestState<MessageState>) {
        when (state) {
            is RequestState.Success -> {
                val value = state.value
                if (value is MessageState.MessagesLoaded) {
                    messageAdapter.setList(value.messages)
                    if (value.messages.isNullOrEmpty()) messageAdapter.setEmptyView(loadEmptyView())
                }
            }
            is RequestState.Status -> messageAdapter.setEmptyView(
                if (state.code == BaseObserver.NETWORK_ERROR) loadNetErrorView { initData() } else loadEmptyView(state.text)
            )
        }
    }
}
