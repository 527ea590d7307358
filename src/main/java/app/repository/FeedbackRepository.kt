/*
 * Exposes feedback submission as a suspend function. It wraps the model's Rx observable in
 * suspendCoroutine, and FeedbackObserver completes it.
 */
package app.repository

import app.utils.RxSchedulers
import yc.com.building.model.engine.SuggestFeedModel
import yc.com.building.repository.BaseRepository
import kotlin.coroutines.suspendCoroutine

class FeedbackRepository : BaseRepository<SuggestFeedModel>() {
    override fun createModel() = SuggestFeedModel()

    /**
     * 反馈
     */
    suspend fun submitFeedback(content: String): String = suspendCoroutine { continuation ->
        model?.feedSuggestion(content)
            ?.let { observable ->
                val scheduled = observable.compose(RxSchedulers.applySchedulers())
                // One continuation serves as both the success and the failure target. If model or
                // feedSuggestion yields null, nothing is subscribed and the continuation is never
                // resumed.
                val observer = FeedbackObserver(this@FeedbackRepository, null, continuation, continuation)
                scheduled.subscribe(observer)
                addDisposable(observer)
            }
    }
}
