/*
 * Starts four headline requests: categories, a paged list, one item's detail and a praise. Each
 * runs on the schedulers from RxSchedulers and answers through a matching observer, which turns
 * the reply into a typed callback or an error callback. Each method builds a fresh observer,
 * subscribes it and registers it with addDisposable.
 */
package yc.com.building.repository

import app.utils.RxSchedulers

import yc.com.building.model.bean.NewsInfo
import yc.com.building.model.bean.NewsPraiseInfo
import yc.com.building.model.engine.HeadlineModel

class HeadlineRepository : BaseRepository<HeadlineModel>() {

    fun loadHeadlineCategories(block: (categoryInfos: List<NewsInfo>) -> Unit, errBlock: (httpCode: Int, errMsg: String?) -> Unit) {
        // If getModel() returns null or the model returns no stream, the let block is skipped and
        // neither block nor errBlock is ever called.
        getModel()?.getHeadlineCategory()?.compose(RxSchedulers.applySchedulers())?.let {
            val observer = HeadlineCategoryObserver(this, block = block, errBlock = errBlock)
            it.subscribeWith(observer)
            // The observer is subscribed before it is handed to addDisposable, so the request is
            // already running when it is registered.
            addDisposable(observer)
        }
    }

    fun loadHeadlineInfos(categoryId: Int, searchTitle: String?, skip: Int, take: Int, block: (infoList: List<NewsInfo>) -> Unit, errBlock: (httpCode: Int, errMsg: String?) -> Unit) {
        getModel()?.getHeadlineInfos(categoryId, searchTitle, skip, take)?.compose(RxSchedulers.applySchedulers())?.let {
            val observer = HeadlineInfosObserver(this, block = block, errBlock = errBlock)
            it.subscribeWith(observer)
            addDisposable(observer)
        }
    }

    fun loadHeadlineDetail(newsId: String?, block: (newsInfo: NewsInfo) -> Unit, errBlock: (httpCode: Int, errMsg: String?) -> Unit) {
        getModel()?.getHeadlineDetail(newsId)?.compose(RxSchedulers.applySchedulers())?.let {
            val observer = HeadlineDetailObserver(this, block = block, errBlock = errBlock)
            it.subscribeWith(observer)
            addDisposable(observer)
        }
    }

    fun praiseHeadline(newsId: String?, block: (praiseInfo: NewsPraiseInfo) -> Unit, errBlock: (httpCode: Int, errMsg: String?) -> Unit) {
        getModel()?.praiseHeadline(newsId)?.compose(RxSchedulers.applySchedulers())?.let {
            val observer = HeadlinePraiseObserver(this, block = block, errBlock = errBlock)
            it.subscribeWith(observer)
            addDisposable(observer)
        }
    }

    override fun createModel() = HeadlineModel()
}
