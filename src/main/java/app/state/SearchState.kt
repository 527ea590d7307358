package app.state

import yc.com.building.model.bean.SearchInfo

sealed class SearchState {
    class SearchResults(val results: List<SearchInfo>?) : SearchState()
    /**
     * totalCount is held apart from hits; nothing ties it to hits.size.
     */
    class SearchPage(val totalCount: Int, val hits: List<SearchInfo>?) : SearchState()
}
