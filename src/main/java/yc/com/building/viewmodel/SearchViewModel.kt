/*
 * Serves the search screen: a hot-list loader and a paged search both publish into one LiveData,
 * as a Success wrapping a SearchState or a Status with the error code and message. The getter
 * creates that LiveData on first read and must run before either loader. Observers tell the two
 * kinds of result apart by the SearchState subtype.
 */
package yc.com.building.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.repository.SearchRepository
import app.state.ResultState
import app.state.SearchState
import yc.com.building.model.engine.SearchModel

class SearchViewModel : BaseViewModel<SearchModel, SearchRepository>() {

    private lateinit var _searchState: MutableLiveData<ResultState<SearchState>>

    override fun releaseResources() {}

    override fun createRepository(): SearchRepository {
        return SearchRepository()
    }

    val searchStateLiveData: LiveData<ResultState<SearchState>> get() {
        if (!::_searchState.isInitialized) {
            _searchState = MutableLiveData()
        }
        return _searchState
    }

    fun getSearchHotList() {
        _searchState.value = ResultState.Empty
        launchHandled(block = {
            val res = repository?.fetchSearchHot()
            _searchState.value = ResultState.Success(SearchState.SearchResults(res))
        }, error = { code, msg ->
            _searchState.value = ResultState.Status(code, msg)
        })
    }

    /**
     * No Empty is posted, so earlier results stay until this page arrives. searchType is copied
     * into SearchPage so the observer knows which type the page belongs to.
     */
    fun search(keyword: String, searchType: Int, sort: Int, categoryId: Int?, page: Int, pageSize: Int) {
        launchHandled(block = {
            // In the order searchResults hands its values on: keyword, page, size, category, type, sort.
            val res = repository?.searchResults(keyword, page, pageSize, categoryId, searchType, sort)
            _searchState.value = ResultState.Success(SearchState.SearchPage(searchType, res))
        }, error = { code, msg ->
            _searchState.value = ResultState.Status(code, msg)
        })
    }

}
