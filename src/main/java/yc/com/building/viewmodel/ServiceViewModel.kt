/*
 * Loads service items through NewsRepository, either the full list or a single detail, and
 * publishes both as FeedState on one lazily created LiveData. The getter must be read first,
 * because the loaders assign the lateinit field directly. A list request resets the state to
 * Empty, and a detail request does not.
 */
package yc.com.building.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.repository.NewsRepository
import app.state.FeedState
import app.state.ResultState
import yc.com.building.model.engine.ServiceModel

class ServiceViewModel : BaseViewModel<ServiceModel, NewsRepository>() {

    private lateinit var _serviceState: MutableLiveData<ResultState<FeedState>>

    override fun releaseResources() {}

    override fun createRepository(): NewsRepository {
        return NewsRepository()
    }

    val serviceStateLiveData: LiveData<ResultState<FeedState>> get() {
        if (!::_serviceState.isInitialized) {
            _serviceState = MutableLiveData()
        }
        return _serviceState
    }

    /**
     * The error lambda ignores both code and message, so a failed detail request leaves the last
     * published state in place and no Status reaches observers.
     */
    fun getServiceDetail(id: String) {
        launchHandled(block = {
            val res = repository?.getNewsDetail(id)
            _serviceState.value = ResultState.Success(FeedState.FeedItem(res))
        }, error = { _, _ ->
        })
    }

    fun getServiceList() {
        _serviceState.value = ResultState.Empty
        // If repository is null, res is null and it is still wrapped in Success.
        launchHandled(block = {
            val res = repository?.getNewsList()
            _serviceState.value = ResultState.Success(FeedState.FeedList(res))
        }, error = { code, msg ->
            _serviceState.value = ResultState.Status(code, msg)
        })
    }
}
