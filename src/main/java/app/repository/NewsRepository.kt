/*
 * Wraps the service model's detail and list requests as suspend functions. Each one composes the
 * model's observable with RxSchedulers.applySchedulers(), subscribes an observer that holds the
 * coroutine's continuation, and registers that observer with addDisposable. The caller receives
 * the observer's resumed value or its CoroutineException.
 */
package app.repository

import app.utils.RxSchedulers
import yc.com.building.model.bean.NewsInfo
import yc.com.building.model.engine.ServiceModel
import yc.com.building.repository.BaseRepository
import kotlin.coroutines.suspendCoroutine

class NewsRepository : BaseRepository<ServiceModel>() {
    override fun createModel() = ServiceModel()

    /**
     * 获取资讯详情
     */
    suspend fun getNewsDetail(serviceId: String): NewsInfo = suspendCoroutine { continuation ->
        model?.getServiceDetail(serviceId)
            ?.let { observable ->
                val scheduled = observable.compose(RxSchedulers.applySchedulers())
                // The continuation is passed twice, as the success and the failure target. If
                // model or getServiceDetail yields null, no observer is created and the call stays
                // suspended.
                val observer = NewsDetailObserver(this@NewsRepository, null, continuation, continuation)
                scheduled.subscribe(observer)
                addDisposable(observer)
            }
    }

    /**
     * 资讯列表
     */
    suspend fun getNewsList(): List<NewsInfo> = suspendCoroutine { continuation ->
        model?.getServiceList()
            ?.let { observable ->
                val scheduled = observable.compose(RxSchedulers.applySchedulers())
                // Same wiring as getNewsDetail, typed as List<NewsInfo> through NewsListObserver.
                val observer = NewsListObserver(this@NewsRepository, null, continuation, continuation)
                scheduled.subscribe(observer)
                addDisposable(observer)
            }
    }
}
