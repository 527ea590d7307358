package yc.com.building.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.data.dao.NewsDao
import app.repository.HeadlineRepository
import app.state.NewsState
import app.state.ResultState
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import yc.com.building.database.NewsDatabase
import yc.com.building.model.bean.NewsInfo
import yc.com.building.model.engine.HeadlineModel

/**
 * 头条资讯: the categories, one category's news, one article and its like. Every result is posted
 * on requestState and told apart by the NewsState subtype. Each loaded article is kept in the news
 * database, so its like state can be shown again without a network.
 */
class HeadlineViewModel : BaseViewModel<HeadlineModel, HeadlineRepository>() {

    private val _requestState = MutableLiveData<ResultState<NewsState>>()

    val requestState: LiveData<ResultState<NewsState>>
        get() = _requestState

    private val newsDao: NewsDao by lazy { NewsDatabase.getDatabase(getApplication()).newsDao() }

    override fun createRepository(): HeadlineRepository = HeadlineRepository()

    fun loadCategories() {
        launchHandled(block = {
            _requestState.value = ResultState.Success(NewsState.NewsListLoaded(repository.getHeadlineCategory()))
        }, error = { code, msg ->
            _requestState.value = ResultState.Status(code, msg)
        })
    }

    /**
     * The news is posted with title as its title, so each category page picks out its own.
     */
    fun getNewsList(categoryId: Int, title: String, page: Int, pageSize: Int) {
        launchHandled(block = {
            val items = repository.getHeadlineInfos(categoryId, title, page, pageSize)
            _requestState.value = ResultState.Success(NewsState.NewsContent(title, items))
        }, error = { code, msg ->
            _requestState.value = ResultState.Status(code, msg)
        })
    }

    fun loadNewsDetail(id: String) {
        _requestState.value = ResultState.Empty
        launchHandled(block = {
            val news = repository.getHeadlineDetail(id)
            _requestState.value = ResultState.Success(NewsState.NewsLoaded(news))
            // NewsDao is the Java view of suspend functions, so they are called with the continuation.
            suspendCoroutineUninterceptedOrReturn<Unit> { newsDao.insertNews(news, it) }
        }, error = { code, msg ->
            _requestState.value = ResultState.Status(code, msg)
        })
    }

    /**
     * The article as last stored, with its like state; nothing is posted when it was never loaded.
     */
    fun loadPraiseState(newsId: Int) {
        launchHandled(block = {
            suspendCoroutineUninterceptedOrReturn<NewsInfo?> { newsDao.getNews(newsId, it) }?.let {
                _requestState.value = ResultState.Success(NewsState.NewsLoaded(it))
            }
        }, error = { _, _ ->
        })
    }

    fun praise(id: String) {
        launchHandled(block = {
            _requestState.value = ResultState.Success(NewsState.Praised(repository.praiseHeadline(id)))
        }, error = { _, msg ->
            _requestState.value = ResultState.Success(NewsState.NewsFailure(msg))
        })
    }

    override fun releaseResources() {
    }
}
