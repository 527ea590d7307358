package app.state

import yc.com.building.model.bean.SearchInfo

sealed class SearchState {
    class SearchResults(val results: List<SearchInfo>?) : SearchState()
    /**
     * totalCount is held apart from hits; nothing ties it to hits.size.
     */
    open class Result(val totalCount: Int, val data: List<SearchInfo>?) : SearchState()
    class SearchPage(totalCount: Int, val hits: List<SearchInfo>?) : Result(totalCount, hits)
}
