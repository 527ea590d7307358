/*
 * Submits a feedback description in four steps: it takes the model's observable, applies the
 * shared scheduler transform, subscribes a SuggestFeedObserver, and registers that observer with
 * the repository's addDisposable.
 */
package yc.com.building.repository

import app.utils.RxSchedulers
import yc.com.building.model.engine.SuggestFeedModel

class SuggestFeedRepository : BaseRepository<SuggestFeedModel>() {

    override fun createModel(): SuggestFeedModel = SuggestFeedModel()

    fun requestSuggestion(
            description: String?,
            block: (String?) -> Unit,
            errBlock: ((Int, String?) -> Unit)
    ) {
        // If model is null or feedSuggestion returns null, nothing is subscribed and neither
        // callback runs.
        model?.let {
            it.feedSuggestion(description)?.let { observable ->
                val scheduled = observable.compose(RxSchedulers.applySchedulers())
                val observer = SuggestFeedObserver(this, null, null, block, errBlock)
                scheduled.subscribeWith(observer)
                addDisposable(observer)
            }
        }
    }
}
