package yc.com.building.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.repository.FeedbackRepository
import app.state.DismissState
import app.state.ResultState
import yc.com.building.model.engine.SuggestFeedModel

/**
 * 意见反馈: Empty while the text is sent, then Dismissed, or Status with the server's message.
 */
class SuggestFeedViewModel : BaseViewModel<SuggestFeedModel, FeedbackRepository>() {

    private val feedbackState = MutableLiveData<ResultState<DismissState>>()

    override fun createRepository(): FeedbackRepository = FeedbackRepository()

    fun getFeedbackState(): LiveData<ResultState<DismissState>> = feedbackState

    fun submitFeedback(content: String) {
        feedbackState.value = ResultState.Empty
        launchHandled(block = {
            repository.submitFeedback(content)
            feedbackState.value = ResultState.Success(DismissState.Dismissed)
        }, error = { code, msg ->
            feedbackState.value = ResultState.Status(code, msg)
        })
    }

    override fun releaseResources() {
    }
}
